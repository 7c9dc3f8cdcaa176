/*
 * Gives callers typed references to the fifteen identified views of the activity_order_detail
 * layout, so no view lookups are needed. Every inflate overload ends in either
 * DataBindingUtil.inflate or bind. bind rejects any view whose tag is not this layout's tag. The
 * constructor then fills the public fields from the array that mapBindings returns, using the slot
 * numbers in sViewsWithIds. A single dirty-flag word, guarded by the instance lock, records
 * whether a rebind is pending: invalidateAll sets it and schedules a pass, and executeBindings
 * clears it, since no variables are bound.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.widget.DrawableTextView;

public class ActivityOrderDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.ll_container1, 2);
        sViewsWithIds.put(R.id.dtv_name, 3);
        sViewsWithIds.put(R.id.dtv_telephone, 4);
        sViewsWithIds.put(R.id.dtv_address, 5);
        sViewsWithIds.put(R.id.dtv_time, 6);
        sViewsWithIds.put(R.id.dtv_status, 7);
        sViewsWithIds.put(R.id.dtv_mark, 8);
        sViewsWithIds.put(R.id.ll_container2, 9);
        sViewsWithIds.put(R.id.ll_container3, 10);
        sViewsWithIds.put(R.id.dtv_communication, 11);
        sViewsWithIds.put(R.id.dtv_call, 12);
        sViewsWithIds.put(R.id.rl_manager, 13);
        sViewsWithIds.put(R.id.tv_refuse, 14);
        sViewsWithIds.put(R.id.tv_pass, 15);
    }

    @NonNull
    public final DrawableTextView dtvAddress;
    @NonNull
    public final DrawableTextView dtvCall;
    @NonNull
    public final DrawableTextView dtvCommunication;
    @NonNull
    public final DrawableTextView dtvMark;
    @NonNull
    public final DrawableTextView dtvName;
    @NonNull
    public final DrawableTextView dtvStatus;
    @NonNull
    public final DrawableTextView dtvTelephone;
    @NonNull
    public final DrawableTextView dtvTime;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llContainer1;
    @NonNull
    public final LinearLayout llContainer2;
    @NonNull
    public final LinearLayout llContainer3;
    @NonNull
    public final RelativeLayout rlManager;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvPass;
    @NonNull
    public final TextView tvRefuse;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from the moment it is
     * created. Only 0 means there is nothing to rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 16 slots are the root at index 0 plus the 15 ids registered above. A smaller count
        // would leave the highest mapped slots out of range.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.dtvAddress = (DrawableTextView) bindings[5];
        this.dtvCall = (DrawableTextView) bindings[12];
        this.dtvCommunication = (DrawableTextView) bindings[11];
        this.dtvMark = (DrawableTextView) bindings[8];
        this.dtvName = (DrawableTextView) bindings[3];
        this.dtvStatus = (DrawableTextView) bindings[7];
        this.dtvTelephone = (DrawableTextView) bindings[4];
        this.dtvTime = (DrawableTextView) bindings[6];
        this.ivClose = (ImageView) bindings[1];
        this.llContainer1 = (LinearLayout) bindings[2];
        this.llContainer2 = (LinearLayout) bindings[9];
        this.llContainer3 = (LinearLayout) bindings[10];
        this.rlManager = (RelativeLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // bindings[0] is the root view. Its layout tag, which bind matched on, is cleared here
        // once binding has started.
        this.rootLayout.setTag(null);
        this.tvPass = (TextView) bindings[15];
        this.tvRefuse = (TextView) bindings[14];
        // Ties this binding to the root view so that it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until an executeBindings pass has reset the flag to
            // 0.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Lets DataBindingUtil choose and build the binding for this layout id. When attachToRoot
        // is true, it attaches the view under root.
        return (ActivityOrderDetailBinding) DataBindingUtil.<ActivityOrderDetailBinding>inflate(inflater, R.layout.activity_order_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with a null parent and attachToRoot false, so the view comes back detached.
        // bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_order_detail, null, false), component);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // equals is called on the literal, so a view with no tag also fails, with the message
        // "view tag isn't correct on view:null".
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flag inside the lock. An invalidateAll that runs afterwards
            // sets it to 1 again and schedules another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passed 0), so no change is ever
        // reported as needing a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
