/*
 * Gives typed access to the views of the activity_find_pass layout. Every static inflate and bind
 * factory ends in the constructor. The constructor has the library's mapBindings walk the view
 * tree into an eight-slot array, then casts each slot to its field. The class declares no
 * variables, so its only state is mDirtyFlags. invalidateAll sets those flags and executeBindings
 * clears them, each under a lock on this object.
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

public class ActivityFindPassBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array mapBindings returns. Slots 1 to 7
     * are used here, and slot 0 is left for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.et_telephone, 2);
        sViewsWithIds.put(R.id.et_code, 3);
        sViewsWithIds.put(R.id.tv_send_code, 4);
        sViewsWithIds.put(R.id.et_new_pwd1, 5);
        sViewsWithIds.put(R.id.et_new_pwd2, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
    }

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etNewPwd1;
    @NonNull
    public final EditText etNewPwd2;
    @NonNull
    public final EditText etTelephone;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSendCode;
    /**
     * Starts at -1, every bit set, so a freshly built binding reads as pending. invalidateAll
     * narrows it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityFindPassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 is one more than the highest slot in sViewsWithIds (7), so every index cast
        // below is in range.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[7];
        this.etCode = (EditText) bindings[3];
        this.etNewPwd1 = (EditText) bindings[5];
        this.etNewPwd2 = (EditText) bindings[6];
        this.etTelephone = (EditText) bindings[2];
        this.ivClose = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker string that bind() checked from the root view's plain tag.
        this.rootLayout.setTag(null);
        this.tvSendCode = (TextView) bindings[4];
        // Records this binding on the root view through the library, so DataBindingUtil.getBinding
        // can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Trace: -1 at construction, 1 after invalidateAll, 0 once executeBindings has run;
            // only the last gives false.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityFindPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The library inflates R.layout.activity_find_pass and returns this type. attachToRoot decides
     * whether the new view is added to root.
     */
    @NonNull
    public static ActivityFindPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityFindPassBinding) DataBindingUtil.<ActivityFindPassBinding>inflate(inflater, R.layout.activity_find_pass, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFindPassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, then passes the view to bind() for the tag
     * check.
     */
    @NonNull
    public static ActivityFindPassBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_find_pass, null, false), component);
    }

    @NonNull
    public static ActivityFindPassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFindPassBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root's tag must equal this exact marker string. Any other view, including one with a
        // null tag, fails with a RuntimeException that shows the tag found.
        if (!"layout/activity_find_pass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFindPassBinding(component, view);
    }

    /**
     * Reads and zeroes the dirty flags under the lock. With no variables or observed fields there
     * are no view updates to apply, so afterwards hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The superclass was told of zero local fields, so no field change ever asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
