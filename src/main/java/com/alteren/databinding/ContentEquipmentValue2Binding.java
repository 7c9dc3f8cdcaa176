/*
 * Binds the content_equipment_value2 layout to fields. The static inflate and bind methods create
 * or check the view, and the constructor maps the root LinearLayout and its one id-carrying
 * TextView. The dirty-flag methods drive the rebind cycle, but no variables or observed fields are
 * declared, so a rebind only clears the flag and never changes a view.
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

public class ContentEquipmentValue2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_content, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvContent;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ContentEquipmentValue2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 2 is the slot count: the root plus tv_content.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so handing this same view to bind a second time
        // throws.
        this.rootLayout.setTag(null);
        this.tvContent = (TextView) bindings[1];
        // Stores this binding on the root so it can later be fetched from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flag is only touched under this object's lock, so this set and the reset in
            // executeBindings cannot interleave.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the requested rebind has run executeBindings.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ContentEquipmentValue2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentEquipmentValue2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ContentEquipmentValue2Binding) DataBindingUtil.<ContentEquipmentValue2Binding>inflate(inflater, R.layout.content_equipment_value2, root, attachToRoot, component);
    }

    @NonNull
    public static ContentEquipmentValue2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentEquipmentValue2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.content_equipment_value2, null, false), component);
    }

    @NonNull
    public static ContentEquipmentValue2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentEquipmentValue2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view inflated from content_equipment_value2 carries this tag; any other view, or
        // one already bound, fails here.
        if (!"layout/content_equipment_value2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentEquipmentValue2Binding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, since no variables are declared; every id is answered with true.
        return true;
    }
}
