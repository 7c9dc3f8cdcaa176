/*
 * Binds the header_mine layout: an avatar, name and organization texts, three DrawableTextView
 * entries, and a customer row whose count has its own TextView. The inflate and bind entry points
 * reach the constructor, which pulls nine views out of one mapBindings array into public fields.
 * The dirty-flag methods run the usual rebind cycle under the instance lock, but with no variables
 * bound, executeBindings only resets the flag.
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
import com.alteren.widget.CircleTextImageView;
import com.alteren.widget.DrawableTextView;

public class HeaderMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_organization, 3);
        sViewsWithIds.put(R.id.dtv_personal, 4);
        sViewsWithIds.put(R.id.ll_my_customer, 5);
        sViewsWithIds.put(R.id.tv_customer_count, 6);
        sViewsWithIds.put(R.id.dtv_instruction, 7);
        sViewsWithIds.put(R.id.dtv_setting, 8);
    }

    @NonNull
    public final DrawableTextView dtvInstruction;
    @NonNull
    public final DrawableTextView dtvPersonal;
    @NonNull
    public final DrawableTextView dtvSetting;
    @NonNull
    public final CircleTextImageView ivAvatar;
    @NonNull
    public final LinearLayout llMyCustomer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCustomerCount;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvOrganization;
    /**
     * All bits set at first; the constructor's invalidateAll lowers it to 1.
     */
    private long mDirtyFlags = -1L;

    public HeaderMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root and the eight mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Fields are filled in name order, but each reads the slot from sViewsWithIds. For
        // example, ll_my_customer was put at 5, so llMyCustomer reads bindings[5], and
        // dtv_instruction at 7 goes to dtvInstruction.
        this.dtvInstruction = (DrawableTextView) bindings[7];
        this.dtvPersonal = (DrawableTextView) bindings[4];
        this.dtvSetting = (DrawableTextView) bindings[8];
        this.ivAvatar = (CircleTextImageView) bindings[1];
        this.llMyCustomer = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are mapped, so bind would reject this
        // view if called on it again.
        this.rootLayout.setTag(null);
        this.tvCustomerCount = (TextView) bindings[6];
        this.tvName = (TextView) bindings[2];
        this.tvOrganization = (TextView) bindings[3];
        // Hangs this binding on the root view so it can be retrieved from it later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Both this write and the reset in executeBindings hold this object's lock, so neither
            // overwrites the other halfway.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until a rebind has run.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static HeaderMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (HeaderMineBinding) DataBindingUtil.<HeaderMineBinding>inflate(inflater, R.layout.header_mine, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with a null parent and no attach, then checks the tag in bind before building
        // the binding.
        return bind(inflater.inflate(R.layout.header_mine, null, false), component);
    }

    @NonNull
    public static HeaderMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderMineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only the root of header_mine carries this tag; any other view, or one already bound,
        // throws instead of failing on a cast in the constructor.
        if (!"layout/header_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderMineBinding(component, view);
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
        // Keeps nothing, as there are no variables, and returns true for every id.
        return true;
    }
}
