/*
 * Binds three nullable strings to the three labels of the beauty-adjustment layout. Each setter
 * stores its string and sets its own dirty bit: level 0x1, redden 0x2, whiten 0x4. executeBindings
 * then copies and clears the mask under the lock and rewrites only the labels whose bit, or the
 * full-refresh bit 0x8, is set. There are no observed fields, so text changes only through the
 * three setters or setVariable.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;

public class IncludeAdjustBeautyBindingImpl extends IncludeAdjustBeautyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seek bars have no expressions and are found by id into slots 4 to 6; the labels in
        // slots 1 to 3 and the root in slot 0 carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beauty_level_progress, 4);
        sViewsWithIds.put(R.id.beauty_whiten_progress, 5);
        sViewsWithIds.put(R.id.beauty_redden_progress, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public IncludeAdjustBeautyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: root, three labels and three seek bars.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeAdjustBeautyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: level uses seek bar 4 and text 1, redden
        // uses 6 and 3, whiten uses 5 and 2.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the bound labels are cleared once the views have been collected.
        this.levelText.setTag(null);
        this.reddenText.setTag(null);
        this.whitenText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in all three masks (0x9, 0xa, 0xc), so the next pass rewrites every
                // label.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; the cast assumes a String or null is passed, and an unknown id
        // returns false.
        if (BR.levelValue == variableId) {
            setLevelValue((String) variable);
        }
        else if (BR.reddenValue == variableId) {
            setReddenValue((String) variable);
        }
        else if (BR.whitenValue == variableId) {
            setWhitenValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLevelValue(@Nullable String levelValue) {
        // Bit 0x1 reaches only the 0x9 mask, so only levelText is rewritten.
        this.levelValue = levelValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.levelValue);
        super.requestRebind();
    }
    @Override
    public void setReddenValue(@Nullable String reddenValue) {
        this.reddenValue = reddenValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reddenValue);
        super.requestRebind();
    }
    @Override
    public void setWhitenValue(@Nullable String whitenValue) {
        this.whitenValue = whitenValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.whitenValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock; a setter called during the pass sets a
        // fresh bit for the following pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String levelValue = this.levelValue;
        java.lang.String reddenValue = this.reddenValue;
        java.lang.String whitenValue = this.whitenValue;

        // Example: after setLevelValue alone the mask is 0x1, so 0x1 & 0x9 is non-zero and only
        // levelText updates, while 0x1 & 0xa and 0x1 & 0xc are zero.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.levelText, levelValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reddenText, reddenValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.whitenText, whitenValue);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x8, so the first
     * pass writes all three labels.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): levelValue
        flag 1 (0x2L): reddenValue
        flag 2 (0x4L): whitenValue
        flag 3 (0x8L): null
    flag mapping end*/
}
