/*
 * Binds the camera menu layout to two controllers. It reads mirror, light, special-effects and
 * label state from a CameraPreviewController, and it sends nine row clicks to a
 * LiveBottomPanelController. Setters and observed property changes set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock, and
 * touches only the views whose masks overlap them. Only the preview controller is observed, so
 * changes inside the menu controller never mark anything dirty. Click listeners are built once in
 * the constructor, are attached only on a full invalidation, and carry source ids that onItemClick
 * switches on.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

/**
 * The binding acts as its own click handler, so listeners need no controller reference; each click
 * reads mMenuController at the moment it happens.
 */
public class IncludeCameraMenuBindingImpl extends IncludeCameraMenuBinding implements com.cydezo.module.stream.clickhandler.ClickListener.ClickHandler {

    /**
     * This layout has no nested include layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for the views found by id. Slots 15 to 18
     * follow the slots 0 to 14 that the constructor reads, which fills the 19-slot array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_sticker, 15);
        sViewsWithIds.put(R.id.tv_sticker_notice, 16);
        sViewsWithIds.put(R.id.ic_giftrecord, 17);
        sViewsWithIds.put(R.id.tv_giftrecord_notice, 18);
    }
    // dirty bits: 0x1 previewController, 0x2 menuController, 0x4..0x40 previewController properties, 0x80 everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Spotlight label. getSpotlightText() returns an int that is passed to TextView.setText(int),
     * so it is treated as a string resource id.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Row that opens the sticker dialog through source id 7.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Row that calls onGiftRecordClicked through source id 8.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Mirror icon; isMirrorOn() chooses between ic_camera_mirror_open and ic_camera_mirror_close.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Mirror label, set from getMirrorText() as a string resource id.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Light icon; isLightOn() chooses between btn_camera_light_open and btn_camera_light_close.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * The number in each callback name is not its source id. For example, mCallback11 carries id 1
     * and mCallback18 carries id 9, so look up the id in the constructor before changing a row's
     * action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    /**
     * Resolves all 19 view slots from the inflated root before delegating, so the private
     * constructor can cast each slot to its view type.
     */
    public IncludeCameraMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 1 as the observable slot count; slot 0 is the preview controller that
     * setPreviewController registers. Fields are paired by index, not by name. beautyIcon takes
     * slot 17, which sViewsWithIds ties to R.id.ic_giftrecord. flashIcon takes slot 15, which is
     * R.id.ic_sticker. stickerNotice takes slot 18, which is R.id.tv_giftrecord_notice.
     */
    private IncludeCameraMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the binding tags on the tagged views once mapBindings has found them.
        this.layoutFlip.setTag(null);
        this.layoutMirror.setTag(null);
        this.specialEffectsIcon.setTag(null);
        this.layoutBeauty.setTag(null);
        this.layoutSpecialEffects.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.layoutGift.setTag(null);
        this.layoutSticker.setTag(null);
        this.layoutLight.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback14 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 3);
        mCallback11 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 1);
        mCallback18 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 9);
        mCallback15 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 5);
        mCallback9 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 6);
        mCallback16 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 4);
        mCallback12 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 2);
        mCallback8 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 8);
        mCallback13 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 7);
        // mDirtyFlags starts at -1, and this call narrows it to 0x80. The first executeBindings
        // therefore computes every expression and attaches every listener.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing them, because each mask in executeBindings includes
     * 0x80, so that bit alone covers every other bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Schedules a binding pass instead of running it now.
        requestRebind();
    }

    /**
     * Returns true while any bit is still waiting for executeBindings. mDirtyFlags is read and
     * written only inside synchronized(this).
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set variables by BindingVariables id. The controller id maps to the menu
     * controller here, and previewController maps to the preview controller. Any other id changes
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.previewController == variableId) {
            setPreviewController((com.cydezo.module.stream.controller.CameraPreviewController) variable);
        }
        else if (BindingVariables.controller == variableId) {
            setMenuController((com.cydezo.module.stream.controller.LiveBottomPanelController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, …) moves the slot 0 listener to the new controller, or drops it for
     * null, so the new controller's property changes reach onFieldChange. Bit 0x1 appears in all
     * five preview masks, so every preview-derived view is recomputed on the next pass.
     */
    @Override
    public void setPreviewController(@Nullable com.cydezo.module.stream.controller.CameraPreviewController PreviewController) {
        updateRegistration(0, PreviewController);
        this.mPreviewController = PreviewController;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.previewController);
        super.requestRebind();
    }
    /**
     * The menu controller is not observed: only the field and bit 0x2 change, and executeBindings
     * guards its reads with 0xfd, which excludes 0x2. A new controller takes effect at the next
     * click.
     */
    @Override
    public void setMenuController(@Nullable com.cydezo.module.stream.controller.LiveBottomPanelController MenuController) {
        this.mMenuController = MenuController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.controller);
        super.requestRebind();
    }

    /**
     * ViewDataBinding calls this when an observed object reports a change; returning true asks for
     * a rebind. Only slot 0 is in use, so every other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreviewController((com.cydezo.module.stream.controller.CameraPreviewController) object, fieldId);
        }
        return false;
    }
    /**
     * Gives each property its own bit so that only the matching view refreshes. all sets 0x1, the
     * same bit a new controller sets, and unknown property ids return false. For example, a
     * lightOn change sets 0x10. Only the 0x91 mask contains that bit, so only the light icon is
     * redone.
     */
    private boolean onChangePreviewController(com.cydezo.module.stream.controller.CameraPreviewController PreviewController, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.mirrorOn) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.mirrorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.lightOn) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.spotlightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.gifSwitchOn) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after setPreviewController(c), the flags hold 0x1. That bit is in 0x85, 0xc1, 0xa1,
     * 0x89 and 0x91, so both labels and all three icons refresh. The listeners, which are gated by
     * 0x80, are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a change made while this pass runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mirrorIconView5ViewStubBindingMirrorDrawableCameraMirrorOpenCameraMirrorClose = 0;
        int previewControllerSpotlightText = 0;
        int previewControllerMirrorText = 0;
        int previewControllerGifSwitchIconSpecialEffectsOpenSpecialEffectsClose = 0;
        // Reads the controller once, so the whole pass uses one object even if the field is
        // replaced in the middle.
        com.cydezo.module.stream.controller.CameraPreviewController previewController = mPreviewController;
        boolean previewControllerGifSwitchOn = false;
        boolean previewControllerIsMirrorOnMirrorOpenMirrorClose = false;
        android.graphics.drawable.Drawable mirrorIconViewAndroidDrawableIcCameraMirrorCloseMirrorIconAndroidDrawableIcCameraMirrorOpenMirrorIcon = null;
        android.graphics.drawable.Drawable specialEffectsIconDrawable = null;
        int previewControllerIsLightOnLightOpenLightClose = 0;
        android.graphics.drawable.Drawable lightIconViewAndroidDrawableBtnCameraLightOpenLightIconAndroidDrawableBtnCameraLightCloseLightIcon = null;
        boolean previewControllerIsLightOn = false;

        // 0xfd is every bit except 0x2, so a change of menu controller on its own skips all reads
        // from the preview controller.
        if ((dirtyFlags & 0xfdL) != 0) {

            // 0x85 means a full refresh, a new controller or a mirrorOn change.
            if((dirtyFlags & 0x85L) != 0) {
                // With a null controller, every value keeps its default of false or 0, so all
                // three icons fall back to their closed drawables.
                if (previewController != null) {
                    previewControllerIsMirrorOnMirrorOpenMirrorClose = previewController.isMirrorOn();
                }
                if(previewControllerIsMirrorOnMirrorOpenMirrorClose) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // Picks only the resource id here; the matching drawable is fetched further down
                // under the same 0x85 mask.
                mirrorIconView5ViewStubBindingMirrorDrawableCameraMirrorOpenCameraMirrorClose = ((previewControllerIsMirrorOnMirrorOpenMirrorClose) ? (com.cydezo.module.stream.R.drawable.ic_camera_mirror_open) : (com.cydezo.module.stream.R.drawable.ic_camera_mirror_close));
            }
            // 0xc1 means a full refresh, a new controller or a gifSwitchOn change.
            if((dirtyFlags & 0xc1L) != 0) {

                    if (previewController != null) {
                        previewControllerGifSwitchOn = previewController.isGifSwitchOn();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(previewControllerGifSwitchOn) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    previewControllerGifSwitchIconSpecialEffectsOpenSpecialEffectsClose = ((previewControllerGifSwitchOn) ? (com.cydezo.module.stream.R.drawable.ic_gif_special_effects_open) : (com.cydezo.module.stream.R.drawable.ic_gif_special_effects_close));
                    // Resolves the drawable against specialEffectsIcon's context, and the setter
                    // below applies it under the same mask.
                    specialEffectsIconDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.specialEffectsIcon, previewControllerGifSwitchIconSpecialEffectsOpenSpecialEffectsClose);
            }
            // 0xa1 means a full refresh, a new controller or a spotlightText change.
            if((dirtyFlags & 0xa1L) != 0) {

                    if (previewController != null) {
                        previewControllerSpotlightText = previewController.getSpotlightText();
                    }
            }
            // 0x89 means a full refresh, a new controller or a mirrorText change.
            if((dirtyFlags & 0x89L) != 0) {

                    if (previewController != null) {
                        previewControllerMirrorText = previewController.getMirrorText();
                    }
            }
            // 0x91 means a full refresh, a new controller or a lightOn change.
            if((dirtyFlags & 0x91L) != 0) {

                    if (previewController != null) {
                        previewControllerIsLightOn = previewController.isLightOn();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(previewControllerIsLightOn) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    previewControllerIsLightOnLightOpenLightClose = ((previewControllerIsLightOn) ? (com.cydezo.module.stream.R.drawable.btn_camera_light_open) : (com.cydezo.module.stream.R.drawable.btn_camera_light_close));

                    lightIconViewAndroidDrawableBtnCameraLightOpenLightIconAndroidDrawableBtnCameraLightCloseLightIcon = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.mboundView9, previewControllerIsLightOnLightOpenLightClose);
            }
            // Runs under the same 0x85 mask as the block that chose the mirror resource id, so
            // that id has already been set for this pass.
            if((dirtyFlags & 0x85L) != 0) {

                    mirrorIconViewAndroidDrawableIcCameraMirrorCloseMirrorIconAndroidDrawableIcCameraMirrorOpenMirrorIcon = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.mboundView6, mirrorIconView5ViewStubBindingMirrorDrawableCameraMirrorOpenCameraMirrorClose);
            }
        }
        // Attaches listeners only on a full invalidation, because they are final and never change;
        // swapping a controller does not reattach them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.layoutFlip.setOnClickListener(mCallback14);
            this.layoutMirror.setOnClickListener(mCallback12);
            this.layoutBeauty.setOnClickListener(mCallback9);
            this.layoutSpecialEffects.setOnClickListener(mCallback18);
            this.mboundView11.setOnClickListener(mCallback13);
            this.mboundView12.setOnClickListener(mCallback8);
            this.layoutGift.setOnClickListener(mCallback15);
            this.layoutSticker.setOnClickListener(mCallback16);
            this.layoutLight.setOnClickListener(mCallback11);
        }
        // Each setter below runs only when its mask shows a relevant change, and it uses the value
        // computed above under that same mask. Otherwise the view keeps what it last showed.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.specialEffectsIcon, specialEffectsIconDrawable);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.mboundView10.setText(previewControllerSpotlightText);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView6, mirrorIconViewAndroidDrawableIcCameraMirrorCloseMirrorIconAndroidDrawableIcCameraMirrorOpenMirrorIcon);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.mboundView7.setText(previewControllerMirrorText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, lightIconViewAndroidDrawableBtnCameraLightOpenLightIconAndroidDrawableBtnCameraLightCloseLightIcon);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each ClickListener was built with. A null menu controller makes
        // the click do nothing, and ids outside 1 to 9 match no case and are ignored.
        switch(sourceId) {
            // Source 3, from layoutFlip.
            case 3: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.resumeCameraPreview();
                }
                break;
            }
            // Source 9, from layoutSpecialEffects.
            case 9: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.releaseCameraPreview();
                }
                break;
            }
            // Source 6, from layoutBeauty.
            case 6: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.pauseCameraPreview();
                }
                break;
            }
            // Source 5, from layoutGift.
            case 5: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.destroyCameraPreview();
                }
                break;
            }
            // Source 8, from mboundView12.
            case 8: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.onGiftRecordClicked();
                }
                break;
            }
            // Source 7, from mboundView11.
            case 7: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.showStickerDialog();
                }
                break;
            }
            // Source 4, from layoutSticker.
            case 4: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.onRePush();
                }
                break;
            }
            // Source 2, from layoutMirror.
            case 2: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.showGiftEffect();
                }
                break;
            }
            // Source 1, from layoutLight.
            case 1: {
                // localize variables for thread safety
                com.cydezo.module.stream.controller.LiveBottomPanelController menuController = mMenuController;
                boolean menuControllerJavaLangObjectNull = false;
                menuControllerJavaLangObjectNull = (menuController) != (null);
                if (menuControllerJavaLangObjectNull) {
                    menuController.dismissMenuAndRefresh();
                }
                break;
            }
        }
    }
}
