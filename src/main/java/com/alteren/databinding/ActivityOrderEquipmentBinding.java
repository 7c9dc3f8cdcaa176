/*
 * Gives typed access to the views of the activity_order_equipment layout so callers do not look
 * each one up by id. The static inflate and bind methods produce or check a view tree and then
 * call the constructor. The constructor takes each widget from the array that mapBindings fills,
 * using the slot table built in the static block. One dirty-flag word, read and written under the
 * instance lock, ties invalidateAll, hasPendingBindings and executeBindings together. The layout
 * declares no variables, so a rebind only clears that word and leaves every view unchanged.
 */
package com.alteren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteren.R;

public class ActivityOrderEquipmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.ll_container, 2);
        sViewsWithIds.put(R.id.et_address, 3);
        sViewsWithIds.put(R.id.ll_into_time, 4);
        sViewsWithIds.put(R.id.tv_into_time, 5);
        sViewsWithIds.put(R.id.ll_out_time, 6);
        sViewsWithIds.put(R.id.tv_out_time, 7);
        sViewsWithIds.put(R.id.et_mark, 8);
        sViewsWithIds.put(R.id.btn_order, 9);
    }

    @NonNull
    public final Button btnOrder;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etMark;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final LinearLayout llIntoTime;
    @NonNull
    public final LinearLayout llOutTime;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvIntoTime;
    @NonNull
    public final TextView tvOutTime;
    /**
     * Starts non-zero, so hasPendingBindings reports true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderEquipmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 is the number of observed fields; with none, onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0);
        // 10 is the array length: the root in slot 0 plus the nine ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast has to match the widget type declared in the layout, or construction fails
        // with ClassCastException.
        this.btnOrder = (Button) bindings[9];
        this.etAddress = (EditText) bindings[3];
        this.etMark = (EditText) bindings[8];
        this.ivClose = (ImageView) bindings[1];
        this.llContainer = (LinearLayout) bindings[2];
        this.llIntoTime = (LinearLayout) bindings[4];
        this.llOutTime = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag that bind checked; setRootTag then ties the root view to
        // this binding.
        this.rootLayout.setTag(null);
        this.tvIntoTime = (TextView) bindings[5];
        this.tvOutTime = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until the next executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityOrderEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout under root, attaching it only if attachToRoot is
        // true, and builds the binding from the result.
        return (ActivityOrderEquipmentBinding) DataBindingUtil.<ActivityOrderEquipmentBinding>inflate(inflater, R.layout.activity_order_equipment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, then sends the view through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_order_equipment, null, false), component);
    }

    @NonNull
    public static ActivityOrderEquipmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderEquipmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view from another layout, or one with no tag, fails here; a missing tag gives the
        // message "view tag isn't correct on view:null".
        if (!"layout/activity_order_equipment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderEquipmentBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // The copied value is not used afterwards; only the reset to 0 matters, as it ends the
            // pending state.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variableId, ignores the value and returns true.
        return true;
    }
}
