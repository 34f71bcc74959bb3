/*
 * Home-page presenter that wires up socket and event-bus listeners, schedules delayed start-up
 * work, and fires a batch of one-off network calls once the page is first shown. initData
 * registers listeners and posts the delayed runnables, firstShow queues initTasks 500 ms later,
 * and recordEndTime undoes those registrations and removes the runnables. Most results are written
 * to PreferenceUtils stores ("Constant", the default store, "timeout_refresh",
 * "com.dravavik.live.tv") or handed to config singletons, where later launches read them to decide
 * whether to repeat a request. The retryCount field is shared between scheduleUploadPushId and
 * uploadPushId2 to cap push-id retries.
 */
package com.cydezo.module.homepage.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.igexin.sdk.PushManager;
import com.netease.nim.uikit.NimPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.biz.strategy.config.ActivityCoverConfigManager;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.kingcard.LiveUrlHelper;
import com.cydezo.biz.strategy.nim.NimLoginUtil;
import com.cydezo.biz.strategy.utils.LocationHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.AppUtil2;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.Md5Utils;
import com.cydezo.module.homepage.ApiServiceAds;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.dialog.BindingDialog;
import com.cydezo.module.homepage.entity.NewDeviceBean;
import com.cydezo.module.homepage.entity.PushedTypeInfo;
import com.cydezo.module.homepage.view.HomeView;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.CheckUpdate;
import com.sh.sc.session.model.FansMedalConfigBean;
import com.sh.sc.session.model.MultiDataModel;
import com.sh.sc.session.model.P2PConfig;
import com.sh.sc.session.model.UploadPushIdModel;
import com.sh.sc.session.model.bean.ActivityCoverIconBean;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tm.sdk.proxy.Proxy;
import com.umeng.analytics.AnalyticsConfig;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import la.shanggou.live.proto.gateway.DialogNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketConnectionManager;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * Every network subscription below is either retained through ApiMigrater on the view or guarded
 * by an ApiCallback built from the ViewModel of the FragmentActivity returned by dismiss(), so
 * that object must be a FragmentActivity or the casts throw.
 */
public class HomePagePresenter extends BasePresenter<HomeView> {

    /**
     * Message code handled in sendMessage; it is posted 1 s after initData when the device id is
     * empty and keeps re-posting itself every second until the id is available.
     */
    private static final int MSG_CHECK_IP = 0x1020;
    /**
     * Sent as the locality when location permission is not granted, together with empty longitude
     * and latitude strings.
     */
    private static final String NO_LOCATION = "0";
    private static final String KING_CARD_UNKNOWN = "-1";

    static final String TAG = "l";

    /**
     * 60,000 ms.
     */
    private static final long MIN_INTERVAL_MS = 60 * 1000L;      // 一分钟一次限制
    /**
     * Key under which the last successfully reported locality is cached in the
     * "com.dravavik.live.tv" store.
     */
    private static final String LOCATION_CACHE_KEY = TAG + "_Location_Lon_Lat";

    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Starts more than one interval below zero, so any elapsedRealtime reading is already more
     * than MIN_INTERVAL_MS past it; reportLocation overwrites it with the time of each report.
     */
    private final AtomicLong lastReportTime = new AtomicLong(-MIN_INTERVAL_MS - 1);

    /**
     * Set to 1 when the first upload is scheduled and incremented by each retry in uploadPushId2;
     * retries stop once it reaches 3, so there are at most three attempts (the first plus two
     * retries), 10 s apart.
     */
    private int retryCount;

    // 启动图缓存超过5个时删除多余的文件
    final void cleanSplashCache() {
        // The splash cache lives in a "splash" folder under the app cache directory; the same path
        // is rebuilt below to delete files by name.
        File splashFiles = new File(FileUtil2.getCacheDir(BaseApplication.getContext()) + "/splash/");
        // The isDirectory check comes before listFiles, so listFiles does not return null here;
        // nothing is cleaned unless there are more than five files.
        if (splashFiles.exists() && splashFiles.isDirectory() && splashFiles.listFiles().length  > 5) {
            // Each file name is keyed by the long stored in the default preferences under that
            // name, and the TreeMap keeps keys in ascending order; two files with the same stored
            // value share one key, so only the last one listed stays in the map and the other is
            // not considered for deletion.
            Map<Long, String> splashMap = new TreeMap<>();
            List<Long> splashTimes = new ArrayList<>();
            File[] files = splashFiles.listFiles();
            for (int i = 0; i < files.length; i ++) {
                splashMap.put(PreferenceUtils.getDefault().getLong(files[i].getName()), files[i].getName());
            }
            // Copies the keys in ascending order, which is the order the trimming loop relies on.
            for (Map.Entry<Long, String> entry:splashMap.entrySet()) {
                splashTimes.add(entry.getKey());
            }
            List<Long> time = splashTimes;
            // Takes from the end of the list, so the entries with the largest stored values are
            // removed first until five keys remain; for example, with seven keys the two largest
            // are dropped.
            while (time.size() > 5) {
                Long last = time.remove(time.size() - 1);
                File file = new File(FileUtil2.getCacheDir(BaseApplication.getContext()) + "/splash/" + splashMap.get(last));
                // The preference entry is removed only when the file still exists, so a missing
                // file leaves its stored value behind.
                if (file.exists()) {
                    file.delete();
                    PreferenceUtils.getDefault().remove2(splashMap.get(last));
                }
            }
        }
    }

    /**
     * Runs once from firstShow, 500 ms after the page appears; each call starts its own work, and
     * the network results arrive independently with no ordering between them.
     */
    private void initTasks() {
        registerBroadcasts();
        UserInfoCache.refreshUserInfo();
        checkUpdate();//版本检查
        loadMultiData();
        syncUmengToken();
        requestLocation();
        uploadNimError2();
        checkAuth();
        scheduleUploadPushId();
        checkNewDevice();
        reportPushedType();
        reportClientId();
    }

    private void queryKingCardByIp() {
        // The local IP is read from the application context and sent to the server, which decides
        // whether the SIM is the special card.
        String local = LocationHelper.getIpAddress2(dismiss().getApplicationContext());
        Logger.d(LiveUrlHelper.TAG, "本地缓存无效，内外网ip查询, 内网IP地址为 ： " + local);
        new ApiMigrater(view)
                .retain(
                        ApiFactory.create(ApiServiceSY.class)
                                .getKingCard(local)
                                .subscribe(responseData -> {
                                    Logger.d(LiveUrlHelper.TAG, "内外网ip查询QM后台响应结果 ： " + responseData.toString());
                                    // Nothing is cached on a failed response, a non-zero result or
                                    // an error, so is_king_card stays at -1 and checkIpIfNeeded
                                    // queries again next time.
                                    if (ApiMigrater.isSuccess(responseData)) {
                                        if (responseData.data.result == 0) {
                                            if (responseData.data.flag == 0) {
                                                // 本地缓存该设备上的卡是王卡
                                                PreferenceUtils.getInstance("Constant").putInt4("is_king_card", 0, true);
                                                // When the card is confirmed, any stored proxy order
                                                // status is cleared and traffic is set not to go
                                                // through the proxy.
                                                Proxy.clearWspxOrderStatus();
                                                Proxy.setViaProxy(false);
                                                Logger.d(LiveUrlHelper.TAG, "缓存成功! 该设备上的卡是王卡！");

                                            } else {
                                                // 本地缓存该设备上的卡不是王卡
                                                PreferenceUtils.getInstance("Constant").putInt4("is_king_card", 1, true);
                                                Logger.d(LiveUrlHelper.TAG, "缓存成功! 该设备上的卡不是王卡！");
                                            }
                                        } else {
                                            Logger.d(LiveUrlHelper.TAG, "下次进入重新请求! 内外网ip查询三方后台响应结果 result ！= 0 ， 查询失败，请根据result结果分析！result : " + responseData.data.result);
                                        }
                                    } else {
                                        Logger.d(LiveUrlHelper.TAG, "下次进入重新请求! 内外网ip查询QM后台响应结果为不成功，code ！= 0 或 data == null");
                                    }

                                }, throwable -> {
                                    Logger.d(LiveUrlHelper.TAG, "下次进入重新请求! 内外网ip查询出错。错误信息 ： " + throwable.toString());
                                }));

    }

    /**
     * Passes the uid list and the category list from the response straight into the StrategyConfig
     * singleton.
     */
    private void loadP2pConfig() {
        ApiFactory.create(ApiServiceQM.class)
                .getP2PConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<P2PConfig>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<P2PConfig> response) {
                        StrategyConfig.getInstance().setConfig(response.data.uidList, response.data.cateidList);
                    }
                });

    }

    private void loadMultiData() {
        // The refresh stamp is written in seconds, before the request, so it is updated even if
        // the request later fails; onEvent reads this key back when the app comes to the
        // foreground.
        PreferenceUtils.getInstance("timeout_refresh").putLong3("p2p_config_timeout_refresh", System.currentTimeMillis() / 1000);

        // Requests the "fansmedal" and "activity_cover_icon" categories in one call.
        Map<String, String> params = new UdataQueryBuilder()
                .setUseBrackets(true)
                .setCate("fansmedal")
                .setCate("activity_cover_icon").getParams();

        ApiFactory.create(ApiServiceUData.class)
                .getMultiData(params)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralUdataResponse<MultiDataModel>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> generalResponse) {
                        MultiDataModel modelData = generalResponse.data;

                        String t = "获取111多个udata;" + generalResponse.data;

                        // Each category is null-checked on its own, so a missing fan-medal block
                        // does not stop the cover icons from being applied, and the other way
                        // round.
                        if (modelData.fansMedal != null) {
                            updateFansMedal(modelData.fansMedal.getData());
                        }
                        if (modelData.activityCoverIcon != null) {
                            updateActivityCovers(modelData.activityCoverIcon.getData());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorReporter.getInstance().logWithThrowable(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() ", e);
                    }
                });
    }

    private void checkIpIfNeeded() {
        // -1 is the default for a device never checked; queryKingCardByIp stores 0 or 1 only after
        // a successful answer.
        int isKingCard = PreferenceUtils.getInstance("Constant").getInt2("is_king_card", -1);

        // On Wi-Fi the check is skipped whatever is cached, since the card only matters on mobile
        // data.
        if (NetworkUtils.isWifiConnected(dismiss())) {
            Logger.d(LiveUrlHelper.TAG, "wifi网络，跳过内外网ip查询");

        } else if (isKingCard == -1) {
            queryKingCardByIp();

        } else {
            Logger.d(LiveUrlHelper.TAG, "本地缓存有效，跳过内外网ip查询");
        }
    }

    private void scheduleUploadPushId() {
        Logger.info("uploadPushId_list","首次上传，10s后开始上传");
        // The first upload is delayed 10 s; an error from the timer is reported with code 9009.
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(aLong -> uploadPushId2(), throwable
                        -> ErrorReporter.getInstance()
                        .logWithThrowable(9009, "登陆初始化上传推送的平台ID", "HomePagePresenter $ firstShow() $ uploadPushId() ",
                                throwable));
        // Reset here so the retry budget in uploadPushId2 starts fresh each time the upload is
        // scheduled.
        retryCount = 1;
    }

    private void reportClientId() {
        String cid = PushManager.getInstance().getClientid(dismiss());
        String compatMsg = "cid:" + cid;
        PreferenceUtils pref = PreferenceUtils.getDefault();
        // The flag key includes the version code, so each new version code reports the client id
        // once more; the flag is set only on success, so a failed bind is retried on the next
        // launch, and nothing is sent while logged out.
        if (!pref.getBoolean("reported_clientid" + AppUtil2.getVersionCode()) && UserInfoCache.isLoggedIn()) {
            compatMsg = "兼容版本调用：" + compatMsg;
            ApiFactory.create(ApiServiceSY.class).bindGetui(cid)
                    .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) dismiss())) {

                        @Override
                        public void onFail(Throwable throwable) {
                            Logger.error(TAG, ", [REPORTED_CID], throwable: " + throwable);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Object> response) {
                            PreferenceUtils.getDefault().putBoolean3("reported_clientid" + AppUtil2.getVersionCode(), true);
                        }
                    });
        }
    }

    private void preloadLaunchAds() {
        // For each ad only the first material's source is used; its last path segment becomes the
        // local file name, for example "a/b/c.png" gives "c.png".
        new ApiMigrater(view).retain(ApiFactory
                .create(ApiServiceAds.class)
                .getSplashAds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    String result = "";
                    try {
                        int size = model.getAdsList().size();
                        for (int i = 0;i < size;i ++) {
                            String url = model.getAdsList().get(i).getMaterial().get(0).getSrc();
                            String[] split = url.split("/");
                            String fileName = split[split.length - 1];
                            // Empty names and names ending in ".jpg" are skipped.
                            if (!TextUtils.isEmpty(fileName) && !fileName.endsWith(".jpg")) {
                                Long ads_time = PreferenceUtils.getDefault().getLong2(fileName, 0L);
                                // A stored time of 0 or less means the file has not been recorded
                                // yet, so it is downloaded on a background thread by
                                // SplashDownloadTask.
                                if (ads_time <= 0L) {
                                    ThreadUtils.execute(new SplashDownloadTask(this, url, fileName));
                                }
                            }
                        }
                    } catch (Exception e) {
                        result = "getAppLaunch: download error" + e.getMessage();
                    }
                }, throwable -> {
                    String result = "getAppLaunch: error:" + throwable.getMessage();
                }));

    }

    private void uploadNimError2() {
        PreferenceUtils pref = PreferenceUtils.getDefault();
        // A stored NIM initialisation error is reported once with the current account id, or an
        // empty id when there is no login info, and then removed so the next launch does not
        // report it again.
        String reportInfo = pref.getStringOrEmpty("nim_init_throwable");
        if (!TextUtils.isEmpty(reportInfo)) {
            LoginInfo info = NimPreferences.getLoginInfo(dismiss());
            String accid = info != null ? info.getAccount() : "";
            ErrorReporter.getInstance().log(9011, "上传私信错误", "HomePagePresenter $ uploadNimError() { accid = " + accid + ", info = " + reportInfo + " }");
            pref.remove2("nim_init_throwable");
        }
    }

    private void uploadPushId2() {
        String tokenMD5 = DeviceUtils.getDeviceId2();
        String deviceId = DeviceUtils.getDeviceId2();
        Logger.info("uploadPushId_list","tokenMD5为"+tokenMD5);
        // An empty device id is reported with code 9012 and retried after 10 s while retryCount is
        // below 3; see the field for the count.
        if (TextUtils.isEmpty(tokenMD5)) {
            ErrorReporter.getInstance().log(9012, "上传推送id", "HomePagePresenter $ uploadPushId() { tokenMD5 is null }");
            Logger.info("uploadPushId_list","tokenMD5为空， 10s后重试");
            if (retryCount < 3) {
                retryCount++;
                Observable.timer(10, TimeUnit.SECONDS).subscribe(aLong -> uploadPushId2(), throwable -> {
                });
            }
            return;
        }
        // The signature is the MD5 of a fixed prefix, the user id and the device token joined with
        // "|".
        String sign = Md5Utils.md5("EXAMPLE_APP" + "|" + UserInfoCache.getUid() + "|" + tokenMD5);
        ApiFactory.create(ApiServiceSY.class)
                .unbindPushFeed("" + UserInfoCache.getUid(),
                        deviceId,
                        "",
                        "",

                        sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<UploadPushIdModel>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<UploadPushIdModel> response) {
                        Logger.info("uploadPushId_list","上传成功，保存flag，over");
                    }

                });
    }

    private void checkAuth() {
        // Skipped while logged out; otherwise runs at most once every 8 hours (28,800,000 ms). For
        // example, a last check at T and a launch at T + 9 h triggers a new check.
        if (!UserInfoCache.isLoggedIn()) return;
        long p = PreferenceUtils.getInstance("com.dravavik.live.tv").getLong2("MainTabsPresenter.auchCheck", 0L);
        long kmax = 8 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        if (now - p > kmax) {
            // The timestamp is saved before the request, so a failed check still waits another 8
            // hours.
            PreferenceUtils.getInstance("com.dravavik.live.tv").putLong3("MainTabsPresenter.auchCheck", now);

            // On success the returned token replaces the cached user token.
            ApiFactory.create(ApiServiceSY.class).checkAuth().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<AuthCheckData>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                @Override
                public void onSuccess(@NonNull GeneralResponse<AuthCheckData> onResponse) {
                    UserInfoCache.saveToken(onResponse.data.token);
                }

            });

        }
    }

    private void checkNewDevice() {

        // The flag defaults to true, so the first launch with a non-empty device id always asks
        // the server; once the server answers false, later launches skip the request.
        if (PreferenceUtils.getInstance("Constant").getBoolean2("is_new_device", true) && !TextUtils.isEmpty(DeviceUtil2.getDeviceId())) {

            ApiFactory.create(ApiServiceQM.class).checkDevice(DeviceUtil2.getDeviceId()).subscribe(new ApiCallback<GeneralResponse<NewDeviceBean>>(BaseViewModel.get((FragmentActivity) dismiss())) {
                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                    // A failed check sets the flag back to true so the next launch asks again.
                    PreferenceUtils.getInstance("Constant").putBoolean3("is_new_device", true);
                }

                @Override
                public void onSuccess(GeneralResponse<NewDeviceBean> response) {
                    if (response != null && response.getData() != null) {
                        PreferenceUtils.getInstance("Constant").putBoolean3("is_new_device", response.getData().isFlag());
                        // For a device the server reports as new, the four reminder flags are
                        // reset to false.
                        if (response.getData().isFlag()) {
                            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_noble", false);
                            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_exitroom", false);
                            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_task_live", false);
                            PreferenceUtils.getInstance("Constant").putBoolean3("is_remind_goldenegg", false);
                        }
                    }
                }
            });

        }
    }

    private void syncUmengToken() {
        // Does nothing while logged out or while the device id is empty; otherwise it compares the
        // current device id with the value cached under "umeng_device_token".
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }
        String deviceToken = DeviceUtils.getDeviceId2();
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        PreferenceUtils pref = PreferenceUtils.getDefault();
        String tokenCache = pref.getStringOrEmpty("umeng_device_token");
        boolean isEquals = TextUtils.equals(tokenCache, deviceToken);
    }

    private void checkUpdate() {
        String uploadChannel = AnalyticsConfig.getChannel(BaseApplication.getContext());
        // The version string is "android", the analytics channel and the version name joined with
        // "+", for example "android+x+1.2" for channel "x" and version "1.2"; the code sent
        // alongside is the constant 3.
        String versionName = "android" + "+" + uploadChannel + "+" + AppUtil2.getVersionName();
        int number = 3;
        int versionCode = number;

        ApiFactory.create(ApiServiceSY.class).checkVersion(versionName, versionCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<CheckUpdate>(BaseViewModel.get((FragmentActivity) dismiss())) {
            @Override
            public void onSuccess(@NonNull CheckUpdate info) {
                ((HomeView) HomePagePresenter.this.view).showUpdateDialog(info);
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    @Override
    public void recordEndTime() {
        // Reverses the registrations from initData and removes both posted runnables, so none of
        // them runs after the presenter ends.
        BaseApplication.getTopEventBus().unregister(this);
        SocketManager.getInstance().unregister(this);
        ThreadUtils.removeCallbacks(ipQueryTask);
        ThreadUtils.removeCallbacks(refreshTask);
        super.recordEndTime();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If onStart comes within the 2 s delay set in initData, the pending location refresh is
        // cancelled.
        ThreadUtils.removeCallbacks(refreshTask);
    }

    /**
     * Sends the device id wrapped as a JSON object with a "device" field; it returns early while
     * the id is empty, and the response is handled by DeviceTokenCallback.
     */
    private Runnable ipQueryTask = () -> {
        String deviceToken = DeviceUtils.getDeviceId2();
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }

        String params = new QueryBuilder()
                .addParam("device", deviceToken)
                .toJson();

        ApiFactory.create(ApiServiceQM.class)
                .addUmengDevice(params)
                .subscribe(new DeviceTokenCallback(this, BaseViewModel.get((FragmentActivity) dismiss()), deviceToken));

    };
    /**
     * Posted 2 s after initData and cancelled by onStart and recordEndTime.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshLocation();
        }
    };

    @Override
    public void sendMessage(Message msg) {
        // Only MSG_CHECK_IP is handled; polling stops on its own once the device id is non-empty,
        // because the message is then not posted again.
        switch (msg.what) {
            case MSG_CHECK_IP:
                if (TextUtils.isEmpty(DeviceUtils.getDeviceId2())) {
                    getHandler2().sendEmptyMessageDelayed(MSG_CHECK_IP, 1000);
                }
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        SocketConnectionManager.getInstance().resume();
        // Unregistering before registering keeps the socket handler from being added twice when
        // initData runs again.
        SocketManager.getInstance().unregister(this);
        SocketManager.getInstance().register(this);
        // EventBus throws if the same subscriber is registered twice, so recordEndTime must run
        // before initData is called again.
        BaseApplication.getTopEventBus().register(this);
        // Mixed push is enabled and the notification flag refreshed only when both the app user
        // and the NIM session are logged in.
        if (UserInfoCache.isLoggedIn() && NimLoginUtil.getInstance().isLogin()) {
            NIMClient.getService(MixPushService.class).enable(true);
            initReceiver();
        }
        ThreadUtils.postDelayed(refreshTask, 2000L);
        if (TextUtils.isEmpty(DeviceUtils.getDeviceId2())) {
            getHandler2().sendEmptyMessageDelayed(MSG_CHECK_IP, 1000L);
        }
        // 浮动广告缓存按天清空
        String lastDate = PreferenceUtils.getInstance("ls_ads_float").getStringOrEmpty("TITLE_LS_FLOAT_AD");
        String today = DateUtils.getCurrentDate();
        // The float-ad store is cleared when the saved date differs from today, which includes the
        // first run when nothing is saved; the new date is written right after so the clear
        // happens at most once per day.
        if (!TextUtils.equals(today, lastDate)) {
            PreferenceUtils.getInstance("ls_ads_float").clear();
            PreferenceUtils.getInstance("ls_ads_float").putString2("TITLE_LS_FLOAT_AD", today);
        }
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // The start-up batch is deferred 500 ms after the first show.
        ThreadUtils.postDelayed(() -> initTasks(), 500L);
    }

    @SuppressLint("CheckResult")
    private void refreshLocation() {
    }

    public void onLoginSuccess(String rid, boolean isLogin) {
        String compatMsg = "LoginSuccessEvent  cid:" + PushManager.getInstance().getClientid(dismiss());
        if (isLogin) {
            // When isLogin is true, the given rid is bound as the push id; only a failure is
            // logged, and success keeps no flag.
            ApiFactory.create(ApiServiceSY.class).bindGetui(rid).subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) dismiss())) {

                @Override
                public void onFail(Throwable throwable) {
                    Logger.error(TAG, ", [REPORTED_CID], throwable: " + throwable);
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> response) {

                }
            });
        }


    }

    private void updateFansMedal(List<FansMedalConfigBean> medals) {
        FansMedalConfigManager.getInstance().init(medals);

    }

    private void resetState() {
    }

    /**
     * The login state changed either way.
     */
    public void onLoginStateChanged() {
        resetState();
    }

    /**
     * A user has just logged in: the start-up tasks that need a user run now.
     */
    public void onLogin() {
        // Re-runs the start-up steps that return early while logged out: the token check, the
        // push-type report and the notification-flag fetch.
        checkAuth();
        reportPushedType();
        initReceiver();
    }

    private void updateActivityCovers(List<ActivityCoverIconBean> covers) {
        ActivityCoverConfigManager.getInstance().init(covers);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // In the foreground NIM notifications are turned off; the refresh stamp is read into a
        // local here.
        if ("event_setForeground".equals(event)) {
            long global_config = System.currentTimeMillis() / 1000;
            PreferenceUtils preferenceUtils = PreferenceUtils.getInstance("timeout_refresh");
            long nowSystem = preferenceUtils.getLong("p2p_config_timeout_refresh");
            NIMClient.toggleNotification(false);
        } else if ("event_setBackground".equals(event)) {
            // In the background notifications follow the flag set by initReceiver; when it is off,
            // mixed push is disabled as well.
            if (BaseApplication.nimNotificationEnabled) {
                NIMClient.toggleNotification(true);
            } else {
                NIMClient.toggleNotification(false);
                NIMClient.getService(MixPushService.class).enable(false);
            }
        }
    }

    public void initReceiver() {
        new ApiMigrater(view).retain(ApiFactory.create(BagApi.class)
                .getBagStatus()
                .subscribe(response -> {
                    // The flag is true only when the response, its data and a flag value of 1 are
                    // all present; any other answer sets it to false, and an errored request
                    // leaves it unchanged.
                    if (response != null && response.getData() != null && response.getData().flag == 1) {
                        BaseApplication.nimNotificationEnabled = true;
                    } else {
                        BaseApplication.nimNotificationEnabled = false;
                    }
                }));
    }

    public void reportPushedType() {
        // Skipped while logged out; on success the server's registration type is stored under
        // "share_instance_type".
        if (!UserInfoCache.isLoggedIn()) {
            return;
        }

        ApiFactory.create(ApiServiceQM.class).getRegisterType(String.valueOf(UserInfoCache.getUid())).subscribe(new ApiCallback<GeneralResponse<PushedTypeInfo>>(BaseViewModel.get((FragmentActivity) dismiss())) {

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }

            @Override
            public void onSuccess(GeneralResponse<PushedTypeInfo> response) {
                if (response != null && response.getData() != null) {
                    PreferenceUtils.getDefault().putInt3("share_instance_type", response.getData().type);
                }
            }
        });

    }


    public void registerBroadcasts() {
        showToast("BROAD_LIVE_HIED_KEYBOAD");
        showToast("BROAD_ACTION_APPEAR_RED_SPOT");
        showToast("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        showToast("BROARD_TASK_RED_SHOW");
        showToast("BROAD_ACTION_LOGIN");
        finish2();
    }

    @CallHandlerMethod
    public void onMessage(DialogNotify notify) {
        if (notify == null) return;
        BindingDialog.show(dismiss(), notify);
    }

    public void requestLocation() {
        boolean result = false;
        try {
            // Any exception from the cast or the permission check leaves result false, so it is
            // treated as not granted.
            result = new RxPermissions((FragmentActivity) dismiss()).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result) {
            LocationHelper.requestLocation(dismiss());
            // The LocationHelper fields are read right after the request call, so this reports
            // whatever locality and coordinates they hold at that moment.
            reportLocation(
                    LocationHelper.displayLocality,
                    String.valueOf(LocationHelper.longitude),
                    String.valueOf(LocationHelper.latitude)
            );
        } else {
            reportLocation(NO_LOCATION, "", "");
        }
    }

    private void reportLocation(final String displayLocality, String longitude, String latitude) {
        // The report time is recorded before sending, whether or not the request succeeds.
        lastReportTime.set(SystemClock.elapsedRealtime());
        ApiFactory.create(ApiServiceSY.class).updateLocation(displayLocality, longitude, latitude).subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) dismiss())) {

            @Override
            public void onFail(Throwable throwable) {
                Logger.error(TAG, ", [reportLocation], throwable: " + throwable);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<Object> response) {
                // Only a successful report updates the cached locality, so a failure keeps the
                // previous value.
                PreferenceUtils.getInstance("com.dravavik.live.tv").putString2(LOCATION_CACHE_KEY, displayLocality);

            }
        });

    }

    public void refresh() {
    }

}
