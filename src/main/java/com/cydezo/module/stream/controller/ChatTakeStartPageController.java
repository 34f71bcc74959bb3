/*
 * Controller for the pre-broadcast setup page. It keeps the page's choices: share target, camera
 * flip, location, password state and topic. On start it passes these to a ShareRequestListener.
 * The start path checks the network first. On Wi-Fi it starts at once. On other connections it
 * hands off to the traffic manager's remind dialog, with this class as its listener, and
 * onRechargeConfirmed then starts the broadcast. Location and permission state come through
 * RxPermissions. Password changes arrive as EventBus events, with registration in the constructor
 * paired with unregistration in onRelease. Bindable getters feed the layout, and each toggle
 * notifies its property ids.
 */
package com.cydezo.module.stream.controller;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.bean.FullscreenEvent;
import com.cydezo.biz.strategy.utils.LocationHelper;
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.StreamBindingVariables;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class ChatTakeStartPageController extends BaseController<IncludeChatTakeStartPageBinding> implements RemindNetworkListener {
    private static final String TAG = "com.cydezo.module.stream.controller.ChatTakeStartPageController";

    private FragmentActivity hostActivity;
    private RxPermissions permissions;
    /**
     * When true, startLive sends a null share target and reports the flip to the listener.
     */
    private boolean flipCamera = false;

    /**
     * Null means no share target is chosen. setSharePlatform toggles it.
     */
    private SHARE_MEDIA sharePlatform = null;

    /**
     * Set and cleared together by toggleLocation. locationName is shown in the layout, and
     * locationAddress is what startLive sends.
     */
    private String locationName;
    private String locationAddress;

    private ShareRequestListener shareListener;
    /**
     * Set to true only when Wi-Fi is detected. No shown code sets it back to false, so later
     * starts on mobile data skip the remind dialog.
     */
    private boolean readyToStart = false;
    /**
     * Kept so onRechargeConfirmed, called later by the dialog, can start with the same view.
     */
    private View startView;
    /**
     * Changed only by onSetPwdSuccessful and by a successful unlock in onPasswordClicked.
     */
    private boolean hasPassword;
    private String topic;

    public interface ShareRequestListener {
        void onShareRequested(SHARE_MEDIA target, View view, String title, List<String> invitedFriends, String location, boolean horizontal, boolean flipCamera);
    }

    public ChatTakeStartPageController(FragmentActivity activity, IncludeChatTakeStartPageBinding binding) {
        super(activity, binding);
        hostActivity = activity;
        permissions = new RxPermissions(activity);
        // If permission is granted, toggleLocation runs. Since locationName starts null, this
        // switches location on. Errors are only printed.
        permissions.request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(granted -> {
                    if (granted) toggleLocation();
                }, Throwable::printStackTrace);
        // Needed for onSetPwdSuccessful to receive events. onRelease unregisters.
        EventBus.getDefault().register(this);
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setShareListener(ShareRequestListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Called from the base constructor, before this class's fields are assigned. hostActivity,
     * permissions and the field initializers are not set yet.
     */
    @Override
    public void onRootViewReady(View rootView) {
        onViewBoundHook();
    }

    private void onViewBoundHook() {
    }

    public void onTitleChanged(String text) {
    }


    /**
     * When the camera is flipped the share target is sent as null. A missing address is sent as
     * "0", the tag list holds only the topic picked before the screen opened, if any, and
     * horizontal is always false.
     */
    private void startLive(View startView) {
        if (shareListener != null) {
            // Only the topic, if one is set, goes into the list.
            ArrayList<String> friendIds = new ArrayList<>();
            if (!TextUtils.isEmpty(topic)) {
                friendIds.add(topic);
            }
            shareListener.onShareRequested(isFlipCamera() ? null : sharePlatform, startView, binding.titleInput.getText().toString(), friendIds, locationAddress == null ? "0" : locationAddress, false, isFlipCamera());
        }
    }

    public void onStartClicked(View startView) {
        KeyboardUtil.hideKeyboard(startView);
        this.startView = startView;
        // With no connection, a toast is shown and nothing else happens.
        if (NetworkUtils.isConnected2()) {
            if (NetworkUtils.isWifiConnected()) {
                readyToStart = true;
            }
            String logMessage = "onStartClicked_________________" + readyToStart;
            if (readyToStart) {
                startLive(startView);
            } else {
                WspxTrafficManager trafficManager = WspxTrafficManager.getInstance();
                // The remind dialog is created once, then reused with this controller re-set as
                // its listener. The start continues only through the listener callbacks.
                trafficManager.isLive = true;
                if (trafficManager.remindDialog == null)
                    trafficManager.remindDialog = new NewRemindNetworkDialog();
                trafficManager.remindDialog.setListener(this);
                trafficManager.init(hostActivity, hostActivity.getSupportFragmentManager());
            }
        } else {
            ToastUtils.showNormal(R.string.start_live_fail_no_network);
        }

    }

    @Override
    public void onShowRemind() {
    }

    @Override
    public void onRechargeConfirmed() {
        // Uses the view stored by the last onStartClicked.
        startLive(startView);
    }

    @Override
    public void onRechargeCancelled() {

    }

    public void exitPage() {
        if (binding == null && activity == null){
            return;
        }

        // Logs two page-leave events, the first naming the vertical settings page. It then
        // detaches the root view and logs a page-view event carrying the user's id and display
        // number.
        LogEventModel eventModel = new LogEventModel();
        eventModel.category = "page";
        eventModel.eventType = "leave";
        eventModel.prepage = activity.getString(R.string.page_broadcast_setting_vertical);
        DogCat.getInstance().trackByEvent(eventModel);

        LogEventModel eventModel1 = new LogEventModel();
        eventModel1 .category = "page";
        eventModel1.eventType = "leave";
        DogCat.getInstance().trackByEvent(eventModel1);

        // Hiding first means the page disappears even when the root has no ViewGroup parent to
        // remove it from.
        getRootView().setVisibility(View.GONE);
        ViewParent vp = getRootView().getParent();
        // instanceof already fails for null, so only a ViewGroup parent is detached.
        if (vp != null && vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(getRootView());
        }
        LogEventModel eventModel2 = new LogEventModel();
        eventModel2.category="page";
        eventModel2.eventType="view";
        eventModel2.url=activity.getString(R.string.page_broadcast_vertical);
        eventModel2.rid= UserInfoCache.getUid()+"";
        eventModel2.no=UserInfoCache.getDisplayNo()+"";
        eventModel2.rcat=29+"";
        DogCat.getInstance().trackByEvent(eventModel2);

    }

    @Bindable
    public String getLocationName() {
        return locationName;
    }

    @Bindable
    public boolean hasLocation() {
        return locationName != null;
    }

    @Bindable
    public String getLocationLabel() {
        // When a location is set, the label is the name with a leading space. Otherwise it is a
        // fixed "off" label.
        return hasLocation() ? (locationName != null ? " " + locationName : " 定位中") : " 定位关";
    }

    @Bindable
    public boolean isFlipCamera() {
        return flipCamera;
    }

    @Bindable
    public SHARE_MEDIA getSharePlatform() {
        return sharePlatform;
    }

    public void backOrExit() {
        // Exit confirmation depends on the host type. Any other host activity gets no action.
        if (hostActivity instanceof TakeActivity) {
            ((TakeActivity) hostActivity).confirmExit();
        } else if (hostActivity instanceof ChatTakeActivity) {
            ((ChatTakeActivity) hostActivity).showExitConfirm();
        }
    }

    @Override
    public void onFlowRecharge() {
        // Called by the traffic dialog. It opens the free-data route through ARouter.
        ARouter.getInstance().build("/app/free/flow").navigation();
    }

    public void onPasswordClicked() {

        // With a password set, this asks the server to change encryption and unlocks on success.
        // Without one, it opens the password setting screen.
        if (hasPassword) {
            ApiFactory.create(StreamApi.class).setRoomEncryption(1)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public boolean onAssert(@NonNull GeneralResponse generalResponse) {
                            return true;
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse generalResponse) {
                            hasPassword = false;
                            // hasPassword was just set to false, so this always picks the unlocked
                            // icon.
                            Drawable setImgBeg = activity.getResources().getDrawable(hasPassword ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
                            binding.backButton.setImageDrawable(setImgBeg);
                            ToastUtils.showNormal("房间已公开");
                        }
                    });
        } else {
            ARouter.getInstance().build("/stream/livepwdsettingactivity").navigation();
        }
    }

    public void toggleLocation() {
        permissions.request("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(granted -> {
                    // On grant, the location is toggled. Turning it on copies LocationHelper's
                    // current locality fields after asking it for a location. Turning it off
                    // clears both fields.
                    if (granted) {
                        if (locationName == null) {
                            LocationHelper.requestLocation(activity);
                            locationAddress = LocationHelper.locality;
                            locationName = LocationHelper.displayLocality;
                        } else {
                            locationName = null;
                            locationAddress = null;
                        }
                        // hasLocation and the label are derived from locationName, so all three
                        // ids are notified for the layout to refresh.
                        notifyPropertyChanged(StreamBindingVariables.locationName);
                        notifyPropertyChanged(StreamBindingVariables.hasLocation);
                        notifyPropertyChanged(StreamBindingVariables.locationLabel);
                    } else {
                        ToastUtils.showNormal(activity, "分享位置需要定位权限，请在设置中打开");
                    }
                }, Throwable::printStackTrace);
    }

    public void toggleFlipCamera() {
        flipCamera = !flipCamera;
        notifyPropertyChanged(StreamBindingVariables.flipCamera);
    }

    public void setSharePlatform(SHARE_MEDIA sharePlatform) {
        // Choosing the current platform again clears it. For example, tapping the same target
        // twice leaves null.
        if (sharePlatform == this.sharePlatform) {
            this.sharePlatform = null;
        } else {
            this.sharePlatform = sharePlatform;
        }
        if (this.sharePlatform != null) {
            switch (this.sharePlatform) {
                case QQ:
                case QZONE:
                    // Two pairs of targets need their client app installed. If it is missing, a
                    // toast is shown and the choice is cleared.
                    if (!AppUtil2.isQqInstalled()) {
                        ToastUtils.showNormal("请安装QQ客户端");
                        this.sharePlatform = null;
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!AppUtil2.isWeixinInstalled()) {
                        ToastUtils.showNormal("请安装微信客户端");
                        this.sharePlatform = null;
                    }
                    break;
                default:
                    break;
            }
        }
        // Notified even when the value did not change, so the layout always redraws the share
        // buttons.
        notifyPropertyChanged(StreamBindingVariables.sharePlatform);
    }

    /**
     * Delivered on the main thread, so the icon can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessful(FullscreenEvent event) {

        String logMessage = "onSetPwdSuccessful(),isSettingSuccess=" + event.flag;
        Drawable setImgBeg = activity.getResources().getDrawable(event.flag ? R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
        binding.backButton.setImageDrawable(setImgBeg);
        // The event flag sets both the lock icon and hasPassword, so a later tap on the password
        // button unlocks or opens settings.
        hasPassword = event.flag;
    }

    /**
     * Lets layouts bind android:src to an int drawable id on an ImageButton.
     */
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageButton imageButton, @DrawableRes int resId) {
        imageButton.setImageResource(resId);
    }

    /**
     * 设置密码图标是否可见
     */
    public void setPasswordIconVisible(boolean isShowPasswordIcon) {
        // Returning early when the view is null prevents a crash if the layout has no such view.
        if (binding.backButton == null) return;
        binding.backButton.setVisibility(isShowPasswordIcon ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onRelease() {
        // Drops the listener and activity references and unregisters from EventBus. Afterwards,
        // methods that use activity no longer have one.
        shareListener = null;
        hostActivity = null;
        activity = null;
        EventBus.getDefault().unregister(this);
        super.onRelease();
    }
}
