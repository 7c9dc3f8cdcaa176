/*
 * Binds the content_call3 layout, which has one identified view, a telephone text view, inside a
 * LinearLayout root. bind checks the view's layout tag before anything else is built. The
 * constructor then reads slot 1 for the text view and slot 0 for the root from the mapBindings
 * array. Pending-rebind state is held in one flag under the instance lock. invalidateAll sets it
 * and executeBindings clears it, and no variables are bound.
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

public class ContentCall3Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This is the only id-mapped view. The root holds slot 0.
        sViewsWithIds.put(R.id.tv_telephone, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTelephone;
    /**
     * The initial -1 counts as pending, and only 0 means up to date.
     */
    private long mDirtyFlags = -1L;

    public ContentCall3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the telephone view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once binding is under way.
        this.rootLayout.setTag(null);
        this.tvTelephone = (TextView) bindings[1];
        // Links this binding to its root view.
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind pass.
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
            // Returns true until executeBindings has run at least once after the last
            // invalidateAll.
            return false;
        }
    }

    @NonNull
    public static ContentCall3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Creates the view and its binding from the layout id. When attachToRoot is false, root
        // only supplies layout parameters.
        return (ContentCall3Binding) DataBindingUtil.<ContentCall3Binding>inflate(inflater, R.layout.content_call3, root, attachToRoot, component);
    }

    @NonNull
    public static ContentCall3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall3Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached with a null parent. The caller attaches the view afterwards.
        return bind(inflater.inflate(R.layout.content_call3, null, false), component);
    }

    @NonNull
    public static ContentCall3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentCall3Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root's tag must be exactly layout/content_call3_0. Otherwise this throws, and a null
        // tag is reported as null.
        if (!"layout/content_call3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentCall3Binding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resets to 0 while holding the lock. No view values are set.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, because no observable fields were registered in the
        // super call.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and retains nothing.
        return true;
    }
}
