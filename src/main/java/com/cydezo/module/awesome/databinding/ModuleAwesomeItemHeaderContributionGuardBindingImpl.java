/*
 * Binds a layout of three ranked entries, each a frame with an avatar, a guard view and a name, to
 * a rank and three users. Each setter stores its value, raises its own bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears the bits under the lock and writes the
 * nickname of each changed user into its name view. invalidateAll raises an extra bit that every
 * name update also tests, so the first pass after construction fills all three names.
 */
package com.cydezo.module.awesome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.BR;
import com.cydezo.module.awesome.R;

public class ModuleAwesomeItemHeaderContributionGuardBindingImpl extends ModuleAwesomeItemHeaderContributionGuardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. sViewsWithIds gives each view with an id a fixed slot in the
        // bindings array, which the private constructor reads by index; slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_first, 1);
        sViewsWithIds.put(R.id.avatar_first, 2);
        sViewsWithIds.put(R.id.guard_first, 3);
        sViewsWithIds.put(R.id.name_first, 4);
        sViewsWithIds.put(R.id.layout_second, 5);
        sViewsWithIds.put(R.id.avatar_second, 6);
        sViewsWithIds.put(R.id.guard_second, 7);
        sViewsWithIds.put(R.id.name_second, 8);
        sViewsWithIds.put(R.id.layout_third, 9);
        sViewsWithIds.put(R.id.avatar_third, 10);
        sViewsWithIds.put(R.id.guard_third, 11);
        sViewsWithIds.put(R.id.name_third, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleAwesomeItemHeaderContributionGuardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the root plus the twelve mapped ids, so this count has to change along with
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ModuleAwesomeItemHeaderContributionGuardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable object is registered for field-change callbacks.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, so the binding can be found from the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes every name; a user that was never set
        // leaves its name null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means rebind all. It replaces any pending bits rather than adding to
                // them, which loses nothing because every update block tests it.
                mDirtyFlags = 0x10L;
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
        // Returns false for an id this layout does not declare; a value of the wrong type fails
        // the cast.
        boolean variableSet = true;
        if (BR.rank == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else if (BR.first == variableId) {
            setFirst((la.shanggou.live.models.User) variable);
        }
        else if (BR.second == variableId) {
            setSecond((la.shanggou.live.models.User) variable);
        }
        else if (BR.third == variableId) {
            setThird((la.shanggou.live.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRank(@Nullable java.lang.Integer rank) {
        this.mRank = rank;
        synchronized(this) {
            // Bits are rank 0x1, first 0x2, second 0x4, third 0x8 and all 0x10.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    public void setFirst(@Nullable la.shanggou.live.models.User first) {
        this.mFirst = first;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.first);
        super.requestRebind();
    }

    public void setSecond(@Nullable la.shanggou.live.models.User second) {
        this.mSecond = second;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.second);
        super.requestRebind();
    }

    public void setThird(@Nullable la.shanggou.live.models.User third) {
        this.mThird = third;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.third);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // view updates raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x12 is first or all. After setSecond the flags are 0x4; 0x4 & 0x12 is 0, so nameFirst
        // is untouched, while 0x4 & 0x14 is 0x4, so nameSecond is rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameFirst, mFirst != null ? mFirst.nickname : null);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameSecond, mSecond != null ? mSecond.nickname : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameThird, mThird != null ? mThird.nickname : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
