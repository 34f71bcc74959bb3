/*
 * Binds the chat live-start page layout to two observable controllers, a camera preview controller
 * and a start-page controller. The constructor maps the inflated view tree into a 20-slot array,
 * keeps the views it drives, creates nine numbered click listeners and calls invalidateAll so the
 * first executeBindings pushes everything. Controller setters and observed property changes only
 * OR bits into mDirtyFlags and request a rebind. executeBindings later reads those bits under the
 * lock, queries only the controller getters they cover, and writes selection, text, alpha and
 * listeners to the views. Clicks come back through onItemClick, which routes each listener id to a
 * controller call.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydezo.biz.anchor.widget.ChatAnchorCoverUploadView;
import com.cydezo.lib.widget.layout.RadioLinearLayout;
import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.CameraPreviewController;
import com.cydezo.module.stream.controller.ChatTakeStartPageController;
import com.cydezo.module.stream.clickhandler.ClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class IncludeChatTakeStartPageBindingImpl extends IncludeChatTakeStartPageBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;
    static {
        sIncludes = null;
        // Views that are located by id go into fixed slots 14 through 19 of the bindings array;
        // mapBindings fills slots 0 to 13 from the layout's other bound views.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.start_page_ps, 14);
        sViewIds.put(R.id.flAnchorAvatar, 15);
        sViewIds.put(R.id.live_title_setting, 16);
        sViewIds.put(R.id.anchorTitleiv, 17);
        sViewIds.put(R.id.start_page_editText, 18);
        sViewIds.put(R.id.ll_start_live, 19);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageButton mboundView10;
    @NonNull
    private final ImageButton mboundView11;
    @NonNull
    private final ImageButton mboundView12;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ImageButton mboundView8;
    @NonNull
    private final ImageButton mboundView9;
    // click listeners, numbered by their callback id
    @Nullable
    private final View.OnClickListener mController1;
    @Nullable
    private final View.OnClickListener mController2;
    @Nullable
    private final View.OnClickListener mController3;
    @Nullable
    private final View.OnClickListener mController4;
    @Nullable
    private final View.OnClickListener mController5;
    @Nullable
    private final View.OnClickListener mController6;
    @Nullable
    private final View.OnClickListener mController7;
    @Nullable
    private final View.OnClickListener mController8;
    @Nullable
    private final View.OnClickListener mController9;
    /**
     * Created lazily in executeBindings and reused on later passes; only the controller it wraps
     * is replaced.
     */
    private ControllerClickListener mControllerStartLiveClick;

    public IncludeChatTakeStartPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 20-entry array, with 14 to 19 placed per sViewIds, and the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewIds));
    }
    private IncludeChatTakeStartPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registrations: slot 0 for the camera controller and
        // slot 1 for the chat controller, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[17]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[13]
            , (ChatAnchorCoverUploadView) bindings[15]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[19]
            , (Button) bindings[6]
            , (ImageButton) bindings[2]
            , (EditText) bindings[18]
            , (ImageButton) bindings[14]
            , (RadioLinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            );
        // Each bound view's tag is reset to null once it has been located in the bindings array.
        this.backButton.setTag(null);
        this.settingsButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageButton) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        this.startButton.setTag(null);
        this.switchCameraButton.setTag(null);
        this.radioLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Associates this binding with the root view so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        this.mController9 = new ClickListener(this, 9);
        this.mController7 = new ClickListener(this, 7);
        this.mController5 = new ClickListener(this, 5);
        this.mController3 = new ClickListener(this, 3);
        this.mController2 = new ClickListener(this, 2);
        this.mController8 = new ClickListener(this, 8);
        this.mController6 = new ClickListener(this, 6);
        this.mController4 = new ClickListener(this, 4);
        this.mController1 = new ClickListener(this, 1);
        // Replaces the all-ones initial flags with just 0x80; since every mask tested in
        // executeBindings includes 0x80, the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit; it is part of every mask in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning between a setter or property change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare.
        boolean variableSet = true;
        if (BindingVariables.cameraController == variableId) {
            setCameraController((CameraPreviewController) variable);
        }
        else if (BindingVariables.chatController == variableId) {
            setChatController((ChatTakeStartPageController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraController(@Nullable CameraPreviewController CameraController) {
        // Registration slot 0 subscribes to property changes on the new controller and drops the
        // subscription on the previous one; a null argument only unregisters.
        updateRegistration(0, CameraController);
        this.cameraController = CameraController;
        synchronized(this) {
            // 0x1 is part of mask 0x85, so a new camera controller refreshes the switch-camera
            // button's alpha.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.cameraController);
        super.requestRebind();
    }
    @Override
    public void setChatController(@Nullable ChatTakeStartPageController ChatController) {
        // Registration slot 1 is used for the chat controller.
        updateRegistration(1, ChatController);
        this.chatController = ChatController;
        synchronized(this) {
            // 0x2 appears in every chat mask (0x82, 0x8a, 0x92, 0xa2, 0xc2), so a new chat
            // controller refreshes every chat-derived view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.chatController);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration: 0 for the camera
        // controller, 1 for the chat controller; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraController((CameraPreviewController) object, fieldId);
            case 1 :
                return onChangeChatController((ChatTakeStartPageController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraController(CameraPreviewController CameraController, int fieldId) {
        // _all dirties the whole variable, while controlButtonEnabled sets only 0x4, which reruns
        // just the alpha block; returning true makes the base class request a rebind, and false
        // leaves the views alone.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.controlButtonEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatController(ChatTakeStartPageController ChatController, int fieldId) {
        // Each property has its own bit: titleText 0x8 drives the text view, locationOn 0x10 the
        // location image, liveStarted 0x20 the radio layout alpha, selectedPlatform 0x40 the five
        // platform buttons; unknown ids return false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.titleText) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.locationOn) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.liveStarted) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingVariables.selectedPlatform) {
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
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the matching controller is null; for example a null camera
        // controller leaves the flag false, giving an alpha of 0.5f.
        boolean cameraControllerControlButtonEnabled = false;
        float cameraControllerControlButtonAlpha = 0;
        android.view.View.OnClickListener ChatControllerStartLiveClick = null;
        com.umeng.socialize.bean.SHARE_MEDIA ChatControllerselectedPlatform = null;
        String ChatControllertitleText = null;
        boolean ChatControllerisLocationOn = false;
        boolean ChatControllerisQQ = false;
        boolean ChatControllerisQZone = false;
        boolean ChatControllerisSina = false;
        boolean ChatControllerisWeixin = false;
        boolean ChatControllerisWeixinCircle = false;
        boolean ChatControllerisLiveStarted = false;
        float ChatControllerShareLayoutAlpha = 0;

        // The fields are read once into locals so the whole pass uses one consistent pair of
        // controllers.
        CameraPreviewController CameraController = this.cameraController;
        ChatTakeStartPageController ChatController = this.chatController;

        // 0x85 covers the camera variable (0x1), its controlButtonEnabled property (0x4) and a
        // full refresh (0x80); isBackCamera true gives alpha 1.0f, false gives 0.5f.
        if ((dirtyFlags & 0x85L) != 0) {
            if (CameraController != null) {
                // read CameraController.controlButtonEnabled
                cameraControllerControlButtonEnabled = CameraController.isBackCamera();
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if(cameraControllerControlButtonEnabled) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read CameraController.controlButtonEnabled ? 1.0f : 0.5f
            cameraControllerControlButtonAlpha = ((cameraControllerControlButtonEnabled) ? (1.0f) : (0.5f));
        }
        // 0xfa is the union of the chat masks, so this block is skipped when only camera bits are
        // set.
        if ((dirtyFlags & 0xfaL) != 0) {

            // With a null chat controller the local listener stays null, so the start button's
            // listener is cleared below.
            if ((dirtyFlags & 0x82L) != 0 && ChatController != null) {
                    ControllerClickListener controllerClickListener = mControllerStartLiveClick;
                    if (controllerClickListener == null) {
                        controllerClickListener = new ControllerClickListener();
                        mControllerStartLiveClick = controllerClickListener;
                    }
                    ChatControllerStartLiveClick = controllerClickListener.setValue(ChatController);
            }
            // A null platform makes all five comparisons false, so no platform button is selected;
            // with SHARE_MEDIA.QQ only ChatControllerisQQ becomes true.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (ChatController != null) {
                        // read ChatController.selectedPlatform
                        ChatControllerselectedPlatform = ChatController.getSharePlatform();
                    }
                    // read ChatController.selectedPlatform == SHARE_MEDIA.QZONE
                    ChatControllerisQZone = (ChatControllerselectedPlatform) == (SHARE_MEDIA.QZONE);
                    // read ChatController.selectedPlatform == SHARE_MEDIA.SINA
                    ChatControllerisSina = (ChatControllerselectedPlatform) == (SHARE_MEDIA.SINA);
                    // read ChatController.selectedPlatform == SHARE_MEDIA.QQ
                    ChatControllerisQQ = (ChatControllerselectedPlatform) == (SHARE_MEDIA.QQ);
                    // read ChatController.selectedPlatform == SHARE_MEDIA.WEIXIN
                    ChatControllerisWeixin = (ChatControllerselectedPlatform) == (SHARE_MEDIA.WEIXIN);
                    // read ChatController.selectedPlatform == SHARE_MEDIA.WEIXIN_CIRCLE
                    ChatControllerisWeixinCircle = (ChatControllerselectedPlatform) == (SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            // isFlipCamera true gives the radio layout alpha 0.1f; false, or a null controller,
            // gives 1.0f.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (ChatController != null) {
                        // read ChatController.isLiveStarted
                        ChatControllerisLiveStarted = ChatController.isFlipCamera();
                    }
                    if ((dirtyFlags & 0xa2L) != 0) {
                        if(ChatControllerisLiveStarted) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // read ChatController.isLiveStarted ? 0.1f : 1.0f
                    ChatControllerShareLayoutAlpha = (((ChatControllerisLiveStarted) ? (0.1f) : (1.0f)));
            }
            // A null controller leaves the text null, so the text view in slot 4 is set to null.
            if ((dirtyFlags & 0x8aL) != 0 && ChatController != null) {
                    // read ChatController.titleText
                    ChatControllertitleText = ChatController.getLocationLabel();
            }
            // hasLocation decides the selected state of the image view in slot 5.
            if ((dirtyFlags & 0x92L) != 0 && ChatController != null) {
                    // read ChatController.isLocationOn
                    ChatControllerisLocationOn = ChatController.hasLocation();
            }
        }

        // Slots 10, 11, 12, 8 and 9 show SINA, QQ, QZONE, WEIXIN_CIRCLE and WEIXIN, the same
        // pairing as click ids 6, 7, 8, 4 and 5 in onItemClick.
        if ((dirtyFlags & 0xc2L) != 0) {

                this.mboundView10.setSelected(ChatControllerisSina);
                this.mboundView11.setSelected(ChatControllerisQQ);
                this.mboundView12.setSelected(ChatControllerisQZone);
                this.mboundView8.setSelected(ChatControllerisWeixinCircle);
                this.mboundView9.setSelected(ChatControllerisWeixin);
        }
        // These listener objects are fixed for the binding's lifetime, so they are attached only
        // on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.backButton.setOnClickListener(this.mController1);
            this.settingsButton.setOnClickListener(this.mController9);
            this.mboundView10.setOnClickListener(this.mController6);
            this.mboundView11.setOnClickListener(this.mController7);
            this.mboundView12.setOnClickListener(this.mController8);
            this.mboundView8.setOnClickListener(this.mController4);
            this.mboundView9.setOnClickListener(this.mController5);
            this.switchCameraButton.setOnClickListener(this.mController2);
            this.bottomLayout.setOnClickListener(this.mController3);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, ChatControllertitleText);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            this.mboundView5.setSelected(ChatControllerisLocationOn);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.startButton.setOnClickListener(ChatControllerStartLiveClick);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // View.setAlpha exists only from API 11, so on older builds the button keeps its
            // default opacity.
            if (getBuildSdkInt() >= 11) {

                    this.switchCameraButton.setAlpha(cameraControllerControlButtonAlpha);
            }
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            if (getBuildSdkInt() >= 11) {

                this.radioLayout.setAlpha(ChatControllerShareLayoutAlpha);
            }
        }
    }
    // callbacks
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        CameraPreviewController CameraController = this.cameraController;
        // ChatController != null
        boolean ChatControllerJavaLangObjectNull = false;
        ChatTakeStartPageController ChatController = this.chatController;

        // Id 2 acts on the camera controller and every other id acts on the chat controller; each
        // case does nothing when its controller is null.
        switch(sourceId) {
            case 2: {
                if ((CameraController) != (null)) {
                        CameraController.switchCameraFacing();
                }
                break;
            }
            case 7: {
                // Setting the platform does not select the button directly; the selection changes
                // only when the controller reports selectedPlatform (bit 0x40) or the chat
                // variable is set again.
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.setSharePlatform(SHARE_MEDIA.QQ);
                }
                break;
            }
            case 6: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.setSharePlatform(SHARE_MEDIA.SINA);
                }
                break;
            }
            // Id 9 belongs to settingsButton, whose click calls toggleFlipCamera.
            case 9: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.toggleFlipCamera();
                }
                break;
            }
            case 8: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.setSharePlatform(SHARE_MEDIA.QZONE);
                }
                break;
            }
            // Id 1 belongs to backButton.
            case 1: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.backOrExit();
                }
                break;
            }
            case 5: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.setSharePlatform(SHARE_MEDIA.WEIXIN);
                }
                break;
            }
            case 4: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.setSharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            }
            // Id 3 belongs to bottomLayout, so tapping anywhere on it toggles location.
            case 3: {
                ChatControllerJavaLangObjectNull = (ChatController) != (null);
                if (ChatControllerJavaLangObjectNull) {
                        ChatController.toggleLocation();
                }
                break;
            }
        }
    }

        /**
         * setValue returns this, or null when given null, so executeBindings can pass the result
         * straight to setOnClickListener; onClick forwards the clicked view to onStartClicked on
         * the wrapped controller.
         */
        public static class ControllerClickListener implements View.OnClickListener{
            private ChatTakeStartPageController value;
            public ControllerClickListener setValue(ChatTakeStartPageController value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.onStartClicked(arg0);
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
