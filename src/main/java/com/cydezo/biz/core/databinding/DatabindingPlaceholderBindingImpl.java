/*
 * Concrete binding for a layout that binds nothing: the root RelativeLayout is the only mapped
 * view, and executeBindings only clears the dirty flags. Construction maps the root, registers the
 * binding on it and calls invalidateAll so one empty pass is scheduled.
 */
package com.cydezo.biz.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.BindingVariables;
import com.cydezo.biz.core.base.activity.BindableActivity;

public class DatabindingPlaceholderBindingImpl extends DatabindingPlaceholderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, all bits set, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }


    public DatabindingPlaceholderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
        // Maps a single view slot with no includes and no id lookups, so bindings holds only the
        // root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable local fields registered, there is nothing to react to, so no change
        // is reported.
        return false;
    }

    @Override
    public void setActivity(@Nullable BindableActivity activity) {
        // Only stores the value; it sets no dirty flag and requests no rebind.
        mActivity = activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variables) {
        boolean isSetVariableRet = false;
        // Any other variable id is ignored and reported back as false.
        if (BindingVariables.activity == variableId) {
            setActivity((BindableActivity) variables);
            isSetVariableRet = true;
        }
        return isSetVariableRet;
    }

    private DatabindingPlaceholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);


        this.setRootTag(root);
        invalidateAll();
    }
}
