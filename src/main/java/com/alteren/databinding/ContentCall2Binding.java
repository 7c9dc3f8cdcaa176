/*
 * Binds the content_call2 layout, exposing two price-related text views beneath a LinearLayout
 * root. The static entry points either delegate to DataBindingUtil or inflate the view detached
 * and validate its tag in bind. Only after that check is the binding constructed. The constructor
 * maps slot numbers from sViewsWithIds onto fields and marks the binding dirty. executeBindings
 * only clears that dirty state, since the layout has no bound variables.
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
import android.widget.TextView;

import com.alteren.R;

public class ContentCall2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is tvHirePrice and slot 2 is tvPrice, matching the casts in the constructor. Slot
        // 0 is the root.
        sViewsWithIds.put(R.id.tv_hire_price, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvHirePrice;
    @NonNull
    public final TextView tvPrice;
    /**
     * A nonzero value means a rebind is pending. The initial -1 has every bit set.
     */
    private long mDirtyFlags = -1L;

    public ContentCall2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 3 covers the root plus the two ids above. It must be larger than the
        // highest slot number.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag that bind checked from the root.
        this.rootLayout.setTag(null);
        this.tvHirePrice = (TextView) bindings[1];
        this.tvPrice = (TextView) bindings[2];
        // Records this binding on the root view.
        setRootTag(root);
        // Flags the binding as dirty and schedules executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requested outside the lock, after the flag is already set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            // Reports pending work for any nonzero flag, including the starting -1.
            return false;
        }
    }

    @NonNull
    public static ContentCall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The layout id decides what DataBindingUtil inflates and binds. The cast returns this
        // type.
        return (ContentCall2Binding) DataBindingUtil.<ContentCall2Binding>inflate(inflater, R.layout.content_call2, root, attachToRoot, component);
    }

    @NonNull
    public static ContentCall2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Builds the view without a parent, and bind then verifies its tag.
        return bind(inflater.inflate(R.layout.content_call2, null, false), component);
    }

    @NonNull
    public static ContentCall2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects any view not tagged layout/content_call2_0, including one with no tag.
        if (!"layout/content_call2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentCall2Binding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Takes the lock, resets the flag to 0, and updates no views.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this returns false for every change.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
