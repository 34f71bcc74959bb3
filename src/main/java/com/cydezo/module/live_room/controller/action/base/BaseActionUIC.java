/*
 * Controller for the live room's action area: a banner of activity actions, a first-charge button
 * and dialog, a floating ad web view, a timed image ad and a popup window for activity links. Room
 * identity (roomUid, roomNo, categoryId) is seeded from RoomContext in the constructor and then
 * overwritten by the room-info observer started in onActive, which pushes the values to the
 * presenter and fetches actions. The View overrides build or refresh these parts, inflating each
 * ViewStub on first use and reusing the inflated view afterwards. onActive registers with EventBus
 * and onDestroy unregisters it and calls release, which frees the web bridges, the web view,
 * banner autoplay and the ad countdown.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.bean.AllowEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.dialog.VerFirstChargeDialog;
import com.cydezo.biz.recharge.fragment.FirstRechargePaySuccessDialogFragment;
import com.cydezo.biz.recharge.fragment.RechargeSuccessDialog;
import com.cydezo.biz.recharge.model2.ReservedModel;
import com.cydezo.biz.recharge.model2.ReservedModelTwo;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz_webview.LoadListener;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz_webview.task.LoadUrlTask;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.recreation_or_voice.ActionContract;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.player_float.PlayerFloatContract;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.util.WeekStarTracker;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.ActionBean;
import com.sh.sc.session.model.FloatAdsModel;
import com.sh.sc.session.model.bean.AdsBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.bradadex.popup.BradaDexPopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.RoomFansMedalBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

import app.user.cache.UserInfoCache;

/**
 * Base action controller; subclasses override shouldShowActions to control whether the
 * first-charge button is shown.
 */
@Presenter(BaseActionPresenter.class)
public class BaseActionUIC<T extends BaseActionContract.Presenter> extends BaseController<T> implements BaseActionContract.View<T> {
    /**
     * Request code checked in onActivityResult; the success dialog appears only when it matches
     * and the result is RESULT_OK.
     */
    private static final int REQUEST_RECHARGE = 1;
    protected ConstraintLayout actionsLayout;
    protected Banner banner;
    /**
     * Last orientation from onOrientationChanged; hideWebView uses it to slide the web view out
     * sideways in landscape and downwards in portrait.
     */
    protected boolean landscape;
    private final String simpleName = getClass().getSimpleName();
    private FrameLayout adsContainer;
    private QMWebView actionWebView;
    private ImageView imageAdsView;
    private ImageView firstChargeImage;
    private ActionJsBridge bridge;
    private ActionJsBridge googleAdsBridge;
    private QMWebView googleAdsWebView;
    private ImageView googleAdsCloseView;
    private RelativeLayout floatAdsLayout;
    /**
     * One dialog instance shared by the delayed auto-popup in setHonorUrl and the button click;
     * its arguments are replaced before each use.
     */
    private VerFirstChargeDialog firstChargeDialog;
    private BradaDexPopupWindow actionPopup;
    /**
     * Countdown that hides the image ad; a new one is created per loaded image and release cancels
     * the latest.
     */
    private AdsCountdownTimer adsCountdown;
    /**
     * Room values start from RoomContext and are overwritten by observeRoomInfo; URL builders and
     * the JS bridge providers read them at call time, so they always see the latest values.
     */
    private int categoryId;
    private int roomNo, roomUid;
    /**
     * Set by bindBottomMenu; while null, menu actions coming from the JS bridge are dropped.
     */
    private BottomMenuContract.BottomMenuListener bottomMenuListener;

    /**
     * Lambdas read this.honorUrl when they run, so a later setHonorUrl call changes what a pending
     * popup or a later click sends.
     */
    private String honorUrl;
    private String deviceUuid;
    private String anchorNickname;
    private String anchorNo;

    /**
     * Fields are only seeded when the host activity is a RoomContext; otherwise they stay 0 until
     * room info arrives.
     */
    public BaseActionUIC(ControllerActivity controllerActivity) {
        super(controllerActivity);
        if (controllerActivity instanceof RoomContext) {
            RoomContext roomContext = (RoomContext) controllerActivity;
            roomUid = roomContext.getAnchorUid();
            try {
                // The room title is parsed as a number; a non-numeric title such as "abc" throws
                // NumberFormatException, which is swallowed, leaving roomNo at 0.
                roomNo = Integer.parseInt(roomContext.getRoomTitle());
            } catch (Exception e) {
            }
            categoryId = roomContext.getRoomId2();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    public void initViews() {
        actionsLayout = findView(R.id.cl_actions);
        // Device UUID is cached once here for the banner click events.
        deviceUuid = DeviceUtil2.getUuid();
        // The action layout starts visible.
        showActionsLayout(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 横竖屏时隐藏
     */
    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        this.landscape = landscape;
        // On rotation the action page is blanked and its container hidden at once;
        // hideAdsContainer also sets the player float view's loading flag.
        if (null != actionWebView) {
            actionWebView.loadBlankPage();
            hideAdsContainer();
        }

        // A non-null banner means showBanner has already inflated it, so actions are fetched again
        // for the new orientation.
        if (null != banner) {
            presenter.fetchActions();
        }

        // Only portrait forces the layout visible; landscape keeps whatever visibility it had.
        if (!landscape) {
            showActionsLayout(true);
        }

        // The first-charge image follows shouldShowActions on every rotation, which also sends
        // tracking id 3637 whenever it is made visible.
        setFirstChargeVisible(shouldShowActions());
    }

    @Override
    public void hideFirstChargeButton() {
        if (null == firstChargeImage) return;
        firstChargeImage.setVisibility(View.GONE);
    }

    protected void showActionsLayout(boolean show) {
        if (null != actionsLayout) {
            actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setupFloatAds() {
        // After inflate the stub leaves the view tree, so later calls find no stub and keep the
        // earlier floatAdsLayout.
        ViewStub vsFloatAds = this.findView(R.id.vs_float_ads);
        if (vsFloatAds != null) {
            floatAdsLayout = (RelativeLayout) vsFloatAds.inflate();
        }

        googleAdsWebView = findView(R.id.web_google_ads_float);
        googleAdsCloseView = findView(R.id.iv_google_ads_close);
        // The close click does nothing when the float layout was never inflated; otherwise it
        // sends tracking id 4582 and hides the whole float layout.
        googleAdsCloseView.setOnClickListener(v -> {
            if (null == floatAdsLayout) return;
            DogCat.getInstance().trackById(4582);
            floatAdsLayout.setVisibility(View.GONE);
        });

        // Listeners and the JS bridge are attached before the load that is posted below.
        setupGoogleAds();
        if (null != googleAdsWebView) {
            // post defers the load to a later pass of the UI thread; the null check is repeated
            // inside the runnable.
            googleAdsWebView.post(() -> {
                if (googleAdsWebView != null) {
                    googleAdsWebView.clearCache(true);
                    // Room uid and category id are passed as strings, for example roomUid 1001 and
                    // categoryId 3 become "1001" and "3", and appended to the ad URL.
                    googleAdsWebView.loadUrl(UrlUtils.appendTwoParamsWithFuid(WebLinks.GOOGLE_AD_URL, roomUid + "", categoryId + ""));
                    // Showing the float ad hides the first-charge button.
                    if (null != firstChargeImage) {
                        firstChargeImage.setVisibility(View.GONE);
                    }
                    floatAdsLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void refreshGuardBuyH5() {
        // Acts only while the action page's URL contains the guard-buy URL; a JS reload is queued
        // as a LoadUrlTask of type 2 rather than run directly.
        if (null != actionWebView && actionWebView.getUrl().contains(WebLinks.H5Urls.GUARD_BUY_URL)) {
            LoadUrlTask task = new LoadUrlTask(2, "javascript:window.location.reload();");
            actionWebView.addPendingTask(task);
            Logger.log("Felix", "add task refreshH5OnGuardBuySuccess", new Object[0]);
        }
    }

    @Override
    public void showRechargeSuccess(int money) {
        // The dialog always gets first_charge 6 and isFirstCharge true; getContext must be an
        // AppCompatActivity or the cast throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putInt("first_charge", 6);
        bundle.putBoolean("isFirstCharge", true);
        RechargeSuccessDialog dialog = new RechargeSuccessDialog();
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "rechargeSuccessDialog");
    }

    @Override
    public void setActionsVisible(boolean visible) {
        showActionsLayout(visible);
    }

    @Override
    public boolean onBackPressed() {
        // While the ads container is on screen, back slides the web view out and the event is
        // consumed; otherwise the base controller decides.
        if (null != adsContainer && adsContainer.isShown()) {
            hideWebView();
            setAbortBackPressed(true);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    private void notifyFirstChargeStrategy() {
        // Does nothing without an action web view or a controller registered as
        // ActionContract.ActionViewContract; otherwise that controller opens the daily-pay URL.
        if (actionWebView != null) {
            BaseActionContract.View listener = getController(ActionContract.ActionViewContract.class);
            if (listener != null) {
                listener.openActionUrl(WebLinks.H5Urls.DAILY_PAY_URL);
            }
        }
    }

    /**
     * Default EventBus thread mode, so this runs on whatever thread posts the event.
     */
    @Subscribe
    public void onEvent(final ReservedModelTwo event) {
        notifyFirstChargeStrategy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AllowEvent event) {
        // A true flag hides the action layout and a false flag shows it.
        showActionsLayout(!event.flag);
    }

    @Override
    public void setHonorUrl(String honorUrl) {
        this.honorUrl = honorUrl;
        // 是否第一次请求Honor,若登录，且在24小时之内没有请求过，则做它

        if (UserInfoCache.isLoggedIn()) {
            // 只弹一次， 在24小时之内
            long gap = System.currentTimeMillis() - PreferenceUtils.getInstance("Constant").getLong("is_first_charge_history", 0L);
            // The popup is scheduled only if more than 86,400,000 ms have passed since the stored
            // time; with nothing stored the default 0 makes the gap the whole current epoch time,
            // so the popup is scheduled.
            if (gap > 24 * 3600 * 1000) {
                // Runs 60,000 ms later; commitAllowingStateLoss lets the add proceed even after
                // the activity state is saved.
                ThreadUtils.postDelayed(() -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("honor_url", this.honorUrl);
                    RoomFansMedalBean roomFansMedalBean = presenter.getFansMedal();
                    if (roomFansMedalBean != null) {
                        bundle.putString("honor_name", roomFansMedalBean.name);
                    }
                    bundle.putInt("room_id", roomUid);

                    if (null == firstChargeDialog) {
                        firstChargeDialog = new VerFirstChargeDialog();
                    }

                    firstChargeDialog.setArguments(bundle);
                    getActivity2().getSupportFragmentManager()
                            .beginTransaction()
                            .add(firstChargeDialog, "")
                            .commitAllowingStateLoss();
                    // The time is stored in the "Constant" preferences only when the popup
                    // actually runs, starting the next 24-hour window.
                    PreferenceUtils.getInstance("Constant").putLong("is_first_charge_history", System.currentTimeMillis());
                }, 60 * 1000);
            }

        }

        // The button is inflated once; a missing stub returns early and also skips the visibility
        // update at the end.
        if (null == firstChargeImage) {
            ViewStub stub = (ViewStub) findView(R.id.vs_first_charge);

            if (stub == null) {
                return;
            }

            firstChargeImage = (ImageView) stub.inflate();
            // ClickUtil2 filters repeated taps, and a logged-out user is sent to phone login
            // without a dialog.
            firstChargeImage.setOnClickListener(v -> {
                if (ClickUtil2.isFastClick()) {
                    return;
                }

                if (!UserInfoCache.isLoggedIn()) {
                    ARouter.getInstance().build("/login/phone/on").navigation();
                    return;
                }
                DogCat.getInstance().trackById(3636);
                // Same bundle as the delayed auto-popup: honor URL, fan medal name when present,
                // and room uid.
                Bundle bundle = new Bundle();
                bundle.putString("honor_url", this.honorUrl);
                RoomFansMedalBean roomFansMedalBean = presenter.getFansMedal();
                if (roomFansMedalBean != null) {
                    bundle.putString("honor_name", roomFansMedalBean.name);
                }
                bundle.putInt("room_id", roomUid);
                if (null == firstChargeDialog) {
                    firstChargeDialog = new VerFirstChargeDialog();
                }

                firstChargeDialog.setArguments(bundle);
                // When the dialog is already attached, a remove transaction is committed; the show
                // below runs only if isAdded reports false at that point.
                if (firstChargeDialog.isAdded()) {
                    getActivity2().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(firstChargeDialog)
                            .commit();
                }

                if (!firstChargeDialog.isAdded()) {
                    firstChargeDialog.show(getActivity2().getSupportFragmentManager(), "");
                    // executePendingTransactions runs the show at once, so isAdded is already true
                    // when the next tap checks it.
                    getActivity2().getSupportFragmentManager().executePendingTransactions();
                }
            });
        }

        // Visibility is refreshed on every call, whether or not the button was just inflated.
        setFirstChargeVisible(shouldShowActions());
    }

    @Override
    public void refreshNobleH5(@NonNull String action) {
        // Acts only on the noble-buy page and with a non-empty action; the action string is queued
        // as a LoadUrlTask of type 1.
        if (null != actionWebView && actionWebView.getUrl().contains(WebLinks.H5Urls.NOBLE_BUY_URL)) {
            if (TextUtils.isEmpty(action)) {
                return;
            }
            LoadUrlTask loadUrlTask = new LoadUrlTask(1, action);
            actionWebView.addPendingTask(loadUrlTask);
            Logger.log("Felix", "add task refreshH5OnNobleBuySuccess", new Object[0]);
        }
    }

    @Override
    public void onActive() {
        // Should run once per registration; EventBus rejects registering the same subscriber
        // twice, and onDestroy does the matching unregister.
        observeRoomInfo();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ReservedModel event) {
        // Tells a visible action page the payment result with argument 0; onRechargeResult passes
        // 1 on success.
        if (null != actionWebView && actionWebView.isShown()) {
            actionWebView.loadUrl("javascript:window.webviewPaySuccess(0)");
        }
    }

    @Override
    public void release() {
        if (null != bridge) {
            bridge.release();
        }

        if (null != googleAdsBridge) {
            googleAdsBridge.release();
        }

        if (null != adsContainer && null != actionWebView) {
            // A running animation is cancelled before the web view is destroyed and the container
            // is emptied.
            if (actionWebView.getAnimation() != null) {
                actionWebView.getAnimation().cancel();
            }
            actionWebView.destroy();
            adsContainer.removeAllViews();
        }
        if (null != banner) {
            banner.stopAutoPlay();
        }
        if (adsCountdown != null) {
            adsCountdown.cancel();
        }
    }

    @Override
    public void showBanner(@NonNull List<ActionBean> actions) {
        // The stub inflates only on the first call; later calls reuse the banner already held in
        // the field.
        ViewStub vsBanner = this.findView(R.id.vs_lunbo);
        if (vsBanner != null) {
            banner = (Banner) vsBanner.inflate();
        }
        if (banner == null) {
            return;
        }
        // An empty list hides the banner and sets no loader, images or listeners.
        if (actions.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImageLoader(new ImageLoader() {

                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Each image path is converted with toString and loaded through ImageLoader3.
                    ImageLoader3.load(context, path.toString(), imageView);
                }
            });
            // Images are added in the same order as actions, so the click position indexes actions
            // directly.
            List<String> images = new ArrayList<>();
            for (ActionBean actionVo : actions) {
                images.add(actionVo.pic);
            }
            banner.setImages(images);
            banner.isAutoPlay(true);
            // Each slide stays for 10,000 ms while autoplay is on.
            banner.setDelayTime(10 * 1000);
            banner.start();
            banner.setOnBannerListener(position -> {
                // Taps within 1000 ms of the previous accepted tap are ignored.
                if (ClickUtil2.isFastClick(1000)) {
                    return;
                }
                final ActionBean action = actions.get(position);
                // Each click sends two events: this fixed click model with the device uuid, then
                // id 3591 with the action link as the event name.
                LogEventModel bindEvent = new LogEventModel();
                bindEvent.new_flag = 1;
                bindEvent.action = "click";
                bindEvent.verify = "13000_036";
                bindEvent.block = "live_room";
                bindEvent.zone = "room_top";
                bindEvent.carrier = "activity_list";
                bindEvent.uuid = deviceUuid;
                DogCat.getInstance().trackByEvent(bindEvent);
                DogCat.getInstance().trackById(3591, new ActionLinkTrackEvent(action));
                // The room parameters are appended here, but this URL is only used for the web
                // view route.
                String url = UrlUtils.appendTwoParamsWithFuid(action.link, roomUid + "", categoryId + "");
                // Kind 2 opens the raw link in the popup (room values go to it separately); any
                // other kind opens the common web view. Before room info arrives, anchorNo and
                // anchorNickname are null and the concatenation sends the text "null".
                if (2 == action.getActivity_kind()) {
                    if (!TextUtils.isEmpty(action.link)) {
                        showActionPopup(action.link);
                    }
                } else {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", action.title)
                            .withString("web", url)
                            .withString("anchor_id", roomUid + "")
                            .withString("OpenNobleActivity:noble_anchor_no", anchorNo + "")
                            .withString("OpenNobleActivity:noble_anchor_name", anchorNickname + "")
                            .navigation();
                }
            });
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Kept per listener instance and starts at page 0.
                int lastPosition = 0;

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Wrap-around is checked first: with 3 actions, 2→0 logs right and 0→2 logs
                    // left, while 1→2 logs right. With 2 actions, 0→1 hits the second branch and
                    // logs left.
                    if (i == 0 && lastPosition == actions.size() - 1) {
                        Logger.log("Banner", "right swipe", new Object[0]);
                    } else if (lastPosition == 0 && i == actions.size() - 1) {
                        Logger.log("Banner", "left swipe", new Object[0]);
                    } else if (lastPosition < i) {
                        Logger.log("Banner", "right swipe", new Object[0]);
                    } else if (lastPosition > i) {
                        Logger.log("Banner", "left swipe", new Object[0]);
                    }
                    lastPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            // The page indicator is shown only when there is more than one action.
            if (1 < actions.size()) {
                banner.setIndicatorVisibility(View.VISIBLE);
            } else {
                banner.setIndicatorVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchStateEvent event) {
        // Runs on the main thread and hides the first-charge button if it exists.
        if (null != firstChargeImage) {
            firstChargeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void openActionUrl(String url) {
        // A null or empty URL is ignored; anything else opens in the action popup.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showActionPopup(url);
    }

    private void setFirstChargeVisible(boolean firstChargeVisible) {
        if (firstChargeImage == null) return;
        if (firstChargeVisible) {
            // Tracking id 3637 is sent on every call with true, including calls made while the
            // button is already visible.
            DogCat.getInstance().trackById(3637);
        }
        firstChargeImage.setVisibility(firstChargeVisible ? View.VISIBLE : View.GONE);
    }

    private void hideWebView() {
        // Returns at once when the container is not on screen, so repeated close requests start
        // only one slide.
        if (!adsContainer.isShown()) {
            return;
        }

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the slide ends the container is hidden, a leave event is tracked with the
                // current page URL, and the page is blanked.
                actionWebView.clearAnimation();
                adsContainer.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(actionWebView.getUrl())) {
                    WeekStarTracker.trackLeave(actionWebView.getUrl());
                }
                actionWebView.loadBlankPage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };

        // The player float view's loading flag is set before the slide starts, not when it ends.
        PlayerFloatContract.View2 view = getController(PlayerFloatContract.View2.class);
        if (null != view) {
            view.setLoading(true);
        }
        // The slide lasts 400 ms and moves the view by one full screen width in landscape or one
        // full screen height in portrait.
        if (landscape) {
            actionWebView.animate().translationX(ScreenUtils.getScreenWidth()).setListener(listener).setDuration(400).start();
        } else {
            actionWebView.animate().translationY(ScreenUtils.getScreenHeight()).setListener(listener).setDuration(400).start();
        }
    }

    private void hideAdsContainer() {
        // Hides the container immediately, with no animation and no leave tracking, unlike
        // hideWebView.
        adsContainer.setVisibility(View.GONE);
        PlayerFloatContract.View2 view = getController(PlayerFloatContract.View2.class);
        if (null != view) {
            view.setLoading(true);
        }
    }

    private void applyWebViewLayout() {
        actionWebView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dp2px(280), 0xFFFFFFFF, Gravity.RIGHT));
    }

    private void setupGoogleAds() {
        // Background color 0 makes the ad web view transparent; the load listener ignores both
        // outcomes.
        googleAdsWebView.setBackgroundColor(0);
        googleAdsWebView.setOnLoadListener(new LoadListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });

        // The close button appears only after the page reports that an ad is shown, and this also
        // sends tracking id 4580.
        googleAdsWebView.setOnGoogleAdsShowListener(() -> {
            if (googleAdsCloseView != null) {
                DogCat.getInstance().trackById(4580);
                googleAdsCloseView.setVisibility(View.VISIBLE);
            }
        });

        googleAdsBridge = buildWebBridge(googleAdsWebView);
    }

    private void showActionPopup(String url) {
        // Only one popup is kept; any popup still showing is dismissed before a new one is
        // created.
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        final double ratio = 1.38;
        // The size argument is screen width × 1.38 cast to int, for example 1080 px gives 1490.4,
        // stored as 1490.
        actionPopup = new BradaDexPopupWindow(getActivity2(), actionsLayout, (int) (ScreenUtils.getScreenWidth() * ratio));
        // Room uid and category id are passed as strings alongside the page URL.
        actionPopup.loadPageFull(url, roomUid + "", categoryId + "", false);
    }

    /**
     * Only onFinish acts: it hides the image ad once the countdown ends.
     */
    private class AdsCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public AdsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (imageAdsView != null) {
                imageAdsView.setVisibility(View.GONE);
                UserInfoCache.isLoggedIn();
            }
        }
    }

    @Override
    public void showImageAds(FloatAdsModel floatAdsModel) {
        // Expects at least one ad with at least one material; an empty list throws
        // IndexOutOfBoundsException on the load line below.
        ViewStub vsFloatAds = this.findView(R.id.vs_img_ads);
        if (vsFloatAds != null) {
            imageAdsView = (ImageView) vsFloatAds.inflate();
        }

        if (imageAdsView == null) {
            return;
        }
        // Tracking id 4592 is sent and the view is shown before the image finishes loading.
        DogCat.getInstance().trackById(4592);
        imageAdsView.setVisibility(View.VISIBLE);
        ImageLoader3.load(getContext(), floatAdsModel.getAdsList().get(0).getMaterial().get(0).getSrc(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                imageAdsView.setImageBitmap(bitmap);
                // "start" monitors are reported only after the bitmap has loaded.
                reportAdsMonitor("start", floatAdsModel);
                long countDownSec;
                try {
                    // A duration of 0 or any failure while reading it falls back to 5 seconds.
                    countDownSec = floatAdsModel.getAdsList().get(0).getMaterial().get(0).getDuration() == 0 ? 5 : floatAdsModel.getAdsList().get(0).getMaterial().get(0).getDuration();
                } catch (Exception e) {
                    countDownSec = 5;
                }
                // The countdown is the duration plus 100 ms, for example 5 s gives 5100 ms, with a
                // tick every 1000 ms.
                adsCountdown = new AdsCountdownTimer(countDownSec * 1000 + 100, 1000);
                adsCountdown.start();
            }

            @Override
            public void onFailed() {
            }
        });

        imageAdsView.setOnClickListener(v -> {
            // Each click sends tracking id 4585 and reports the "click" monitors before opening
            // the link.
            DogCat.getInstance().trackById(4585);
            reportAdsMonitor("click", floatAdsModel);
            String ln = floatAdsModel.getAdsList().get(0).getMaterial().get(0).getLn();
            if (!TextUtils.isEmpty(ln)) {
                // Links starting with "fennevel" are opened with an ACTION_VIEW intent; all other
                // links open in the shareable web view with fuid params.
                if (ln.startsWith("fennevel")) {
                    Uri uri = Uri.parse(ln);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(it);
                } else {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "")
                            .withString("web", UrlUtils.appendFuidParams(ln, null))
                            .withBoolean("shareable", true)
                            .navigation();
                }
            }
        });
    }

    private void reportAdsMonitor(String target, FloatAdsModel floatAdsModel) {
        // Sends a request via ApiFactory.get to every monitor URL whose type equals target, so
        // "start" and "click" hit separate lists; any exception, such as missing lists, is
        // swallowed.
        try {
            List<AdsBean.MaterialBean.MonitorsBean> monitorsBeans = floatAdsModel.getAdsList().get(0).getMaterial().get(0).getMonitors();
            for (int i = 0; i < monitorsBeans.size(); i++) {
                if (target.equals(monitorsBeans.get(i).getType())) {
                    ApiFactory.get(monitorsBeans.get(i).getUrl()).execute().subscribe();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void bindBottomMenu(Class<?> bottomMenuListener) {
        // The controller found by class is kept only if it implements BottomMenuListener;
        // otherwise the field stays as it was.
        Object parent = getController(bottomMenuListener);
        if (parent instanceof BottomMenuContract.BottomMenuListener) {
            this.bottomMenuListener = ((BottomMenuContract.BottomMenuListener) parent);
        }
    }

    private ActionJsBridge buildWebBridge(QMWebView actionWebView) {
        // Providers are lambdas, so the bridge reads the current room fields each time; a close
        // request from the page triggers hideWebView.
        return new ActionJsBridge.Builder(getActivity2(), actionWebView.getBridgeInterface())
                .categoryIdProvider(() -> String.valueOf(categoryId))
                .roomNoProvider(() -> String.valueOf(roomNo))
                .roomUidProvider(() -> roomUid)
                .closeListener((link) -> hideWebView())
                .menuActionListener(url -> {
                    if (bottomMenuListener != null) {
                        bottomMenuListener.onBridgeAction(url);
                    }
                })
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RECHARGE && resultCode == Activity.RESULT_OK) {
            // The amount defaults to 0 when no intent data comes back.
            int chargeMoney = 0;
            if (data != null) {
                chargeMoney = data.getIntExtra("charge_money", 0);
            }
            showRechargeSuccess(chargeMoney);
        }
    }

    @Override
    public void onRechargeResult(int requestCode, boolean result) {
        // On success the action page is told the result with argument 1; otherwise, after 500 ms,
        // a new FirstRechargePaySuccessDialogFragment is shown with the image URL stored under
        // first_charge_img_url (empty if absent), the fan medal name and the room uid.
        if (result) {
            if (actionWebView != null) {
                actionWebView.loadUrl("javascript:window.webviewPaySuccess(1)");
            }
        } else {
            ThreadUtils.postDelayed(() -> {
                FirstRechargePaySuccessDialogFragment firstRechargePaySuccessDialogFragment = new FirstRechargePaySuccessDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("honor_url", PreferenceUtils.getDefault().getString("first_charge_img_url", ""));
                RoomFansMedalBean roomFansMedalBean = presenter.getFansMedal();
                if (roomFansMedalBean != null) {
                    bundle.putString("honor_name", roomFansMedalBean.name);
                }
                bundle.putInt("room_id", roomUid);

                if (!firstRechargePaySuccessDialogFragment.isAdded()) {
                    firstRechargePaySuccessDialogFragment.setArguments(bundle);
                    firstRechargePaySuccessDialogFragment.show(getActivity2().getSupportFragmentManager(), "rechargePaySuccessDialogFragment");
                }
            }, 500);
        }
    }

    private void observeRoomInfo() {
        // The observer is tied to the activity's lifecycle; null room info is ignored.
        ViewModelProviders.of(getActivity2())
                .get(RoomViewModel.class)
                .getRoomInfoLiveData()
                .observe(getActivity2(), new Observer<NewRoomInfoModel>() {
                    @Override
                    public void onChanged(NewRoomInfoModel roomInfo) {
                        if (roomInfo != null) {
                            roomUid = roomInfo.uid;
                            roomNo = roomInfo.no;
                            // Anchor fields are updated only when the room info includes a user.
                            if (null != roomInfo.user) {
                                anchorNickname = roomInfo.user.nickname;
                                anchorNo = roomInfo.user.no;
                            }
                            categoryId = roomInfo.categoryId;
                            // The presenter receives all three values before fetchActions, so the
                            // fetch is issued after it holds the new values.
                            presenter.setRoomUid(roomUid);
                            presenter.setRoomNo(roomNo);
                            presenter.setCategoryId(categoryId);
                            presenter.fetchActions();
                        }
                    }
                });
    }

    private String appendExpandParam(String origin) {
        Uri parsedUri = Uri.parse(origin);
        Uri.Builder builder = parsedUri.buildUpon();
        builder.appendQueryParameter("expand", "true");
        return builder.build().toString();
    }

    protected boolean shouldShowActions() {
        // Hook for subclasses; the base always returns true, and onOrientationChanged and
        // setHonorUrl use it to decide whether the first-charge button is visible.
        return true;
    }
}
