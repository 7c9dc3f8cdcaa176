/*
 * Gives typed access to the views of the activity_search layout: a search EditText and a
 * SwipeRefreshLayout wrapping a RecyclerView, all under a LinearLayout root. Callers obtain an
 * instance through the inflate or bind factories, and each of them ends in the constructor. The
 * constructor pulls the widgets from a four-slot array that mapBindings fills using the static id
 * table. One lock-guarded flag word records whether a binding pass is due, and because the layout
 * has no variables that pass only resets the flag.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alteren.R;

public class ActivitySearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.srl_search, 2);
        sViewsWithIds.put(R.id.rv_search, 3);
    }

    @NonNull
    public final EditText etSearch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvSearch;
    @NonNull
    public final SwipeRefreshLayout srlSearch;
    /**
     * -1 is non-zero, so the binding reads as pending from creation.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, hence the constant false from onFieldChange.
        super(bindingComponent, root, 0);
        // Four slots: the root and the three mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag checked by bind; setRootTag then records this binding on the root.
        this.rootLayout.setTag(null);
        this.rvSearch = (RecyclerView) bindings[3];
        this.srlSearch = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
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
            // True until executeBindings clears the flag.
            if (this.mDirtyFlags != 0) return true;
            return false;
        }
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Delegates inflation to DataBindingUtil, which attaches the tree to root only when
        // attachToRoot is true.
        return (ActivitySearchBinding) DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the returned tree is detached, then validates it in bind.
        return bind(inflater.inflate(R.layout.activity_search, null, false), component);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects any root whose tag is not this layout's marker, including a null tag, with a
        // RuntimeException naming the tag found.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(component, view);
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 is the whole pass; the copy is unused.
            this.mDirtyFlags = 0L;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing.
        return true;
    }
}
