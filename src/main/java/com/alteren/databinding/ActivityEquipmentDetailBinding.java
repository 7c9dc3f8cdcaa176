/*
 * Holds the views of the equipment detail layout: the close icon, the name, a FlexibleImageView,
 * two LinearLayout containers for status and values, a download container and the call and order
 * texts. Every inflate and bind path ends in the constructor, which finds all the views once
 * through mapBindings. The layout declares no variables, so binding passes set no view data and
 * only reset the dirty flag.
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
import com.alteren.widget.FlexibleImageView;

public class ActivityEquipmentDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Fixes the slots 1 to 8 for these ids in this order; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.ll_equipment_status_container, 4);
        sViewsWithIds.put(R.id.ll_equipment_value, 5);
        sViewsWithIds.put(R.id.container_download, 6);
        sViewsWithIds.put(R.id.tv_call, 7);
        sViewsWithIds.put(R.id.tv_order, 8);
    }

    @NonNull
    public final LinearLayout containerDownload;
    @NonNull
    public final FlexibleImageView iv;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llEquipmentStatusContainer;
    @NonNull
    public final LinearLayout llEquipmentValue;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCall;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOrder;
    /**
     * -1 before the constructor's invalidateAll, which sets it to 1; executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityEquipmentDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root and the eight mapped views. Each field reads its own slot, so
        // containerDownload comes from slot 6 even though it is assigned first, and the cast to
        // FlexibleImageView requires the layout to use that class for iv.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.containerDownload = (LinearLayout) bindings[6];
        this.iv = (FlexibleImageView) bindings[3];
        this.ivClose = (ImageView) bindings[1];
        this.llEquipmentStatusContainer = (LinearLayout) bindings[4];
        this.llEquipmentValue = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then records this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.tvCall = (TextView) bindings[7];
        this.tvName = (TextView) bindings[2];
        this.tvOrder = (TextView) bindings[8];
        setRootTag(root);
        // Requests the first binding pass.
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
            // Stays true until executeBindings clears the flag.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityEquipmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEquipmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates activity_equipment_detail and adds it to root only when
        // attachToRoot is true.
        return (ActivityEquipmentDetailBinding) DataBindingUtil.<ActivityEquipmentDetailBinding>inflate(inflater, R.layout.activity_equipment_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEquipmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEquipmentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated with no parent, so no layout parameters from a parent are applied; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_equipment_detail, null, false), component);
    }

    @NonNull
    public static ActivityEquipmentDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEquipmentDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only the root of this layout has the tag layout/activity_equipment_detail_0; a view from
        // another layout throws.
        if (!"layout/activity_equipment_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEquipmentDetailBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Reading and clearing the flags is the whole pass, since the layout has no
            // expressions.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no observable state, so this always returns false.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared; every call returns true and nothing is stored.
        return true;
    }
}
