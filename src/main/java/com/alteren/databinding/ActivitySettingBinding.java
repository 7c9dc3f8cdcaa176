/*
 * Gives typed access to the views of the activity_setting layout: a close icon and four
 * DrawableTextView entries under a LinearLayout root. The static inflate overloads and bind both
 * lead to the constructor, and bind first confirms that the root carries this layout's marker tag.
 * The constructor asks mapBindings for a six-slot array and casts each slot into its field
 * according to the static id table. invalidateAll, hasPendingBindings and executeBindings share
 * one dirty flag under the instance lock. No variables are declared, so a binding pass only clears
 * that flag.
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

public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.dtv_bind_phone, 2);
        sViewsWithIds.put(R.id.dtv_change_pwd, 3);
        sViewsWithIds.put(R.id.dtv_update, 4);
        sViewsWithIds.put(R.id.dtv_exit, 5);
    }

    @NonNull
    public final DrawableTextView dtvBindPhone;
    @NonNull
    public final DrawableTextView dtvChangePwd;
    @NonNull
    public final DrawableTextView dtvExit;
    @NonNull
    public final DrawableTextView dtvUpdate;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, which already counts as pending before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields are registered, matching onFieldChange's fixed false.
        super(bindingComponent, root, 0);
        // 6 covers the root plus the five mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Reads each DrawableTextView from the slot it was given above, so dtv_bind_phone at 2
        // comes from bindings[2].
        this.dtvBindPhone = (DrawableTextView) bindings[2];
        this.dtvChangePwd = (DrawableTextView) bindings[3];
        this.dtvExit = (DrawableTextView) bindings[5];
        this.dtvUpdate = (DrawableTextView) bindings[4];
        this.ivClose = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is cleared once bind has accepted it; setRootTag then stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and requests its first pass.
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
            // Any non-zero value, including the starting -1, counts as pending.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Uses DataBindingUtil to inflate R.layout.activity_setting, attaching the tree to root
        // only when attachToRoot is true.
        return (ActivitySettingBinding) DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with a null parent, and then passes the root through bind.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), component);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A missing tag or a tag from another layout throws a RuntimeException that quotes the tag
        // found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flag is the only effect of the pass.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variableId, keeps nothing and returns true.
        return true;
    }
}
