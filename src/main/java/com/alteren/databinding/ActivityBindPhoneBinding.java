/*
 * Holds references to the views of the activity_bind_phone layout, so a screen uses ivClose,
 * tvCancel and llContainer without calling findViewById. Every inflate and bind overload ends in
 * the constructor, which finds all the views once through mapBindings. The layout declares no
 * variables, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear a
 * flag.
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
import android.widget.TextView;

import com.alteren.R;

public class ActivityBindPhoneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives each id a fixed slot in the array that mapBindings returns; slot 0 holds the root,
        // so iv_close, tv_cancel and ll_container take slots 1 to 3.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.ll_container, 3);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCancel;
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1 straight away; it becomes 0
     * only when executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityBindPhoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of slots: the root plus the three ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.llContainer = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once the views are found; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.tvCancel = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and asks for the first binding pass.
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
            // A nonzero flag means a binding pass is still pending.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates activity_bind_phone, adds it to root only when attachToRoot is
        // true, and returns the binding for the new view.
        return (ActivityBindPhoneBinding) DataBindingUtil.<ActivityBindPhoneBinding>inflate(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so no layout parameters from a parent are applied, then passes
        // the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_bind_phone, null, false), component);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only the root of this layout carries the tag layout/activity_bind_phone_0, so a view
        // from any other layout, or one with no tag, throws.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reads and clears the flags under the lock. There are no expressions to evaluate, so
            // no view is changed.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so there is never a change to handle.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; every id is accepted and nothing is stored.
        return true;
    }
}
