/*
 * Holds the views of the customer detail layout: a close icon and five DrawableTextView rows for
 * name, organization, department, post and mobile. The static inflate and bind methods all lead to
 * the constructor, which finds each view once in the inflated tree. The layout has no variables,
 * so a binding pass only clears a dirty flag; the screen fills the rows itself.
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

import com.alteren.R;
import com.alteren.widget.DrawableTextView;

public class ActivityCustomerInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each id to its slot in the bindings array: iv_close to 1, the five rows to slots 2
        // to 6, with the root in slot 0.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.dtv_name, 2);
        sViewsWithIds.put(R.id.dtv_organization, 3);
        sViewsWithIds.put(R.id.dtv_department, 4);
        sViewsWithIds.put(R.id.dtv_user_post, 5);
        sViewsWithIds.put(R.id.dtv_mobile, 6);
    }

    @NonNull
    public final DrawableTextView dtvDepartment;
    @NonNull
    public final DrawableTextView dtvMobile;
    @NonNull
    public final DrawableTextView dtvName;
    @NonNull
    public final DrawableTextView dtvOrganization;
    @NonNull
    public final DrawableTextView dtvUserPost;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 until the constructor calls invalidateAll, which sets it to 1; executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root, the close icon and the five rows. The casts require the layout to
        // declare a DrawableTextView at each dtv id; another view class there throws a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dtvDepartment = (DrawableTextView) bindings[4];
        this.dtvMobile = (DrawableTextView) bindings[6];
        this.dtvName = (DrawableTextView) bindings[2];
        this.dtvOrganization = (DrawableTextView) bindings[3];
        this.dtvUserPost = (DrawableTextView) bindings[5];
        this.ivClose = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done, then records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports a pending pass while the flag is nonzero.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates activity_customer_info, attaches it to root only if asked, and
        // builds the binding.
        return (ActivityCustomerInfoBinding) DataBindingUtil.<ActivityCustomerInfoBinding>inflate(inflater, R.layout.activity_customer_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so no layout parameters come from a parent, then checks the
        // tag through bind.
        return bind(inflater.inflate(R.layout.activity_customer_info, null, false), component);
    }

    @NonNull
    public static ActivityCustomerInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root of activity_customer_info is tagged layout/activity_customer_info_0; any other
        // tag, or none, throws.
        if (!"layout/activity_customer_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerInfoBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags under the lock; no view is changed, since there are no
            // expressions.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is watched.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id returns true without storing anything.
        return true;
    }
}
