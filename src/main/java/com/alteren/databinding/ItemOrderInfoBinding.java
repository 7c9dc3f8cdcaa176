/*
 * Wraps the views of the item_order_info layout in typed final fields and carries no bindable
 * variables. Callers get an instance from inflate or bind; both paths end in bind's tag check and
 * then the constructor, which reads the root LinearLayout and six children out of the array
 * returned by mapBindings. The only mutable state, dirtyFlags, is read and written under the
 * instance lock by invalidateAll, hasPendingBindings and executeBindings.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.widget.FlexibleImageView;

public class ItemOrderInfoBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Gives each child id a fixed slot; for example R.id.iv maps to 4, so the constructor casts
     * bindings[4] to FlexibleImageView, and changing one side without the other puts the wrong
     * view in a field or throws a ClassCastException.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_time, 1);
        viewsWithIds.put(R.id.tv_message, 2);
        viewsWithIds.put(R.id.rl_order, 3);
        viewsWithIds.put(R.id.iv, 4);
        viewsWithIds.put(R.id.tv_title, 5);
        viewsWithIds.put(R.id.tv_mark, 6);
    }

    @NonNull
    public final FlexibleImageView iv;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout rlOrder;

    @NonNull
    public final TextView tvMark;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    /**
     * Any nonzero value counts as pending in hasPendingBindings; invalidateAll in the constructor
     * resets it to 1.
     */
    private long dirtyFlags = -1L;

    public ItemOrderInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.iv = (FlexibleImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // bindings[0] is the root view; its layout tag is cleared here, and setRootTag then
        // associates the root with this binding.
        this.rootLayout.setTag(null);
        this.rlOrder = (RelativeLayout) bindings[3];
        this.tvMark = (TextView) bindings[6];
        this.tvMessage = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[1];
        this.tvTitle = (TextView) bindings[5];
        setRootTag(root);
        // Marks the binding stale and requests a rebind, so an executeBindings run follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the same lock executeBindings uses to clear the flags.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change causes a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock ends the pending state; no view is written because
        // the layout has no expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the parent and attachToRoot through to DataBindingUtil, which inflates this
        // layout resource and returns its binding.
        return (ItemOrderInfoBinding)DataBindingUtil.<ItemOrderInfoBinding>inflate(inflater, R.layout.item_order_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_order_info, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOrderInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOrderInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_order_info carries a different tag, or none, and is
        // rejected with a RuntimeException naming the tag it found.
        if (!"layout/item_order_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOrderInfoBinding(bindingComponent, view);
    }
}
