/*
 * Concrete binding for the three-user contribution header. It maps 18 views by id, stores six
 * variables and writes each user's nickname into the matching name view. Setters and invalidateAll
 * set bits in mDirtyFlags under a lock and request a rebind. executeBindings takes and clears
 * those bits and writes only the names whose bits are set. Bits 0x1 to 0x20 stand for total,
 * isSelf, isShowing, firstUser, secondUser and thirdUser in that order, and 0x40 means everything
 * is dirty.
 */
package com.cydezo.module.awesome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.BR;
import com.cydezo.module.awesome.R;

public class ModuleAwesomeItemHeaderContributionBindingImpl extends ModuleAwesomeItemHeaderContributionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 hold the first user's views, 7 to 12 the second's and 13 to 18 the third's.
        // Each group is in the order frame, avatar, name, level, showing, normal.
        sViewsWithIds.put(R.id.lay_first, 1);
        sViewsWithIds.put(R.id.avatar_first, 2);
        sViewsWithIds.put(R.id.name_first, 3);
        sViewsWithIds.put(R.id.level_first, 4);
        sViewsWithIds.put(R.id.showing_first, 5);
        sViewsWithIds.put(R.id.normal_first, 6);
        sViewsWithIds.put(R.id.lay_second, 7);
        sViewsWithIds.put(R.id.avatar_second, 8);
        sViewsWithIds.put(R.id.name_second, 9);
        sViewsWithIds.put(R.id.level_second, 10);
        sViewsWithIds.put(R.id.showing_second, 11);
        sViewsWithIds.put(R.id.normal_second, 12);
        sViewsWithIds.put(R.id.lay_third, 13);
        sViewsWithIds.put(R.id.avatar_third, 14);
        sViewsWithIds.put(R.id.name_third, 15);
        sViewsWithIds.put(R.id.level_third, 16);
        sViewsWithIds.put(R.id.showing_third, 17);
        sViewsWithIds.put(R.id.normal_third, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModuleAwesomeItemHeaderContributionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root plus the 18 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ModuleAwesomeItemHeaderContributionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slot-grouped array into the parent's kind-grouped argument list. For
        // example, the avatars come from slots 2, 8 and 14 and the names from slots 3, 9 and 15.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all-dirty bit. Every name mask in executeBindings includes it, so
                // one invalidation rewrites all three names.
                mDirtyFlags = 0x40L;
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
        // Routes a generic variable id to its typed setter. The cast throws ClassCastException
        // when the value has the wrong type, and an id not listed here returns false.
        if (BR.total == variableId) {
            setTotal((java.lang.Integer) variable);
        }
        else if (BR.isSelf == variableId) {
            setIsSelf((java.lang.Boolean) variable);
        }
        else if (BR.isShowing == variableId) {
            setIsShowing((java.lang.Boolean) variable);
        }
        else if (BR.firstUser == variableId) {
            setFirstUser((la.shanggou.live.models.User) variable);
        }
        else if (BR.secondUser == variableId) {
            setSecondUser((la.shanggou.live.models.User) variable);
        }
        else if (BR.thirdUser == variableId) {
            setThirdUser((la.shanggou.live.models.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTotal(@Nullable java.lang.Integer total) {
        this.mTotal = total;
        synchronized(this) {
            // The |= keeps bits already set by other setters, so a pass that is still pending also
            // covers them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding that total changed; the
        // rebind is requested next.
        notifyPropertyChanged(BR.total);
        super.requestRebind();
    }

    public void setIsSelf(@Nullable java.lang.Boolean isSelf) {
        this.mIsSelf = isSelf;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelf);
        super.requestRebind();
    }

    public void setIsShowing(@Nullable java.lang.Boolean isShowing) {
        this.mIsShowing = isShowing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isShowing);
        super.requestRebind();
    }

    public void setFirstUser(@Nullable la.shanggou.live.models.User firstUser) {
        this.mFirstUser = firstUser;
        synchronized(this) {
            // 0x8 is the firstUser bit that the 0x48 mask in executeBindings tests.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.firstUser);
        super.requestRebind();
    }

    public void setSecondUser(@Nullable la.shanggou.live.models.User secondUser) {
        this.mSecondUser = secondUser;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.secondUser);
        super.requestRebind();
    }

    public void setThirdUser(@Nullable la.shanggou.live.models.User thirdUser) {
        this.mThirdUser = thirdUser;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.thirdUser);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x48 is 0x40 | 0x8. For example, after setSecondUser only bit 0x10 is set: 0x10 & 0x48
        // is 0 and 0x10 & 0x60 is 0, but 0x10 & 0x50 is 0x10, so only nameSecond is rewritten.
        if ((dirtyFlags & 0x48L) != 0) {
            // The nickname is read only after the null check, so a missing user gives null text
            // rather than an exception.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameFirst, mFirstUser != null ? mFirstUser.nickname : null);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameSecond, mSecondUser != null ? mSecondUser.nickname : null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameThird, mThirdUser != null ? mThirdUser.nickname : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
