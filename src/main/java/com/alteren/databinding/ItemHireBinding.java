/*
 * Holds typed references to the views of the item_hire layout, which binds no data variables. The
 * static inflate and bind methods obtain a view, check its root tag and construct the binding,
 * which takes the root and six id'd children from the array that mapBindings fills. dirtyFlags,
 * guarded by the instance lock, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, which updates no view.
 */
package com.alteren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteren.R;
import com.alteren.widget.DrawableTextView;
import com.alteren.widget.FlexibleImageView;

public class ItemHireBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is taken by the root, so
     * the children use 1 through 6.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_item, 1);
        viewsWithIds.put(R.id.tv_style_item, 2);
        viewsWithIds.put(R.id.tv1, 3);
        viewsWithIds.put(R.id.tv2, 4);
        viewsWithIds.put(R.id.tv_hire_status, 5);
        viewsWithIds.put(R.id.tv_hire_time, 6);
    }

    @NonNull
    public final FlexibleImageView ivItem;

    @NonNull
    private final CardView rootCardView;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final DrawableTextView tvHireStatus;

    @NonNull
    public final DrawableTextView tvHireTime;

    @NonNull
    public final TextView tvStyleItem;

    /**
     * Nonzero means a rebind is pending; the constructor replaces this initial value with 1
     * through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ItemHireBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 7 is the slot count, the root plus the six mapped ids; adding an id to viewsWithIds
        // requires raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.ivItem = (FlexibleImageView) bindings[1];
        this.rootCardView = (CardView) bindings[0];
        // Clears the root's layout tag, the one bind checks, before setRootTag attaches this
        // binding to the root.
        this.rootCardView.setTag(null);
        this.tv1 = (TextView) bindings[3];
        this.tv2 = (TextView) bindings[4];
        this.tvHireStatus = (DrawableTextView) bindings[5];
        this.tvHireTime = (DrawableTextView) bindings[6];
        this.tvStyleItem = (TextView) bindings[2];
        setRootTag(root);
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
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so any id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so hasPendingBindings returns false
        // afterwards; there is no expression to evaluate with the taken copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemHireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHireBinding)DataBindingUtil.<ItemHireBinding>inflate(inflater, R.layout.item_hire, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHireBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then routes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(R.layout.item_hire, null, false), bindingComponent);
    }
    @NonNull
    public static ItemHireBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHireBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this check and throws; calling
        // equals on the literal keeps a null tag from causing a NullPointerException.
        if (!"layout/item_hire_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHireBinding(bindingComponent, view);
    }
}
