/*
 * Finds the root and three views of the push-setting layout and passes them to the base binding in
 * slot order. executeBindings only clears the dirty flags, so binding never changes a view.
 */
package com.cydezo.module.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;

/**
 * pushEnabled is held for the page's own use; no view is bound from it. 0x1 is the full-rebind
 * bit.
 */
public class ModuleSettingIncludePushSettingBindingImpl extends ModuleSettingIncludePushSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the index that mapBindings fills for that id. Index 0 is the root, which
        // is why an array size of 4 is passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.push_switch, 1);
        sViewsWithIds.put(R.id.sound_switch, 2);
        sViewsWithIds.put(R.id.title_text, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleSettingIncludePushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ModuleSettingIncludePushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cydezo.lib.widget.SwitchView) bindings[1]
            , (com.cydezo.lib.widget.SwitchView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root view; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so executeBindings runs once before the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them, which also drops the all-ones start
                // value.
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
        // No variable is accepted by id; pushEnabled can be set only through its own setter.
        return false;
    }

    @Override
    public void setPushEnabled(@Nullable Boolean pushEnabled) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.pushEnabled = pushEnabled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set before the constructor's invalidateAll runs, so hasPendingBindings reports
     * true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
