/*
 * Wraps the activity_opertation_instruction layout, exposing a title RelativeLayout, a
 * SwipeRefreshLayout and a RecyclerView as typed fields. The static inflate overloads and bind()
 * all lead to the constructor. bind() first insists the root carries the layout's marker tag. The
 * constructor uses mapBindings to collect the views into a four-slot array, keeps the LinearLayout
 * root privately and requests an initial rebind. That rebind only resets mDirtyFlags.
 */
package com.alteren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alteren.R;

public class ActivityOpertationInstructionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three ids occupy slots 1 to 3. Slot 0 is reserved for the root view, which is found
     * without an id entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.srl_instruction, 2);
        sViewsWithIds.put(R.id.rv_instruction, 3);
    }

    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvInstruction;
    @NonNull
    public final SwipeRefreshLayout srlInstruction;
    /**
     * -1 means every flag bit is set; invalidateAll later reduces this to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpertationInstructionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4: one slot for the root plus the highest mapped slot, 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // R.id.rl_title must resolve to a RelativeLayout, or this cast fails with
        // ClassCastException.
        this.rlTitle = (RelativeLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that identified the root as this layout.
        this.rootLayout.setTag(null);
        this.rvInstruction = (RecyclerView) bindings[3];
        this.srlInstruction = (SwipeRefreshLayout) bindings[2];
        // The root is linked to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Synchronized so the write to the flags does not interleave with executeBindings reading
        // and clearing them.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * For example, 1 right after construction gives true, and 0 after executeBindings gives false.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivityOpertationInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The library inflates by layout id; when attachToRoot is true the new view is added to root.
     */
    @NonNull
    public static ActivityOpertationInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityOpertationInstructionBinding) DataBindingUtil.<ActivityOpertationInstructionBinding>inflate(inflater, R.layout.activity_opertation_instruction, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOpertationInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOpertationInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without attaching to any parent, then validates the result in bind().
        return bind(inflater.inflate(R.layout.activity_opertation_instruction, null, false), component);
    }

    @NonNull
    public static ActivityOpertationInstructionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityOpertationInstructionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Exact string match on the root tag. A view inflated from another layout, or one with no
        // tag, throws a RuntimeException.
        if (!"layout/activity_opertation_instruction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOpertationInstructionBinding(component, view);
    }

    /**
     * Zeroes the flags under the lock. There are no bound values, so no view is written.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * With 0 local fields given to the superclass, no field change reaches this in a way that
     * needs handling.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
