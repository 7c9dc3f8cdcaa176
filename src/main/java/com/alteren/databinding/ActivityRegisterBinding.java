/*
 * Gives typed access to the views of the activity_register layout, which holds seven EditText
 * fields plus a register button, a send-code label, a go-to-login label and a close icon. The
 * inflate overloads either hand the work to DataBindingUtil or inflate directly and call bind.
 * bind accepts only a root tagged for this layout before running the constructor. The constructor
 * resolves each widget from the array mapBindings fills, using the slot numbers set in the static
 * block. invalidateAll, hasPendingBindings and executeBindings share one lock-guarded dirty flag,
 * and since no variables exist a binding pass changes no view.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteren.R;

public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close_register, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.et_telephone, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.tv_send_code, 5);
        sViewsWithIds.put(R.id.et_pwd1, 6);
        sViewsWithIds.put(R.id.et_pwd2, 7);
        sViewsWithIds.put(R.id.et_manager_telephone, 8);
        sViewsWithIds.put(R.id.et_organization, 9);
        sViewsWithIds.put(R.id.btn_register, 10);
        sViewsWithIds.put(R.id.tv_go_login, 11);
    }

    @NonNull
    public final Button btnRegister;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etManagerTelephone;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etOrganization;
    @NonNull
    public final EditText etPwd1;
    @NonNull
    public final EditText etPwd2;
    @NonNull
    public final EditText etTelephone;
    @NonNull
    public final ImageView ivCloseRegister;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvGoLogin;
    @NonNull
    public final TextView tvSendCode;
    /**
     * A starting value of -1 makes the binding pending before invalidateAll first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 here tells the base class there are no observed fields to track.
        super(bindingComponent, root, 0);
        // The array holds 12 entries: the root and the eleven mapped views. Views whose id is not
        // in the table get no slot.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Slot numbers must line up with the static table: btn_register was given 10, so it is
        // read from bindings[10].
        this.btnRegister = (Button) bindings[10];
        this.etCode = (EditText) bindings[4];
        this.etManagerTelephone = (EditText) bindings[8];
        this.etName = (EditText) bindings[2];
        this.etOrganization = (EditText) bindings[9];
        this.etPwd1 = (EditText) bindings[6];
        this.etPwd2 = (EditText) bindings[7];
        this.etTelephone = (EditText) bindings[3];
        this.ivCloseRegister = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker from the root before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        this.tvGoLogin = (TextView) bindings[11];
        this.tvSendCode = (TextView) bindings[5];
        setRootTag(root);
        // Puts the binding in the dirty state and requests the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requested only after the flag is written, so the scheduled pass finds it set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Becomes false only once executeBindings has reset the flag.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Inflates R.layout.activity_register into root when attachToRoot is true, or only uses
        // root for layout parameters when it is false, and returns the binding built by
        // DataBindingUtil.
        return (ActivityRegisterBinding) DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached with a null parent and then relies on bind to confirm the tag.
        return bind(inflater.inflate(R.layout.activity_register, null, false), component);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry this layout's marker tag; otherwise a RuntimeException reports the
        // tag actually present, including null.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            // The local copy is never read again; clearing the field is the pass's only effect.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, a field change never triggers a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and leaves the value unused.
        return true;
    }
}
