/*
 * Wires the big avatar layout to a BigAvatarActivity through a long of dirty bits. setActivity and
 * a change to the activity's avatarUploadEnabled observable each set a bit and request a rebind,
 * and executeBindings copies and clears the bits and refreshes only the views those bits cover.
 * Button visibility follows isEdit(), the enabled state of the two side buttons follows
 * avatarUploadEnabled, and click listeners are attached once on a full rebind. Each click goes
 * through a PositionClickListener that calls back into onPositionClick with a fixed source id, and
 * that method chooses the activity method to run.
 */
package com.cydezo.module.userpage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.BR;
import com.cydezo.module.userpage.listener.PositionClickListener;

public class ModuleUserpageActivityBigAvatarBindingImpl extends ModuleUserpageActivityBigAvatarBinding implements PositionClickListener.ClickCallback {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings finds all six views through their binding tags, which the constructor then
     * clears.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.Button leftButton;
    @NonNull
    private final android.widget.Button rightButton;
    @NonNull
    private final android.widget.Button bottomButton;
    @NonNull
    private final android.widget.ImageView closeButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    @Nullable
    private final android.view.View.OnClickListener leftListener;
    @Nullable
    private final android.view.View.OnClickListener bottomListener;
    @Nullable
    private final android.view.View.OnClickListener backListener;
    @Nullable
    private final android.view.View.OnClickListener rightListener;

    public ModuleUserpageActivityBigAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root CoordinatorLayout, 1 the avatar image, 2 to 4 the left,
        // right and bottom buttons, and 5 the close image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModuleUserpageActivityBigAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves one observable slot, id 0, which executeBindings fills
        // with activity.avatarUploadEnabled.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftButton = (android.widget.Button) bindings[2];
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.Button) bindings[3];
        this.rightButton.setTag(null);
        this.bottomButton = (android.widget.Button) bindings[4];
        this.bottomButton.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[5];
        this.closeButton.setTag(null);
        // Stores this binding on the root view so that a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // listeners
        this.closeListener = new PositionClickListener(this, 5);
        this.leftListener = new PositionClickListener(this, 3);
        this.bottomListener = new PositionClickListener(this, 4);
        this.backListener = new PositionClickListener(this, 1);
        this.rightListener = new PositionClickListener(this, 2);
        // Runs last, so the listeners already exist when the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but it still passes the 0x7 and 0x6 masks in
                // executeBindings, so a full rebind refreshes visibility, enabled state and
                // listeners.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false and changes nothing, which tells the caller the variable was
        // not applied.
        if (BR.activity == variableId) {
            setActivity((com.cydezo.module.userpage.activity.BigAvatarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.cydezo.module.userpage.activity.BigAvatarActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read isEdit and avatarUploadEnabled from the new
            // activity. Setting it under the lock keeps it from being lost in the copy-and-clear
            // step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivityAvatarUploadEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityAvatarUploadEnabled(androidx.databinding.ObservableBoolean ActivityAvatarUploadEnabled, int fieldId) {
        // Only a whole-object change marks bit 0x1, and ObservableBoolean reports its changes this
        // way. Any other field id returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change that arrives mid-pass
        // sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxActivityAvatarUploadEnabled = false;
        int androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewGONEViewVISIBLE = 0;
        com.cydezo.module.userpage.activity.BigAvatarActivity activity = mActivity;
        boolean activityIsEdit = false;
        boolean activityIsEditDbJavaLangObjectNull = false;
        androidx.databinding.ObservableBoolean activityAvatarUploadEnabled = null;

        // Runs for any dirty bit. The observable is read from the current activity and registered
        // in slot 0, which replaces any earlier registration. If the activity or the observable is
        // null, the enabled value stays false.
        if ((dirtyFlags & 0x7L) != 0) {


                if (activity != null) {
                    // read activity.avatarUploadEnabled
                    activityAvatarUploadEnabled = activity.avatarUploadEnabled;
                }
                updateRegistration(0, activityAvatarUploadEnabled);


                if (activityAvatarUploadEnabled != null) {
                    // read activity.avatarUploadEnabled.get()
                    androidxDatabindingViewDataBindingSafeUnboxActivityAvatarUploadEnabled = activityAvatarUploadEnabled.get();
                }
        }
        // Example: an activity whose isEdit() returns true makes the left and right buttons
        // VISIBLE and the bottom button GONE. A false result or a null activity gives GONE, GONE
        // and VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {



                if (activity != null) {
                    // read activity.isEdit()
                    activityIsEdit = activity.isEdit();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(activityIsEdit) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read !activity.isEdit()
                activityIsEditDbJavaLangObjectNull = !activityIsEdit;
                // read activity.isEdit() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewVISIBLEViewGONE = ((activityIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !activity.isEdit() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewGONEViewVISIBLE = ((activityIsEditDbJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    this.leftButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewVISIBLEViewGONE);
                    this.rightButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewVISIBLEViewGONE);
                    this.bottomButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxActivityIsEditActivityViewGONEViewVISIBLE);
        }
        // Listeners are attached only on a full rebind because they are fixed objects. Each one
        // reads mActivity at click time, so a later setActivity needs no rebinding here.
        if ((dirtyFlags & 0x4L) != 0) {

                    this.avatarImage.setOnClickListener(this.backListener);
                    this.leftButton.setOnClickListener(this.rightListener);
                    this.rightButton.setOnClickListener(this.leftListener);
                    this.bottomButton.setOnClickListener(this.bottomListener);
                    this.closeButton.setOnClickListener(this.closeListener);
        }
        // Example: avatarUploadEnabled.set(false) sets only 0x1. That pass runs just the read
        // above and this block, which disables both side buttons, and leaves visibility as last
        // bound.
        if ((dirtyFlags & 0x7L) != 0) {

                    this.leftButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxActivityAvatarUploadEnabled);
                    this.rightButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxActivityAvatarUploadEnabled);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        // activity
        com.cydezo.module.userpage.activity.BigAvatarActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // Clicks are routed by source id: 1 (avatar image) and 5 (close image) finish the
        // activity, 2 (left button) takes a photo, 3 (right button) picks from the gallery, and 4
        // (bottom button) previews. With no activity set, a click does nothing.
        switch(sourceId) {
            case 5: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.finish();
                }
                break;
            }
            case 3: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.pickImageFromGallery();
                }
                break;
            }
            case 4: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.previewImage();
                }
                break;
            }
            case 1: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.finish();
                }
                break;
            }
            case 2: {

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {




                    activity.takePhoto();
                }
                break;
            }
        }
    }
    // dirty flag
    // bit 0x1: activity.avatarUploadEnabled, bit 0x2: activity, bit 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
