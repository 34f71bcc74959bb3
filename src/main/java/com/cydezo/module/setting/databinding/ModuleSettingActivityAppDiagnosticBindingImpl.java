/*
 * Concrete binding for the app diagnostic layout that copies the two bindable strings into their
 * text views. Each text setter stores its value, sets one bit in mDirtyFlags under the instance
 * lock, notifies observers and requests a rebind. executeBindings later takes and clears the mask,
 * then writes a text view only when its own bit or the full-refresh bit 0x8 is set. The
 * constructor maps six views from the root, clears their tags and calls invalidateAll, so the
 * first pass writes both texts.
 */
package com.cydezo.module.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;
import com.cydezo.module.setting.BindingVariables;
import com.cydezo.module.setting.activity.AppDiagnosticActivity;

public class ModuleSettingActivityAppDiagnosticBindingImpl extends ModuleSettingActivityAppDiagnosticBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots, 4 and 5, in the bindings array.
        // Slots 0 to 3 hold the other views the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.nested_scroll, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ModuleSettingActivityAppDiagnosticBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size, one slot for each index from 0 to 5 that the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleSettingActivityAppDiagnosticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable object is bound. The casts must match slot
        // numbers: slot 5 is the scroll view and slot 4 the divider.
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags after lookup keeps the binding markers from staying on the views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.primaryView.setTag(null);
        this.secondaryView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes both strings even while they
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0x9 and 0xa used in executeBindings, so a full
                // refresh rewrites both text views.
                mDirtyFlags = 0x8L;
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
        // Returns false only for an unknown variable id. A value of the wrong type for a known id
        // fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.primaryText == variableId) {
            setPrimaryText((java.lang.String) variable);
        }
        else if (BindingVariables.secondaryText == variableId) {
            setSecondaryText((java.lang.String) variable);
        }
        else if (BindingVariables.activity == variableId) {
            setActivity((AppDiagnosticActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void setPrimaryText(@Nullable java.lang.String PrimaryText) {
        this.primaryText = PrimaryText;
        synchronized(this) {
            // OR keeps bits from earlier setters that have not run yet. For example, primary then
            // secondary leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.primaryText);
        super.requestRebind();
    }
    @Override
    public void setSecondaryText(@Nullable java.lang.String SecondaryText) {
        this.secondaryText = SecondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.secondaryText);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable AppDiagnosticActivity Activity) {
        // Unlike the text setters, this sets no dirty bit and requests no rebind, so assigning it
        // alone changes no view.
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs meanwhile sets a fresh
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String primaryText = this.primaryText;
        java.lang.String secondaryText = this.secondaryText;

        // 0x9 is the primaryText bit 0x1 plus the full-refresh bit 0x8. After only
        // setSecondaryText the mask is 0x2, so this branch is skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryView, primaryText);
        }
        // 0xa is the secondaryText bit 0x2 plus the full-refresh bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryView, secondaryText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryText
        flag 1 (0x2L): secondaryText
        flag 3 (0x8L): null
    flag mapping end*/
}
