/*
 * Drives the start page shown before going live: location opt-in, share target choice, room
 * password toggle and the start button. Data-binding getters expose location, expanded and
 * shareMedia, and each change calls notifyPropertyChanged so the layout refreshes. Starting goes
 * through a network check: on Wi-Fi it calls sendShare at once, on mobile data it opens the
 * traffic reminder with this instance as listener and sends only after onRechargeConfirmed. The
 * host receives title, topic, location code, audio flag and password state through ShareCallback.
 * Password results arrive as FullscreenEvent over EventBus; onRelease must run to unregister and
 * drop the activity references.
 */
package com.cydezo.module.stream.controller;

import android.Manifest;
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
import com.cydezo.biz.strategy.dataplan.NewRemindNetworkDialog;
import com.cydezo.biz.strategy.dataplan.RemindNetworkListener;
import com.cydezo.biz.strategy.dataplan.WspxTrafficManager;
import com.cydezo.biz.strategy.utils.LocationHelper;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.KeyboardUtil;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.StreamApi;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBinding;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.cache.UserInfoCache;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

public class TakeStartPageController extends BaseController<IncludeTakeStartPageBinding> implements RemindNetworkListener {

    private String locationCode;
    private RxPermissions rxPermissions;
    /**
     * Toggled by toggleExpanded; when true sendShare passes no share media and sets the audio
     * flag.
     */
    private boolean expanded = false;
    /**
     * Null means no share target; selectShareMedia toggles it and resets it when the chosen client
     * is not installed.
     */
    private SHARE_MEDIA shareMedia = null;
    private ShareCallback shareCallback;
    private boolean hasPassword;
    private String location;
    private FragmentActivity hostActivity;
    /**
     * Becomes true on the first start tap made on Wi-Fi and is never reset here, so later taps
     * send directly even off Wi-Fi.
     */
    private boolean startClicked = false;
    private View clickedView;
    private String topic;

    public TakeStartPageController(FragmentActivity activity, IncludeTakeStartPageBinding binding) {
        super(activity, binding);
        hostActivity = activity;
        rxPermissions = new RxPermissions(activity);
        // When granted, requestLocation runs and asks again; since location starts null, that call
        // fetches the location rather than clearing it.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                requestLocation();
            }
        }, Throwable::printStackTrace);
        // Must be balanced by onRelease, which unregisters.
        EventBus.getDefault().register(this);
    }

    private void clearState() {
    }

    public interface ShareCallback {
        void onShare(SHARE_MEDIA shareMedia, View view, String title, List<String> checkedIds, String location, boolean starLive,
                     boolean isAudio, int remaindCount);
    }

    /**
     * Does nothing until setShareCallback has been called. The list holds at most one entry, the
     * topic set through setTopic.
     */
    private void sendShare(View view) {
        if (shareCallback != null) {
            ArrayList<String> shareTo = new ArrayList<>();
            // The topic picked before the screen opened goes out as the live's one tag.
            if (!TextUtils.isEmpty(topic)) {
                shareTo.add(topic);
            }
            // Location code falls back to "0" when unset; the last argument is 1 with a password
            // and 0 without, and starLive is always false here.
            shareCallback.onShare(isExpanded() ? null : shareMedia, view, binding.startPageEditText.getText().toString(), shareTo,
                    (locationCode == null ? "0" : locationCode), false, isExpanded(), hasPassword ? 1 : 0);
        }
    }

    /**
     * The clicked view is kept so onRechargeConfirmed can send the share later with the same view.
     */
    public void onStartClicked(View view) {
        KeyboardUtil.hideSoftInput(view);
        clickedView = view;
        if (NetworkUtils.isConnected()) {
            // Only Wi-Fi skips the traffic reminder; a connected mobile network goes through
            // WspxTrafficManager.
            if (NetworkUtils.isWifi()) {
                startClicked = true;
            }
            String s = "onStartClicked_________________" + startClicked;
            if (startClicked) {
                sendShare(view);
            } else {
                // Marks the traffic manager as live, reuses or creates its reminder dialog, and
                // sets this as its listener before init shows the flow.
                WspxTrafficManager spxTrafficManager = WspxTrafficManager.getInstance();
                spxTrafficManager.isLive = true;

                if (spxTrafficManager.remindDialog == null) {
                    spxTrafficManager.remindDialog = new NewRemindNetworkDialog();
                }
                spxTrafficManager.remindDialog.setListener(this);
                spxTrafficManager.init(hostActivity, hostActivity.getSupportFragmentManager());
            }
        } else {
            ToastUtils.showNormal(R.string.start_live_fail_no_network);
        }
    }

    @Override
    public void onShowRemind() {
    }

    @Override
    public void onFlowRecharge() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/free/flow").navigation();
    }

    @Override
    public void onRechargeConfirmed() {
        // The user accepted mobile data use, so the share deferred by onStartClicked is sent now.
        sendShare(clickedView);
    }

    /**
     * Cancelling sends nothing and leaves startClicked false, so the next start tap on mobile data
     * shows the reminder again.
     */
    @Override
    public void onRechargeCancelled() {
    }

    /**
     * Skipped entirely once onRelease has nulled activity. Logs two page leave events, detaches
     * the root view from its parent, then logs a view event for the broadcast page with the user's
     * uid and display number.
     */
    public void leavePage() {
        if (binding != null && activity != null) {
            LogEventModel logEvent = new LogEventModel();
            logEvent.category = "page";
            logEvent.eventType = "leave";
            logEvent.prepage = activity.getString(R.string.page_broadcast_setting_vertical);
            DogCat.getInstance().trackByEvent(logEvent);

            logEvent = new LogEventModel();
            logEvent.category = "page";
            logEvent.eventType = "leave";

            DogCat.getInstance().trackByEvent(logEvent);
            // The view is hidden first and then removed, and only when its parent is a ViewGroup.
            getRootView().setVisibility(View.GONE);
            ViewParent parent = getRootView().getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(getRootView());
            }

            logEvent = new LogEventModel();
            logEvent.category = "page";
            logEvent.eventType = "view";
            logEvent.url = activity.getString(R.string.page_broadcast_vertical);
            logEvent.rid = UserInfoCache.getUid() + "";
            logEvent.no = "" + UserInfoCache.getDisplayNo();
            logEvent.rcat = "29";
            DogCat.getInstance().trackByEvent(logEvent);
        }
    }


    @Bindable
    public String getLocation() {
        return location;
    }

    public void onLocationChanged(String location) {
    }

    @Bindable
    public boolean hasLocation() {
        return location != null;
    }

    @Bindable
    public String getLocationText() {
        // Returns " " + location when a location is set, otherwise a leading space and a fixed
        // location-off text.
        return hasLocation() ? (location != null ? " " + location : " " + "定位中") : " " + "定位关";
    }

    @Bindable
    public boolean isExpanded() {
        return expanded;
    }

    @Bindable
    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void closeActivity() {
        ((TakeActivity) hostActivity).confirmExit();
    }

    /**
     * With a password set this asks the server to open the room; without one it opens the password
     * setting screen, whose result comes back as FullscreenEvent.
     */
    public void onPasswordClick() {
        if (hasPassword) {
            // Results are observed on the main thread because onSuccess changes the binding's
            // icon.
            ApiFactory.create(StreamApi.class).setRoomEncryption(1).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                    new ApiCallback<GeneralResponse>() {
                        @Override
                        public boolean onAssert(@NonNull GeneralResponse response) {
                            return true;
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            // After the server confirms, the state becomes passwordless, so the
                            // unlock icon is always chosen.
                            hasPassword = false;
                            Drawable drawable = activity.getResources().getDrawable(hasPassword ?
                                    R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
                            binding.backButton.setImageDrawable(drawable);
                            ToastUtils.show("房间已公开");
                        }
                    }
            );
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/stream/livepwdsettingactivity").navigation();
        }
    }


    /**
     * Works as a toggle once permission is granted: no location fetches one, an existing location
     * clears it. A denied request only shows a toast.
     */
    public void requestLocation() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            if (!aBoolean) {
                ToastUtils.showNormal(activity, "分享位置需要定位权限，请在设置中打开");
            } else {

                // Reads LocationHelper's locality fields right after requesting, so they hold
                // whatever the helper has at that moment.
                if (location == null) {
                    LocationHelper.requestLocation(activity);
                    locationCode = LocationHelper.locality;
                    location = LocationHelper.displayLocality;

                } else {
                    location = null;
                    locationCode = null;

                }
                // All three bound properties derive from location, so each must be refreshed after
                // it changes.
                notifyPropertyChanged(BindingVariables.location);
                notifyPropertyChanged(BindingVariables.hasLocation);
                notifyPropertyChanged(BindingVariables.locationText);
            }
        }, Throwable::printStackTrace);

    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyPropertyChanged(BindingVariables.expanded);
    }

    /**
     * Lets layouts bind a drawable resource id to android:src on an ImageButton.
     */
    @BindingAdapter("android:src")
    public static void setImageSrc(ImageButton button, @DrawableRes int imageRes) {
        button.setImageResource(imageRes);
    }


    @Override
    public void onRootViewReady(View root) {
        clearState();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * INVISIBLE keeps the button's space in the layout rather than collapsing it.
     */
    public void setPasswordIconVisible(boolean visible) {
        if (binding.backButton == null) return;
        binding.backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Clears the callback and activity references before unregistering from EventBus and handing
     * over to the base release.
     */
    @Override
    public void onRelease() {
        shareCallback = null;
        hostActivity = null;
        activity = null;
        EventBus.getDefault().unregister(this);
        super.onRelease();
    }

    /**
     * Delivered on the main thread; the event flag sets both the lock icon and hasPassword, so a
     * later onPasswordClick knows which way to go.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPwdSuccessful(FullscreenEvent event) {

        String message = "onSetPwdSuccessful(),isSettingSuccess=" + event.flag;
        Drawable drawable = activity.getResources().getDrawable(event.flag ?
                R.drawable.module_stream_icon_pwd_lock : R.drawable.module_stream_icon_pwd_unlock);
        binding.backButton.setImageDrawable(drawable);
        hasPassword = event.flag;
    }


    public void selectShareMedia(SHARE_MEDIA share) {
        // Picking the current target again clears it: choosing QQ twice leaves shareMedia null.
        if (share == shareMedia) {
            shareMedia = null;
        } else {
            shareMedia = share;
        }
        if (shareMedia == null) {
            //不需要验证
        } else {
            // Only the QQ and WeChat targets are checked for an installed client; other targets
            // are kept as chosen.
            switch (shareMedia) {
                case QQ:
                case QZONE:
                    if (!AppUtil2.isQQInstalled()) {
                        ToastUtils.show("请安装QQ客户端");
                        shareMedia = null;
                    }
                    break;
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    if (!AppUtil2.isWeChatInstalled()) {
                        ToastUtils.show("请安装微信客户端");
                        shareMedia = null;
                    }
                    break;
            }
        }

        notifyPropertyChanged(BindingVariables.shareMedia);
    }
}
