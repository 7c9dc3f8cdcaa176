/*
 * Gives typed access to the views of the activity_personal layout: a close icon, an avatar and
 * four rows, each made of a RelativeLayout wrapping a DrawableTextView. Callers get an instance
 * from one of the inflate or bind factories, and every factory ends in the constructor. The
 * constructor asks mapBindings for a twelve-slot array and casts each slot into its field,
 * following the id-to-slot table filled in the static block. A single flag word, guarded by the
 * instance lock, records whether a binding pass is due. That pass only resets the word, because no
 * variables or observed fields exist.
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

import com.alteren.R;
import com.alteren.widget.CircleTextImageView;
import com.alteren.widget.DrawableTextView;

public class ActivityPersonalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each row container is listed just before the text view inside it, so a container at slot
        // n has its text view at slot n+1 (for example rl_name at 4 and dtv_name at 5).
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.rl_avatar, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.rl_name, 4);
        sViewsWithIds.put(R.id.dtv_name, 5);
        sViewsWithIds.put(R.id.rl_company, 6);
        sViewsWithIds.put(R.id.dtv_organization, 7);
        sViewsWithIds.put(R.id.rl_apartment, 8);
        sViewsWithIds.put(R.id.dtv_department, 9);
        sViewsWithIds.put(R.id.rl_position, 10);
        sViewsWithIds.put(R.id.dtv_userpost, 11);
    }

    @NonNull
    public final CircleTextImageView avatar;
    @NonNull
    public final DrawableTextView dtvDepartment;
    @NonNull
    public final DrawableTextView dtvName;
    @NonNull
    public final DrawableTextView dtvOrganization;
    @NonNull
    public final DrawableTextView dtvUserpost;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlApartment;
    @NonNull
    public final RelativeLayout rlAvatar;
    @NonNull
    public final RelativeLayout rlCompany;
    @NonNull
    public final RelativeLayout rlName;
    @NonNull
    public final RelativeLayout rlPosition;
    /**
     * Begins at -1 rather than 0, so the binding counts as pending from the moment it is created.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 12 slots are the root plus the eleven mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // The casts rely on the layout declaring these exact widget classes; any other class
        // throws ClassCastException during construction.
        this.avatar = (CircleTextImageView) bindings[3];
        this.dtvDepartment = (DrawableTextView) bindings[9];
        this.dtvName = (DrawableTextView) bindings[5];
        this.dtvOrganization = (DrawableTextView) bindings[7];
        this.dtvUserpost = (DrawableTextView) bindings[11];
        this.ivClose = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that bind tested, after which setRootTag stores this binding on
        // the root.
        this.rootLayout.setTag(null);
        this.rlApartment = (RelativeLayout) bindings[8];
        this.rlAvatar = (RelativeLayout) bindings[2];
        this.rlCompany = (RelativeLayout) bindings[6];
        this.rlName = (RelativeLayout) bindings[4];
        this.rlPosition = (RelativeLayout) bindings[10];
        setRootTag(root);
        // Flags the binding dirty and asks for the first executeBindings pass.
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
            // Stays true from construction until executeBindings runs, and again after any
            // invalidateAll.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityPersonalBinding) DataBindingUtil.<ActivityPersonalBinding>inflate(inflater, R.layout.activity_personal, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the inflated tree is detached and its root comes straight to bind
        // for the tag check.
        return bind(inflater.inflate(R.layout.activity_personal, null, false), component);
    }

    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPersonalBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Compares the root tag against the marker for this layout; a view inflated from any other
        // layout is rejected with a RuntimeException that shows the tag it found.
        if (!"layout/activity_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only the reset has an effect here; the copied value goes unused since there is
            // nothing to update.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for every variableId without storing the value.
        return true;
    }
}
