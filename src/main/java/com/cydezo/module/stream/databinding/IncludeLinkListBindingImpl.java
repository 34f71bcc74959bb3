/*
 * Concrete binding for the link list layout, which declares no variables or expressions. The
 * constructor maps the root and two id-located views into a three-slot array and hands the
 * RecyclerView and title to the superclass with zero observable slots. Dirty flags only record
 * whether a pass is pending, and executeBindings just clears them, since there is nothing to write
 * to the views.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.stream.R;

public class IncludeLinkListBindingImpl extends IncludeLinkListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        sIncludes = null;
        sViewIds = new SparseIntArray();
        // Id-located views take slots 1 and 2; slot 0 holds the root LinearLayout.
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public IncludeLinkListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }
    private IncludeLinkListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so hasPendingBindings is true only between invalidateAll
                // and the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero registrations no property change can arrive, so nothing here marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
