/*
 * Wires the row layout's RelativeLayout root and its avatar, name and switch views into the base
 * binding. executeBindings touches no view, so a rebind only resets the dirty flags.
 */
package com.cydezo.module.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;

import la.shanggou.live.models.User;

/**
 * user is held for the page's own use; no view is bound from it. 0x1 is the full-rebind bit.
 */
public class ModuleSettingItemListPushSettingBindingImpl extends ModuleSettingItemListPushSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index in the bindings array. Slot 0 is the root, hence the size 4
        // passed to mapBindings.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.push_switch, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ModuleSettingItemListPushSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ModuleSettingItemListPushSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 must stay in this order to match the base constructor's avatar, name and
        // switch parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.cydezo.lib.widget.SwitchView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the tag the layout set on the root; setRootTag then links the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 overwrites the all-ones start value, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Rejects every variable id, so a generic setVariable call with a user returns false and
        // stores nothing.
        return false;
    }

    @Override
    public void setUser(@Nullable User user) {
        // Neither marks the binding dirty nor requests a rebind, since executeBindings reads
        // nothing from user.
        this.user = user;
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
     * Starts with every bit set; the constructor's invalidateAll brings it to 0x1 before any
     * rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
