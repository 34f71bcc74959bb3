/*
 * Runs the launch splash screen. It first shows a one-time agreement dialog, then asks for the
 * phone-state permission unless it was granted within the last 24 hours, then runs app
 * initialisation. After that it decides whether to show a timed image ad before routing to the
 * home screen. Control passes initView → agreement dialog (skipped once accepted) →
 * checkPhonePermission → initAfterAgreement → fetchAdsConfig → loadSplashAds → showAdImage →
 * startCountdown, and the countdown, skip taps, ad taps and load failures all end in goToHome. A
 * 3-second timeoutRunnable, posted before the config request, forces goToHome if nothing else has,
 * and timeoutFired makes late ad responses ignore themselves. Install or wake-up parameters arrive
 * asynchronously into jumpType and pastimeId; goToHome forwards them in its intent, or they are
 * sent as a sticky PositionEvent once that intent has been built.
 */
package com.sh.sc.session.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import dev.debug.tools.Debugger;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cores.FrameApplication;
import com.hjq.permissions.XXPermissions;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.biz.core.bean.PositionEvent;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.GdtAdManager;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.widget.AgreementDialog;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.thread.ThreadManager;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.login.auth.AuthManager;
import com.reyun.tracking.sdk.Tracking;
import com.sh.sc.session.R;
import com.sh.sc.session.model.MultiDataModel;
import com.sh.sc.session.model.SplashAdsModelNew;
import com.sh.sc.session.model.bean.HekafeiGroupBean;
import com.sh.sc.session.presenter.BlankPresenter;
import com.sh.sc.session.presenter.PushNoticeObserver;
import com.sh.sc.session.ui.widgets.qmvideo.QMAdsVideoView;
import com.sh.sc.session.utils.wawa.URLSpanNoUnderline;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.http.ApiInterfaceAds;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/app/system/splash")
public class SplashAdsActivity extends BaseCommActivity<BlankPresenter> implements BaseView {
    /**
     * Views bound in initView; the click handler and the ad callbacks assume initView has already
     * run, so these are set before they are used.
     */
    private ImageView adsImage;
    private ImageView logoImage;
    private TextView countText;
    private ImageView voiceImage;
    private QMAdsVideoView adsVideo;
    private LinearLayout countLayout;
    private SplashAdsModelNew adsModel;
    /**
     * First entry of the ad list, set only when a response with at least one item arrives;
     * onViewClick ignores ad taps while it is null, and jumpToAd reads its jump mode, link and
     * uid.
     */
    private SplashAdsModelNew.ListBean adItem;
    /**
     * Held so that goToHome and onDestroy can stop the per-second countdown; it stays null when no
     * ad image was loaded, which disposeCountdown tolerates.
     */
    private Disposable countdownDisposable;
    /**
     * Makes the START_APP action be logged at most once per activity instance, even though
     * onResume runs many times.
     */
    private boolean startEventSent;
    private final String TAG = SplashAdsActivity.class.getSimpleName();
    /**
     * Filled by the install and wake-up listeners, where optInt leaves them 0 when a key is
     * absent; goToHome forwards both and treats the pair as a jump request only when both are
     * positive.
     */
    private int jumpType;
    private int pastimeId;
    /**
     * Set by goToHome once the home intent has been built, so listeners that finish later know the
     * values can no longer ride in the intent and must be sent as an event instead.
     */
    private boolean intentPrepared;
    /**
     * Posted with a 3000 ms delay in fetchAdsConfig and removed by goToHome, by a successful ad
     * list and by a notification launch; if it runs first, it marks the timeout and leaves for
     * home.
     */
    private Runnable timeoutRunnable = () -> {
        timeoutFired = true;
        goToHome();
    };
    /**
     * Once true, both ad-response callbacks return at once, so an answer arriving after the
     * timeout cannot show an ad over the home screen.
     */
    private boolean timeoutFired = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_ads;
    }

    /**
     * Null-checked because goToHome can run before any countdown was started, for example on a
     * config or ad failure.
     */
    private void disposeCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Runs when the user refuses the agreement a second time. It logs a leave event, releases
     * players, the float window and analytics sessions, and wipes the "local_record" preferences.
     * commit() writes synchronously, so the wipe is on disk before this method returns.
     */
    private void exitApp() {
        LogEventModel logModel = new LogEventModel();
        logModel.type = "s";
        logModel.evid = 12000;
        logModel.evname = "huoyue_statis";
        logModel.new_flag = 1;
        logModel.zone = "app";
        logModel.carrier = "app_icon";
        logModel.action = "leave";
        logModel.extra = "homepage";
        logModel.block = "app";
        logModel.verify = "app_03";
        DogCat.getInstance().trackByEvent(logModel);
        tv.danmaku.ijk.media.widget.PlayerManager.releaseAll();
        // Non-release builds re-initialise the debugger here.
        if (!BaseApplication.isRelease()) {
            Debugger.init();
        }
        // Failures from the tracking SDK's shutdown are caught so the rest of the cleanup still
        // runs.
        try {
            com.reyun.tracking.sdk.Tracking.exitSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FloatWindowManager.getInstance().release();
        PreferenceUtils.getDefault().remove2("recommend_data_timeout_refresh");
        MobclickAgent.onKillProcess(this);
        DogCat.getInstance().exitApp();
        SharedPreferences preferences = getSharedPreferences("local_record", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    protected void initView() {
        // Every interactive view routes to onViewClick through this activity's listener; the video
        // starts muted to match the voice_off state.
        adsImage = findView(R.id.iv_ads);
        logoImage = findView(R.id.iv_logo);
        countText = findView(R.id.tv_count);
        countLayout = findView(R.id.ll_count);
        adsVideo = findView(R.id.video_ads);
        voiceImage = findView(R.id.iv_voice);
        countText.setOnClickListener(this);
        adsImage.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        adsVideo.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        adsVideo.setPlayAudioStream(false);
        //如果checkLaunchFlags()判断内部存在
        //finish(),那么后面的代码不需要执行,直接return即可
        if (checkLaunchFlags()) {
            return;
        }
        // The agreement flag is stored only after the user accepts, so the dialog appears on each
        // launch until they do.
        if (!PreferenceUtils.getDefault().getBoolean("has_user_agreement_tip")) {
            showAgreementDialog();
        } else {
            checkPhonePermission();
        }
    }

    /**
     * Re-checks the flag so that calling this after acceptance is a no-op. The cancel button leads
     * to a second, firmer prompt; OK stores acceptance and continues to the permission step.
     */
    public void showAgreementDialog() {
        if (!PreferenceUtils.getDefault().getBoolean("has_user_agreement_tip")) {
            showConfirmDialog(getActivity(), new AgreementDialog.ConfirmCallback() {
                @Override
                public void onConfirmed(@NonNull View view) {
                    if (view.getId() == R.id.btn_neg) {
                        showAgreementDialogAgain();
                    } else if (view.getId() == R.id.btn_ok) {
                        PreferenceUtils.getDefault().putBoolean3("has_user_agreement_tip", true);
                        checkPhonePermission();
                    }
                }
            });
        }
    }

    /**
     * Returns true after finishing the activity when it was merely brought to the front of an
     * existing task, so initView stops before starting a second launch sequence. firstOpen is read
     * but does not affect the result.
     */
    private boolean checkLaunchFlags() {
        PreferenceUtils prefUtils = PreferenceUtils.getInstance("Constant");
        boolean firstOpen = prefUtils.getBoolean("first_open", false);
        int flags = getIntent().getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Requests the splash-ad list and, on the main thread, either shows the first ad or goes home.
     * The timeout is cancelled only once an ad is in hand, so the wait for the image itself is not
     * bounded by it.
     */
    private void loadSplashAds() {
        ApiFactory.create(ApiInterfaceAds.class)
                .getSplashAds(2).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<SplashAdsModelNew>>(BaseViewModel.get(this)) {
            @Override
            public void onSuccess(@NonNull GeneralResponse<SplashAdsModelNew> generalResponse) {
                if (timeoutFired) {
                    return;
                }
                // A null payload counts as "no ad" and goes straight home.
                if (generalResponse.getData() == null) {
                    goToHome();
                    return;
                }
                adsModel = generalResponse.getData();
                if (adsModel != null && adsModel.getList() != null && adsModel.getList().size() > 0) {
                    adItem = adsModel.getList().get(0);
                    String encodeString = "src:" + adItem.getPic();
                    // Only image ads are shown here, so the mute toggle for video is hidden.
                    voiceImage.setVisibility(View.GONE);
                    ThreadUtils.removeCallbacks(timeoutRunnable);
                    adsImage.setVisibility(View.VISIBLE);
                    showAdImage();
                } else {
                    goToHome();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (timeoutFired) {
                    return;
                }
                goToHome();
            }
        });
    }

    /**
     * AuthManager is initialised before initView's chain can reach code that may depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBarForDevice();
        AuthManager.init(this);
    }

    /**
     * Stops the countdown, background tasks and video player so nothing outlives the screen and
     * calls goToHome on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeCountdown();
        ThreadManager.getInstance().stop();
        ThreadManager.getInstance().clearTasks();
        if (adsVideo != null) {
            adsVideo.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adsVideo != null) {
            adsVideo.pause();
        }
    }

    /**
     * The start action is sent only after the SDK flag is set; if it is still false on the first
     * resume, a later resume retries.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (FrameApplication.sdkInitialized && !startEventSent) {
            startEventSent = true;
            GdtAdManager.logAction("START_APP");
        }
    }

    /**
     * Emits values 0 to seconds−1, the first at once and then one per second, and shows
     * seconds−value. For seconds=5 the label reads 5, 4, 3, 2, 1, and completion, about 4 s after
     * the start, calls goToHome. An error also goes home.
     */
    private void startCountdown(final int seconds) {
        countdownDisposable = io.reactivex.Flowable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                countText.setText(String.valueOf(seconds - value));
                countLayout.setVisibility(View.VISIBLE);
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                goToHome();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                goToHome();
            }
        }).subscribe();
    }

    /**
     * The ad and video views open the ad only when adItem is set. The voice icon toggles audio
     * from the player's current mute state, and the skip label or its layout leave at once.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ads:
            case R.id.video_ads:
                if (adItem != null) {
                    LogEventModel logModel = new LogEventModel();
                    logModel.a = "click";
                    logModel.c = "boot";
                    logModel.evtvalue = "ad";
                    logModel.evtname = "点击广告链接";
                    DogCat.getInstance().trackByEvent(logModel);
                    // goToHome starts the home screen and finishes this activity first; jumpToAd
                    // then opens the ad target, which lands on top of home.
                    goToHome();
                    jumpToAd();
                }
                break;
            case R.id.iv_voice:
                if (adsVideo.isMuted()) {
                    adsVideo.setPlayAudioStream(true);
                    voiceImage.setImageResource(R.drawable.voice_on);
                } else {
                    adsVideo.setPlayAudioStream(false);
                    voiceImage.setImageResource(R.drawable.voice_off);
                }
                break;
            case R.id.tv_count:
            case R.id.ll_count:
                goToHome();
                break;
            default:
        }
    }

    /**
     * Routes on the ad's jump mode. 0 does nothing; 1 opens the link in the in-app web view with
     * fuid params appended; 2 with live_status 2 opens the room transit page using uid as roomId;
     * any other 2 opens the user page with uid parsed as an int. Other modes do nothing.
     */
    private void jumpToAd() {
        if (adItem == null) {
            goToHome();
            return;
        }
        try {
            if (adItem.getJump_mode() == 0) {
                return;
            } else {
                if (adItem.getJump_mode() == 1) {
                    ARouter.getInstance().build("/h5/common/webview").withString("title", "").withString("web", UrlUtils.appendFuidParams(adItem.getLink(), null)).withBoolean("shareable", true).navigation();
                } else if (adItem.getJump_mode() == 2 && adItem.getLive_status() == 2) {
                    try {
                        ARouter.getInstance().build("/awesome/transit").withString("roomId", "" + adItem.getUid()).navigation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (adItem.getJump_mode() == 2 && adItem.getLive_status() != 2) {
                    try {
                        // Integer.parseInt throws on a non-numeric uid, which is caught, so no
                        // page opens.
                        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", Integer.parseInt(adItem.getUid())).withBoolean("UserPageActivity:isShowing", false).navigation();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands a push-notification payload stored in the launch extras to its own launcher and
     * cancels the timeout so that it does not also send the user home. Launches without that extra
     * are left alone.
     */
    private void startFromNotification() {
        Intent intent = getIntent2();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            PushNoticeObserver notifyModel = (PushNoticeObserver) bundle.get("intent_umeng_notify_model");
            if (notifyModel != null) {
                notifyModel.startActFrom(getActivity());
                ThreadUtils.removeCallbacks(timeoutRunnable);
            }
        }
    }

    private void trackSplashClick() {
        LogEventModel logModel = new LogEventModel();
        logModel.type = "s";
        logModel.evid = 12000;
        logModel.evname = "huoyue_statis";
        logModel.new_flag = 1;
        logModel.zone = "app";
        logModel.carrier = "app_icon";
        logModel.action = "click";
        logModel.extra = "splashads";
        logModel.block = "app";
        logModel.verify = "app_01";
        DogCat.getInstance().trackByEvent(logModel);
    }

    /**
     * Runs only after the agreement and the permission step. It runs the application's init
     * sequence, then asks for install parameters on a first install or wake-up parameters
     * otherwise. Without network it goes home at once; with network it fetches the ad switch.
     */
    private void initAfterAgreement() {
        Application application = getApplication();
        if (application instanceof FrameApplication) {
            ((FrameApplication) application).runInitSequence();
        }

        // Track splash click
        trackSplashClick();

        // SDK errors while querying parameters are printed and ignored so startup continues.
        try {
            if (ShareInstall.getInstance().isFirstInstall()) {
                handleFirstInstall();
            } else {
                ShareInstall.getInstance().getWakeUpParams(this.getIntent(), wakeUpListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NetworkUtil.isNetAvailable(getContext())) {
            goToHome();
        } else {
            fetchAdsConfig();
        }
    }

    /**
     * Second chance after a first refusal: cancelling now exits, and OK stores acceptance as the
     * first dialog does. The service and privacy links open the web view without sharing.
     */
    private void showAgreementDialogAgain() {
        AgreementDialog.showAgreementAgain(getActivity(), new AgreementDialog.AgreementCallback() {
            @Override
            public void onConfirmed(@NonNull View view) {
                if (view.getId() == R.id.btn_neg) {
                    exitApp();
                } else if (view.getId() == R.id.btn_ok) {
                    PreferenceUtils.getDefault().putBoolean3("has_user_agreement_tip", true);
                    checkPhonePermission();
                }
            }

            @Override
            public void onServiceClicked() {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "不止心动服务协议").withString("web", WebLinks.getAgreementUrl(getActivity())).withBoolean("shareable", false).withBoolean("local_agreement", true).navigation();
            }

            @Override
            public void onPrivacyClicked() {
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "不止心动隐私政策").withString("web", WebLinks.getPrivacyUrl(getActivity())).withBoolean("shareable", false).navigation();
            }
        });
    }

    private void initTracking() {
        Tracking.initWithKeyAndChannelId(BaseApplication.getApplication(), "YOUR_REYUN_APP_KEY", "_default_");
        Tracking.setDebugMode(true);
    }

    /**
     * Single exit from the splash. It stops the countdown and the timeout first so neither can
     * fire a second navigation. Young mode routes to its live list and finishes only on arrival.
     * Otherwise it forwards launch extras plus the install parameters through a deep-link intent.
     */
    private void goToHome() {

        disposeCountdown();
        ThreadUtils.removeCallbacks(timeoutRunnable);
        initTracking();
        if (PreferenceUtils.getDefault().getBoolean2("young_is_open", false)) {
            ARouter.getInstance().build("/homepage/young/mode/liveList").navigation(SplashAdsActivity.this, new NavigationCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }

                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                }

                @Override
                public void onInterrupt(Postcard postcard) {
                }
            });
        } else {
            Intent mainIntent = new Intent(Intent.ACTION_VIEW);
            int intoType = getIntent().getIntExtra("intoType", 0);
            String disturbUrl = getIntent().getStringExtra("webUrl");
            String disturbTitle = getIntent().getStringExtra("webTitle");
            String roomId = getIntent().getStringExtra("roomId");
            String uid = getIntent().getStringExtra("uid");
            mainIntent.putExtra("roomId", roomId);
            mainIntent.putExtra("webUrl", disturbUrl);
            mainIntent.putExtra("webTitle", disturbTitle);
            mainIntent.putExtra("uid", uid);
            mainIntent.putExtra("jumpType", jumpType);
            mainIntent.putExtra("pastimeId", pastimeId);
            // Example: jumpType=3 and pastimeId=7 give intoType −2, which overrides whatever
            // intoType the launch intent carried; if either is 0, the original intoType, or 0 when
            // absent, is passed on.
            if (jumpType > 0 && pastimeId > 0) {
                mainIntent.putExtra("intoType", -2);
            }else {
                mainIntent.putExtra("intoType", intoType);
            }
            // Set before startActivity so that parameters arriving from now on take the
            // sticky-event path.
            intentPrepared = true;

            String msg = "\n intotype：" + intoType +
                    "\n webUrl：" + disturbUrl +
                    "\n webTitle：" + disturbTitle +
                    "\n roomid：" + roomId +
                    "\n uid：" + uid;

            mainIntent.setData(Uri.parse("xindongtv://mobile.app/homepage/all"));
            // The intent is started only when some activity resolves the deep link; if none does,
            // nothing is started and this screen stays open.
            if (getPackageManager().resolveActivity(mainIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    Logger.logValue("activityTask", getTaskId());
                    startActivity(mainIntent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Parses wake-up parameters as JSON, where missing keys give "" or 0. It stores jumpType and
     * pastimeId for goToHome, or posts a sticky PositionEvent if the home intent has already been
     * built, so a subscriber that registers later still receives it. It logs the attribution event
     * and saves fuid.
     */
    private AppGetWakeUpListener wakeUpListener = new AppGetWakeUpListener() {
        @Override
        public void onGetWakeUpFinish(String info) {
            String msg = "启动页wakeUpListener：info = " + info;
            try {
                if (!StringUtil2.isEmpty(info)) {
                    JSONObject json = new JSONObject(info);
                    String c = json.optString("c");
                    String fuid = json.optString("fuid");
                    String sCome = json.optString("sCome");
                    String uid = json.optString("uid");
                    String sType = json.optString("sType");
                    jumpType = json.optInt("jumpType");
                    pastimeId = json.optInt("pastimeId");
                    if (jumpType > 0 && pastimeId > 0 && intentPrepared) {
                        EventBus.getDefault().postSticky(new PositionEvent(jumpType, pastimeId));
                    }

                    //获取设备id
                    String deviceId = DeviceUtil2.getDeviceId();
                    LogEventModel logModel = new LogEventModel();
                    logModel.c = c;
                    logModel.p = "android";
                    logModel.sCome = sCome;
                    logModel.fuid = fuid;
                    logModel.sType = sType;
                    logModel.uid = uid;
                    logModel.device_id = deviceId;
                    DogCat.getInstance().trackByEvent(logModel);
                    PreferenceUtils.getDefault().putString2("share_instance_data", fuid);
                }
            } catch (Exception e) {
                PreferenceUtils.getDefault().putString2("share_instance_data", "");

            }
        }
    };

    /**
     * Same parsing, event logging and storage as wakeUpListener, but for install parameters on a
     * first install.
     */
    private void handleFirstInstall() {
        ShareInstall.getInstance().getInstallParams(info -> {
            String msg = "启动页 ：info = " + info;
            try {
                if (!StringUtil2.isEmpty(info)) {
                    JSONObject json = new JSONObject(info);
                    String c = json.optString("c");
                    String fuid = json.optString("fuid");
                    String sCome = json.optString("sCome");
                    String uid = json.optString("uid");
                    String sType = json.optString("sType");
                    jumpType = json.optInt("jumpType");
                    pastimeId = json.optInt("pastimeId");
                    if (jumpType > 0 && pastimeId > 0 && intentPrepared) {
                        EventBus.getDefault().postSticky(new PositionEvent(jumpType, pastimeId));
                    }
                    //获取设备id
                    String deviceId = DeviceUtil2.getDeviceId();
                    LogEventModel logModel = new LogEventModel();
                    logModel.c = c;
                    logModel.p = "android";
                    logModel.sCome = sCome;
                    logModel.fuid = fuid;
                    logModel.sType = sType;
                    logModel.uid = uid;
                    logModel.device_id = deviceId;
                    DogCat.getInstance().trackByEvent(logModel);
                    PreferenceUtils.getDefault().putString2("share_instance_data", fuid);
                }
            } catch (Exception e) {
                PreferenceUtils.getDefault().putString2("share_instance_data", "");
            }
        });
    }

    /**
     * Logs an exposure event carrying the picture address, then loads the bitmap. On success it
     * shows the image and logo and starts the countdown; on failure it goes home.
     */
    private void showAdImage() {
        LogEventModel logModel = new LogEventModel();
        logModel.c = "img";
        logModel.a = "exposure";
        logModel.url = getString(R.string.url_boot_ads) + "?bootType=ads&bootContent=" + adItem.getPic();
        DogCat.getInstance().trackByEvent(logModel);

        ImageLoader3.loadBitmap(this, adItem.getPic(), new ImageLoadCallback<Bitmap>() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                adsImage.setImageBitmap(bitmap);
                adsImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.VISIBLE);
                int timeout;
                // An ad time of 0 means no duration was set, so 5 seconds is used; any other value
                // is used as given.
                if (adItem.getTime() == 0) {
                    timeout = 5;
                } else {
                    timeout = adItem.getTime();
                }
                startCountdown(timeout);
            }

            @Override
            public void onFailed() {
                goToHome();
            }
        });
    }

    /**
     * Posts the 3-second timeout, then fetches the config group, retrying up to twice, so three
     * attempts in all. The "hide_live" switch then decides whether ads are loaded or the user goes
     * home. On failure only an error report is made, and the pending timeout does the navigation.
     */
    private void fetchAdsConfig() {
        ThreadUtils.postDelayed(timeoutRunnable, 3000L);
        Map<String, String> params = new UdataQueryBuilder().setUseBrackets(true).setCate("jiaoyou_hekafei_group").getParams();
        ApiFactory.create(ApiServiceUData.class).getMultiData(params).retry(2L).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ApiCallback<GeneralUdataResponse<MultiDataModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> generalResponse) {
                        MultiDataModel multiDataModel = generalResponse.data;

                        String msg = "广告页面的开关;" + generalResponse.data + "";
                        BaseResponse<List<HekafeiGroupBean>> hekafeiGroupBean = multiDataModel.hekafeiGroup;
                        if (hekafeiGroupBean != null) {
                            try {
                                List<HekafeiGroupBean> data = hekafeiGroupBean.getData();
                                // Empty or missing data returns without navigating and leaves the
                                // pending timeout to send the user home.
                                if (data == null || data.isEmpty()) {
                                    return;
                                }
                                HashMap<String, HekafeiGroupBean> hekafeiGroupBeanHashMap = new HashMap<>(10);
                                // Entries are keyed by key_word; a later duplicate key replaces an
                                // earlier one.
                                for (int idx = 0; idx < data.size(); ++idx) {
                                    hekafeiGroupBeanHashMap.put(data.get(idx).key_word, data.get(idx));
                                }
                                HekafeiGroupBean c2CKeyLoadingSwitch = hekafeiGroupBeanHashMap.get("hide_live");
                                if (c2CKeyLoadingSwitch != null) {
                                    // Value "0" enables live, and so the splash ad; any other
                                    // value, or a missing "hide_live" entry, disables it.
                                    StrategyConfig.getInstance().liveEnabled = StringUtil2.isEqual("0", c2CKeyLoadingSwitch.value);
                                } else {
                                    StrategyConfig.getInstance().liveEnabled = false;
                                }
                                HekafeiGroupBean chatSignSwitch = hekafeiGroupBeanHashMap.get("qiandao");
                                if (chatSignSwitch != null) {
                                    // Value "1" enables sign-in; when the "qiandao" entry is
                                    // missing the previous setting is left unchanged.
                                    StrategyConfig.getInstance().signInEnabled = StringUtil2.isEqual("1", chatSignSwitch.value);
                                }
                                if (StrategyConfig.getInstance().liveEnabled) {
                                    loadSplashAds();
                                } else {
                                    goToHome();
                                }
                            } catch (Exception hekafeiGroups) {
                                hekafeiGroups.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFail(Throwable throwable) {
                        //上报错误
                        ErrorReporter.getInstance().logWithThrowable(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() ", throwable);
                    }
                });
    }

    /**
     * Requests READ_PHONE_STATE unless a grant was recorded within the last 86,400,000 ms (24 h).
     * Only a grant stores the timestamp, so after a denial the request is made again on the next
     * launch. Both outcomes continue to initAfterAgreement. A first launch reads the default 0, so
     * the difference is large and the request is made.
     */
    private void checkPhonePermission() {
        // 只检查一遍, 超过了24小时再次检查
        if (System.currentTimeMillis() - PreferenceUtils.getDefault().getLong2("android.permission.READ_PHONE_STATE", 0L) < 24 * 60 * 60 * 1000) {
            initAfterAgreement();
        } else {
            XXPermissions.with(this).permission(new String[]{"android.permission.READ_PHONE_STATE"}).request(new com.hjq.permissions.OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    PreferenceUtils.getDefault().putLong3("android.permission.READ_PHONE_STATE", System.currentTimeMillis());
                    initAfterAgreement();
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    initAfterAgreement();
                }
            });
        }
    }

    /**
     * Builds the agreement dialog from HTML text with clickable links, sized to 85% of the display
     * width and 460 dp high. Both buttons pass the clicked view to the callback, which tells them
     * apart by id, then dismiss. The dialog is shown only while the activity is not finishing, and
     * cannot be cancelled by back or an outside tap.
     */
    public void showConfirmDialog(Activity activity, final AgreementDialog.ConfirmCallback callback) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // 获取自定义Dialog布局中的控件
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        LinearLayout lLayout_bg = (LinearLayout) mView.findViewById(R.id.lLayout_bg);
        TextView txtContent = (TextView) mView.findViewById(R.id.txt_content);
        txtContent.setText(Html.fromHtml(activity.getString(R.string.biz_core_protocol_content)));
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        replaceUrlSpans(txtContent);
        // 定义Dialog布局和参数
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(mView);
        // 设置按钮事件
        mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });
        mView.findViewById(R.id.btn_neg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                DensityUtil.dp2px(460.0F));
        lLayout_bg.setLayoutParams(lp);

        if (!dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }

    /**
     * Copies the text into a SpannableString and swaps each URLSpan for a URLSpanNoUnderline over
     * the same start and end, keeping each link's target. Then it sets the copy back on the view.
     */
    private void replaceUrlSpans(TextView textView) {
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    private void noop() {
    }
}
