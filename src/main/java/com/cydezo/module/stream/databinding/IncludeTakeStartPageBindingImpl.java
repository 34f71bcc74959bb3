/*
 * Connects the take-start-page layout to two controllers: it resolves the views, wires nine click
 * callbacks, and on each rebind copies controller state (camera facing, location text and flag,
 * panel expansion, chosen share media) into view alpha, selection and text. A bitmask in
 * mDirtyFlags records what changed: the two setters and the onFieldChange callbacks set bits,
 * requestRebind schedules executeBindings, and executeBindings clears the mask and updates only
 * the views whose bits are set. Clicks arrive through onItemClick, which maps each source id to a
 * call on the current controller and skips it when that controller is null. The start button
 * instead uses a reusable TakeStartPageClickListener holding the controller.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class IncludeTakeStartPageBindingImpl extends IncludeTakeStartPageBinding implements com.cydezo.module.stream.clickhandler.ClickListener.ClickHandler {

    /**
     * The layout includes no sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are looked up by id and stored at these
        // array slots, 14 to 19; slots 0 to 13 are filled from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_page_ps, 14);
        sViewsWithIds.put(R.id.flAnchorAvatar, 15);
        sViewsWithIds.put(R.id.live_title_setting, 16);
        sViewsWithIds.put(R.id.anchorTitleiv, 17);
        sViewsWithIds.put(R.id.start_page_editText, 18);
        sViewsWithIds.put(R.id.ll_start_live, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mainButtonP, mainButtonQ and mainButtonR each show selection for one share media and send
     * clicks with source ids 6, 7 and 8.
     */
    @NonNull
    private final android.widget.ImageButton mainButtonP;
    @NonNull
    private final android.widget.ImageButton mainButtonQ;
    @NonNull
    private final android.widget.ImageButton mainButtonR;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.ImageView avatarImage;
    /**
     * shareButtonU and shareButtonV are selected for WEIXIN_CIRCLE and WEIXIN and send clicks with
     * source ids 4 and 5.
     */
    @NonNull
    private final android.widget.ImageButton shareButtonU;
    @NonNull
    private final android.widget.ImageButton shareButtonV;
    /**
     * Nine click callbacks, one per source id 1 to 9; they are created once in the constructor and
     * attached only when the 0x80 full-refresh bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Cached start-button listener, created lazily in executeBindings and reused on later rebinds
     * by swapping in the current controller.
     */
    private com.cydezo.module.stream.databinding.IncludeTakeStartPageBindingImpl.TakeStartPageClickListener mTakeStartPageOnStartClickedAndroidViewViewOnClickListener;

    public IncludeTakeStartPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 20-slot view array, indexed as
        // described for sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IncludeTakeStartPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed variables: slot 0 is cameraPreview and slot 1 is
        // takeStartPage, matching updateRegistration and onFieldChange. The indices pick the
        // public views; for example bindings[1] is flipCameraButton and bindings[2] is backButton.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[13]
            , (com.cydezo.biz.anchor.widget.AnchorCoverUploadView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ImageButton) bindings[14]
            , (com.cydezo.lib.widget.layout.RadioLinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mainButtonP = (android.widget.ImageButton) bindings[10];
        this.mainButtonP.setTag(null);
        this.mainButtonQ = (android.widget.ImageButton) bindings[11];
        this.mainButtonQ.setTag(null);
        this.mainButtonR = (android.widget.ImageButton) bindings[12];
        this.mainButtonR.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[5];
        this.avatarImage.setTag(null);
        this.shareButtonU = (android.widget.ImageButton) bindings[8];
        this.shareButtonU.setTag(null);
        this.shareButtonV = (android.widget.ImageButton) bindings[9];
        this.shareButtonV.setTag(null);
        this.startButton.setTag(null);
        this.flipCameraButton.setTag(null);
        this.radioLayout.setTag(null);
        this.shareContainer.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can later return the binding
        // for that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 1);
        mCallback5 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 5);
        mCallback3 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 3);
        mCallback9 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 9);
        mCallback7 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 7);
        mCallback2 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 2);
        mCallback6 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 6);
        mCallback4 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 4);
        mCallback8 = new com.cydezo.module.stream.clickhandler.ClickListener(this, 8);
        // Marks everything dirty, so the first executeBindings attaches listeners and applies
        // default state even before any controller is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is the full-refresh bit, and every mask tested in
                // executeBindings (0x85, 0xfa, 0x82, 0xc2, 0xa2, 0x8a, 0x92, 0x80) contains it, so
                // this bit alone runs every branch.
                mDirtyFlags = 0x80L;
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
        if (BR.cameraPreview == variableId) {
            setCameraPreview((com.cydezo.module.stream.controller.CameraPreviewController) variable);
        }
        else if (BR.takeStartPage == variableId) {
            setTakeStartPage((com.cydezo.module.stream.controller.TakeStartPageController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraPreview(@Nullable com.cydezo.module.stream.controller.CameraPreviewController CameraPreview) {
        // Moves the change listener in slot 0 from the old controller to this one before storing
        // it, so the old controller's notifications no longer mark this binding dirty. Bit 0x1
        // then rebinds every expression that reads cameraPreview.
        updateRegistration(0, CameraPreview);
        this.mCameraPreview = CameraPreview;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cameraPreview);
        super.requestRebind();
    }
    @Override
    public void setTakeStartPage(@Nullable com.cydezo.module.stream.controller.TakeStartPageController TakeStartPage) {
        // Same pattern on slot 1 with bit 0x2; every takeStartPage mask (0x82, 0x8a, 0x92, 0xa2,
        // 0xc2) contains 0x2, so replacing the controller refreshes all of its views at once.
        updateRegistration(1, TakeStartPage);
        this.mTakeStartPage = TakeStartPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.takeStartPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraPreview((com.cydezo.module.stream.controller.CameraPreviewController) object, fieldId);
            case 1 :
                return onChangeTakeStartPage((com.cydezo.module.stream.controller.TakeStartPageController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraPreview(com.cydezo.module.stream.controller.CameraPreviewController CameraPreview, int fieldId) {
        // BR._all means any property may have changed, so the whole-variable bit is set.
        // isBackCamera sets bit 0x4, which among the view updates only the flip-button mask 0x85
        // contains. Other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.isBackCamera) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTakeStartPage(com.cydezo.module.stream.controller.TakeStartPageController TakeStartPage, int fieldId) {
        // Property bits: locationText 0x8 feeds titleText, hasLocation 0x10 feeds avatarImage,
        // expanded 0x20 feeds radioLayout alpha, and shareMedia 0x40 feeds the five share buttons.
        // For example, a shareMedia change alone gives dirty 0x40, which among the view updates
        // matches only the 0xc2 branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.locationText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.hasLocation) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.shareMedia) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the mask under the lock, so a change made while the views update sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each controller field once, so the whole pass uses one value of each.
        com.cydezo.module.stream.controller.CameraPreviewController cameraPreview = mCameraPreview;
        com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
        // These defaults are what the views get when a controller is null: false flags, null text
        // and media, and a null start listener.
        float mboundView0F = 0;
        boolean cameraPreviewIsBackCamera = false;
        java.lang.String mTakeStartPageLocationText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQZONE = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaSINA = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQQ = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN_CIRCLE = false;
        SHARE_MEDIA takeStartPageShareMedia = null;
        float mainButtonPF = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageIsExpanded = false;
        android.view.View.OnClickListener takeStartPageOnStartClickedAndroidViewViewOnClickListener = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageHasLocation = false;

        // 0x85 is full refresh, cameraPreview replaced, or isBackCamera changed. The back camera
        // gives the flip button alpha 1.0f; the front camera, or no controller, gives 0.5f.
        if ((dirtyFlags & 0x85) != 0) {

                if (cameraPreview != null) {
                    // read cameraPreview.isBackCamera
                    cameraPreviewIsBackCamera = cameraPreview.isBackCamera();
                }
            // Bits 0x800 and 0x400 record which branch was taken only in the local copy; the mask
            // is not written back.
            if((dirtyFlags & 0x85) != 0) {
                if(cameraPreviewIsBackCamera) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read cameraPreview.isBackCamera ? 1.0f : 0.5f
                mboundView0F = (cameraPreviewIsBackCamera) ? (1.0f) : (0.5f);
        }
        // 0xfa covers full refresh, controller replacement and every takeStartPage property bit,
        // so all takeStartPage reads sit inside it.
        if ((dirtyFlags & 0xfa) != 0) {


            // The start listener depends only on the controller object, so it is rebuilt on full
            // refresh or replacement, not on property changes.
            if ((dirtyFlags & 0x82) != 0) {

                    // Inside this check setValue gets a non-null controller and returns the cached
                    // listener. When takeStartPage is null the local stays null, and startButton's
                    // click listener is later set to null.
                    if (takeStartPage != null) {
                        // read takeStartPage::onStartClicked
                        takeStartPageOnStartClickedAndroidViewViewOnClickListener = (((this.mTakeStartPageOnStartClickedAndroidViewViewOnClickListener == null) ? (this.mTakeStartPageOnStartClickedAndroidViewViewOnClickListener = new com.cydezo.module.stream.databinding.IncludeTakeStartPageBindingImpl.TakeStartPageClickListener()) : this.mTakeStartPageOnStartClickedAndroidViewViewOnClickListener).setValue(takeStartPage));
                    }
            }
                // A null controller or a null shareMedia makes every comparison false, so all five
                // share buttons end up deselected; at most one comparison can be true, since the
                // constants are distinct.
                if (((dirtyFlags & 0xc2) != 0)) {

                        if (takeStartPage != null) {
                            // read takeStartPage.shareMedia
                            takeStartPageShareMedia = takeStartPage.getShareMedia();
                        }


                        // read takeStartPage.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.QZONE
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQZONE = takeStartPageShareMedia == SHARE_MEDIA.QZONE;
                        // read takeStartPage.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.SINA
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaSINA = takeStartPageShareMedia == SHARE_MEDIA.SINA;
                        // read takeStartPage.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.QQ
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQQ = takeStartPageShareMedia == SHARE_MEDIA.QQ;
                        // read takeStartPage.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN = takeStartPageShareMedia == SHARE_MEDIA.WEIXIN;
                        // read takeStartPage.shareMedia == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN_CIRCLE = takeStartPageShareMedia == SHARE_MEDIA.WEIXIN_CIRCLE;
                }
            // Expanded dims radioLayout to 0.1f; collapsed, or no controller, keeps it at 1.0f.
            if ((dirtyFlags & 0xa2) != 0) {

                    if (takeStartPage != null) {
                        // read takeStartPage.isExpanded
                        androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageIsExpanded = takeStartPage.isExpanded();
                    }

            // As with 0x85, the 0x200/0x100 branch bits change only the local copy.
            if((dirtyFlags & 0xa2) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageIsExpanded) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                    // read takeStartPage.isExpanded ? 0.1f : 1.0f
                    mainButtonPF = (androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageIsExpanded) ? (0.1f) : (1.0f);
            }
                // Location text is read only when it or the controller changed; otherwise
                // titleText keeps its current text.
                if (((dirtyFlags & 0x8a) != 0)) {

                        if (takeStartPage != null) {
                            // read takeStartPage.locationText
                            mTakeStartPageLocationText = takeStartPage.getLocationText();
                        }
                }
                // hasLocation drives avatarImage's selected state and is false when the controller
                // is null.
                if (((dirtyFlags & 0x92) != 0)) {

                        if (takeStartPage != null) {
                            // read takeStartPage.hasLocation
                            androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageHasLocation = takeStartPage.hasLocation();
                        }
                }
        }

        // Only the full-refresh bit attaches the nine callbacks. They are fixed objects, and
        // onItemClick reads the controller fields at click time, so replacing a controller needs
        // no reattachment.
        if ((dirtyFlags & 0x80) != 0) {

            this.backButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback9);
            this.mainButtonP.setOnClickListener(mCallback6);
            this.mainButtonQ.setOnClickListener(mCallback7);
            this.mainButtonR.setOnClickListener(mCallback8);
            this.shareButtonU.setOnClickListener(mCallback4);
            this.shareButtonV.setOnClickListener(mCallback5);
            this.flipCameraButton.setOnClickListener(mCallback1);
            this.shareContainer.setOnClickListener(mCallback3);
        }
        // Each button's selected state matches the media it sends on click: mainButtonP SINA,
        // mainButtonQ QQ, mainButtonR QZONE, shareButtonU WEIXIN_CIRCLE, shareButtonV WEIXIN.
        if ((dirtyFlags & 0xc2) != 0) {

            this.mainButtonP.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaSINA);
            this.mainButtonQ.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQQ);
            this.mainButtonR.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaQZONE);
            this.shareButtonU.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN_CIRCLE);
            this.shareButtonV.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageShareMediaWEIXIN);
        }
        if ((dirtyFlags & 0x8a) != 0) {

            // Goes through the data binding text adapter, which skips the call when the text is
            // unchanged; a null text leaves titleText empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mTakeStartPageLocationText);
        }
        if ((dirtyFlags & 0x92) != 0) {

            this.avatarImage.setSelected(androidxDatabindingViewDataBindingSafeUnboxMTakeStartPageHasLocation);
        }
        if ((dirtyFlags & 0x82) != 0) {

            this.startButton.setOnClickListener(takeStartPageOnStartClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x85) != 0) {

            // View.setAlpha needs API 11, hence the guard on the build SDK level.
            if(getBuildSdkInt() >= 11) {
                    this.flipCameraButton.setAlpha(mboundView0F);
            }
        }
        if ((dirtyFlags & 0xa2) != 0) {

            if(getBuildSdkInt() >= 11) {
                    this.radioLayout.setAlpha(mainButtonPF);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views as attached in the full refresh: 1 flipCameraButton, 2
        // backButton, 3 shareContainer, 4 to 8 the share buttons, 9 closeButton. Each case reads
        // the current controller field and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                com.cydezo.module.stream.controller.CameraPreviewController cameraPreview = mCameraPreview;
                boolean cameraPreviewIsNotNull = cameraPreview != null;
                if (cameraPreviewIsNotNull) {

                        // If the controller then notifies isBackCamera, the change returns through
                        // onChangeCameraPreview as bit 0x4 and updates the flip button alpha.
                        cameraPreview.switchCameraFacing();
                }
                break;
            }
            case 5: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        // If the controller notifies shareMedia, the choice returns as bit 0x40
                        // and the matching button becomes selected.
                        takeStartPage.selectShareMedia(SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case 3: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        // shareContainer's click asks the controller for a location; the text and
                        // flag reach titleText and avatarImage only through the locationText and
                        // hasLocation notifications.
                        takeStartPage.requestLocation();
                }
                break;
            }
            case 9: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        takeStartPage.closeActivity();
                }
                break;
            }
            case 7: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        takeStartPage.selectShareMedia(SHARE_MEDIA.QQ);
                }
                break;
            }
            case 2: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        // Source id 2 belongs to backButton, and its click goes to
                        // onPasswordClick.
                        takeStartPage.onPasswordClick();
                }
                break;
            }
            case 6: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        takeStartPage.selectShareMedia(SHARE_MEDIA.SINA);
                }
                break;
            }
            case 4: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        takeStartPage.selectShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            case 8: {
                com.cydezo.module.stream.controller.TakeStartPageController takeStartPage = mTakeStartPage;
                boolean takeStartPageIsNotNull = takeStartPage != null;
                if (takeStartPageIsNotNull) {

                        takeStartPage.selectShareMedia(SHARE_MEDIA.QZONE);
                }
                break;
            }
        }
    }
    /**
     * Holds one controller and forwards start-button clicks to its onStartClicked; executeBindings
     * reuses one instance by calling setValue.
     */
    public static class TakeStartPageClickListener implements android.view.View.OnClickListener{
        private com.cydezo.module.stream.controller.TakeStartPageController value;
        public TakeStartPageClickListener setValue(com.cydezo.module.stream.controller.TakeStartPageController value) {
            this.value = value;
            // Returning null for a null controller lets the caller assign the result straight to a
            // button, which clears its listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStartClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
