/*
 * Pushes StreamSettingController state into the chat-ban dialog's views and sends the dialog's
 * clicks back to it. Setters and observable callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, then refreshes only the
 * views whose bits are set. selectedLevel picks which of the two option texts shows the selected
 * drawable, and checked shows or hides the duration text. switchListener goes to the switch, the
 * two option texts report level 2 or 1 through onItemClick, and the close icon gets the caller's
 * click listener.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.clickhandler.ClickListener;

public class DialogChatBanBindingImpl extends DialogChatBanBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no expression are looked up by id into slots 6 to 9 of the bindings array; slots
     * 0 to 5 hold the root and the views that carry expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.flSwitch, 7);
        sViewsWithIds.put(R.id.tvBanLabel, 8);
        sViewsWithIds.put(R.id.tvLabel, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click callbacks that carry a source id; ClickListener passes it to onItemClick, where id 2
     * means the forever option and id 1 the temporary one.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogChatBanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 10-slot array, indexed as the casts in the private
        // constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogChatBanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 for the level ObservableInt and slot 1 for the
        // checked ObservableBoolean, matching the ids used in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 2
            , (com.cydezo.lib.widget.SwitchView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that marked these views in the layout, once each view has been taken
        // into its slot.
        this.banSwitch.setTag(null);
        this.tvBanForever.setTag(null);
        this.tvBanTemporary.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDuration.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Forces a full first pass, so every view is populated even before any variable is set.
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
                // Replaces the mask with the full-refresh bit 0x10; every mask tested in
                // executeBindings includes 0x10, so the next pass updates every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.cydezo.module.stream.setting.StreamSettingController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydezo.module.stream.setting.StreamSettingController ViewModel) {
        // Bit 0x8 is part of the 0x19, 0x18 and 0x1a masks, so a new controller refreshes the
        // drawables, switch listener and duration visibility, but not the click listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x4 only takes part in mask 0x14, so this re-attaches the close icon's listener and
        // nothing else.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true marks the binding
        // dirty so a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onViewModelBanChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onViewModelVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelBanChanged(androidx.databinding.ObservableInt ViewModelBan, int fieldId) {
        // Only a whole-object change (BR._all) counts, which is what ObservableInt reports on set;
        // any other field id is ignored and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelVisibleChanged(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            android.graphics.drawable.Drawable tvBanForeverDrawableRightViewModelBanInt1DrawableTvBanForeverAndroidDrawableIcBanSelectedViewModelBanInt0Null = null;
            android.graphics.drawable.Drawable tvBanTemporaryDrawableRightViewModelBanInt1TvBanTemporaryAndroidDrawableIcBanSelectedNull = null;
            com.cydezo.module.stream.setting.StreamSettingController viewModel = mViewModel;
            android.view.View.OnClickListener clickListener = mClickListener;
            androidx.databinding.ObservableInt viewModelBan = null;
            int viewModelBanInt1 = 0;
            int viewModelVisibleGONEViewVISIBLE = 0;
            boolean viewModelBanInt1Int2 = false;
            com.cydezo.lib.widget.SwitchView.OnStateChangedListener viewModelOnLevelSwitchChangeListener = null;
            boolean viewModelBanInt2Int = false;
            androidx.databinding.ObservableBoolean viewModelVisible = null;
            boolean viewModelVisibleBoolean = false;

            // Mask 0x19 combines a level change (0x1), a new controller (0x8) and a full refresh
            // (0x10).
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ban
                        viewModelBan = viewModel.selectedLevel;
                    }
                    // Points observer slot 0 at the current controller's ObservableInt, so later
                    // set calls on it raise bit 0x1.
                    updateRegistration(0, viewModelBan);


                    // With no controller or no observable, the level stays 0, so neither option is
                    // marked as selected.
                    if (viewModelBan != null) {
                        // read viewModel.ban.get()
                        viewModelBanInt1 = viewModelBan.get();
                    }


                    // read viewModel.ban.get() == 1
                    viewModelBanInt1Int2 = (viewModelBanInt1) == (1);
                    // read viewModel.ban.get() == 2
                    viewModelBanInt2Int = (viewModelBanInt1) == (2);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBanInt1Int2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelBanInt2Int) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read (viewModel.ban.get() == 2) ? @drawable/ic_ban_selected : null
                    tvBanForeverDrawableRightViewModelBanInt1DrawableTvBanForeverAndroidDrawableIcBanSelectedViewModelBanInt0Null = ((viewModelBanInt2Int) ? (getDrawableFromResource(tvBanForever, R.drawable.ic_ban_selected)) : (null));
                    // read (viewModel.ban.get() == 1) ? @drawable/ic_ban_selected : null
                    tvBanTemporaryDrawableRightViewModelBanInt1TvBanTemporaryAndroidDrawableIcBanSelectedNull = ((viewModelBanInt1Int2) ? (getDrawableFromResource(tvBanTemporary, R.drawable.ic_ban_selected)) : (null));
            }

        // switchListener is a plain field rather than an observable, so it is re-read only when a
        // controller is set or on a full pass.
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onLevelSwitchChangeListener
                    viewModelOnLevelSwitchChangeListener = viewModel.switchListener;
                }
        }
        // Mask 0x1a combines a checked change (0x2), a new controller (0x8) and a full refresh
        // (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.checked;
                    }
                    // Points observer slot 1 at the current checked ObservableBoolean so its
                    // changes raise bit 0x2.
                    updateRegistration(1, viewModelVisible);


                    // A missing controller or observable counts as false, which hides the duration
                    // text with GONE.
                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleBoolean = viewModelVisible.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                    viewModelVisibleGONEViewVISIBLE = ((viewModelVisibleBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With no controller this passes a null listener to the switch.
            this.banSwitch.setOnStateChangedListener(viewModelOnLevelSwitchChangeListener);
        }
        // Both drawables are written together: level 2 gives tvBanForever the ic_ban_selected
        // right drawable and clears tvBanTemporary's, level 1 does the reverse, and any other
        // value clears both.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvBanForever, tvBanForeverDrawableRightViewModelBanInt1DrawableTvBanForeverAndroidDrawableIcBanSelectedViewModelBanInt0Null);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvBanTemporary, tvBanTemporaryDrawableRightViewModelBanInt1TvBanTemporaryAndroidDrawableIcBanSelectedNull);
        }
        // Only a full pass attaches the fixed option callbacks; mCallback2 goes on the forever
        // text and mCallback1 on the temporary text.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvBanForever.setOnClickListener(mCallback2);
            this.tvBanTemporary.setOnClickListener(mCallback1);
        }
        // Mask 0x14 is set by setClickListener (0x4) or a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {

            this.ivClose.setOnClickListener(clickListener);
        }
        // GONE rather than INVISIBLE, so the hidden duration text also gives up its layout space.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tvDuration.setVisibility(viewModelVisibleGONEViewVISIBLE);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.cydezo.module.stream.setting.StreamSettingController viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 2: {
                // viewModel.onLevelSelected(2)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLevelSelected(2);
                }
                break;
            }
            case 1: {
                // viewModel.onLevelSelected(1)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLevelSelected(1);
                }
                break;
            }
        }
    }
    /**
     * Bit meanings are listed below. The constructor's invalidateAll replaces this all-ones start
     * value with 0x10 before any pass runs, and every access is guarded by this object's lock.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ban
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.visible.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.visible.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.ban.get() == 1 ? @drawable/ic_ban_selected : null
        flag 8 (0x100L): viewModel.ban.get() == 1 ? @drawable/ic_ban_selected : null
        flag 9 (0x200L): viewModel.ban.get() == 2 ? @drawable/ic_ban_selected : null
        flag 10 (0x400L): viewModel.ban.get() == 2 ? @drawable/ic_ban_selected : null
    flag mapping end*/
}
