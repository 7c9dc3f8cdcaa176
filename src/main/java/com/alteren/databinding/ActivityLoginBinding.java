/*
 * Binds the activity_login layout to typed fields for its exit image, two text inputs, the login
 * button and two text links. Each factory either lets DataBindingUtil inflate the layout or
 * inflates it detached and checks the root's tag in bind(). Both paths reach the constructor. The
 * constructor maps a seven-slot array of views, casts each slot into place and marks the binding
 * dirty. The only mutable state is mDirtyFlags, guarded by synchronizing on this.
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

public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes cast in the constructor. For example,
     * R.id.btn_login is slot 4 and is read back as bindings[4].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_exit, 1);
        sViewsWithIds.put(R.id.et_account, 2);
        sViewsWithIds.put(R.id.et_pwd, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        sViewsWithIds.put(R.id.tv_register, 5);
        sViewsWithIds.put(R.id.tv_forget_pwd, 6);
    }

    @NonNull
    public final Button btnLogin;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ImageView ivExit;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvRegister;
    /**
     * -1 sets all 64 bits. After construction it is 1, and executeBindings later brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0 plus the six ids mapped above, the highest being slot 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnLogin = (Button) bindings[4];
        this.etAccount = (EditText) bindings[2];
        this.etPwd = (EditText) bindings[3];
        this.ivExit = (ImageView) bindings[1];
        // The root view occupies slot 0 and must be a LinearLayout, or this cast throws
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvForgetPwd = (TextView) bindings[6];
        this.tvRegister = (TextView) bindings[5];
        // Stores this binding on the root view before the first rebind request below.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reports true until a rebind has cleared the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The four-argument form is where the parent-aware inflate paths end. The three-argument form
     * above only supplies the default component.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityLoginBinding) DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing null as parent with attachToRoot false returns the layout's own root, which is
        // what bind() expects to see.
        return bind(inflater.inflate(R.layout.activity_login, null, false), component);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view whose tag is exactly this string is accepted. Others throw before any
        // binding object is made.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(component, view);
    }

    /**
     * Nothing beyond resetting the flags happens here, since this binding holds no variables.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * False for every input: the constructor registered 0 observable fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
