/*
 * Binds the content_bind2 layout, exposing its two input fields, its send-code text view and its
 * submit button alongside the LinearLayout root. A view enters either through
 * DataBindingUtil.inflate or through bind. bind demands the layout/content_bind2_0 tag and throws
 * otherwise. The constructor reads four views and the root from the mapBindings array. It then
 * requests a rebind, whose only effect is to clear the lock-guarded dirty flag, since nothing is
 * bound to variables.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteren.R;

public class ContentBind2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 follow, with slot 0 reserved for the root. mapBindings stores each matching
        // view at its number.
        sViewsWithIds.put(R.id.et_telephone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.tv_send_code, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
    }

    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etTelephone;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvSendCode;
    /**
     * The starting value of -1 counts as pending. Only executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public ContentBind2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[4];
        // The cast must match the widget in the layout. A different view class at slot 2 would
        // throw ClassCastException here.
        this.etCode = (EditText) bindings[2];
        this.etTelephone = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after bind has validated it.
        this.rootLayout.setTag(null);
        this.tvSendCode = (TextView) bindings[3];
        setRootTag(root);
        // Sets the flag to 1 and requests a pass, which will clear it.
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
            if (this.mDirtyFlags != 0) return true;
            // Returns true whenever the flag holds anything other than 0, including the starting
            // value of -1.
            return false;
        }
    }

    @NonNull
    public static ContentBind2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBind2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The layout id fixes which binding DataBindingUtil creates. The result is cast back to
        // this type.
        return (ContentBind2Binding) DataBindingUtil.<ContentBind2Binding>inflate(inflater, R.layout.content_bind2, root, attachToRoot, component);
    }

    @NonNull
    public static ContentBind2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBind2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with no parent and no attach, and relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.content_bind2, null, false), component);
    }

    @NonNull
    public static ContentBind2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentBind2Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Comparing against the literal handles a null tag without a NullPointerException, and a
        // null tag still throws here.
        if (!"layout/content_bind2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentBind2Binding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the pending state under the lock. There are no bound expressions to evaluate.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }
}
