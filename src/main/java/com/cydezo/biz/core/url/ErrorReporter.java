/*
 * Wraps the Bugly CrashReport SDK and the DogCat analytics tracker behind one process-wide
 * singleton. init configures the SDK once with channel, upload process and report delay. It then
 * builds a user id from the cached display number or device ids and marks the reporter
 * initialized. trackThrowable, attachWebView and logWithThrowable consult that flag, while
 * trackCustomEvent does not. Each tracked item goes through DogCat under id 2740 as an
 * ExceptionTrackEvent, ExceptionLogEvent or ReportEvent, with thread, date, display number and uid
 * written into the message text.
 */
package com.cydezo.biz.core.url;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ProcessUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import app.user.cache.UserInfoCache;
import lib.report.event.ReportEvent;
import tv.fennevel.analytics.DogCat;

/**
 * 错误报告服务
 */


public class ErrorReporter {
    static final String TAG = "";

    private static final ErrorReporter instance = new ErrorReporter();
    /**
     * Stamps the current date into the messages built by logWithThrowable and trackCustomEvent.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());

    /**
     * Set only after init finishes without throwing, so a failed init leaves it false and a later
     * call can try again.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return instance;
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public void init(@Nonnull Context appContext, String buglyAppId, boolean isDebug, String buildType, String debugMode, String debugAppVersionName, String debugAppDisplayVersionName) {

        // Returns early after a successful init, so repeat calls keep the first configuration.
        if (initialized.get()) {
            return;
        }
        try {
            Context context = appContext.getApplicationContext();
            final String appChannel = BaseApplication.getChannel();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(appChannel);
            // Uploads are enabled only when this runs in the main process.
            strategy.setUploadProcess(ProcessUtils.isMainProcess(context));
            // 60 * 1000 ms delays reporting by one minute.
            strategy.setAppReportDelay(60 * 1000);

            // 初始化Bugly，appId为在Bugly上为每个独立的app分配的ID，isDebug为是否开启debug模式
            CrashReport.initCrashReport(context, buglyAppId, isDebug, strategy);

            String deviceId = UserInfoCache.getDisplayNo();
            // m is the device-based id; it replaces an unset display number below and is also
            // stored as the deviceId user data.
            String m = "deviceumeng_" + DeviceUtils.getDeviceId2();
            if (TextUtils.isEmpty(m)) {
                m = "deviceandroid_" + DeviceUtil2.getAndroidId();
            }
            // A display number of "0" counts as unset and is replaced by m.
            if ("0".equals(deviceId)) {
                deviceId = m;
            }
            // Non-release builds prefix the id; e.g. debugMode "dev", debugAppVersionName "1.2"
            // and display number "12345" give "dev-1.2-12345".
            if (!"release".equals(buildType)) {
                deviceId = debugMode + "-" + debugAppVersionName + "-" + deviceId;
            }
            setUserId(deviceId);

            // 设置渠道等
            CrashReport.putUserData(context, "appChannel", appChannel);
            CrashReport.putUserData(context, "deviceId", m);
            CrashReport.putUserData(context, "buildType", buildType);
            CrashReport.putUserData(context, "debugAppVersionName", debugAppDisplayVersionName);

            // Reached only if every step above succeeded; any Throwable skips it and is logged
            // locally instead.
            initialized.set(true);
        } catch (Throwable e) {
            LogUtil.Logger.logMessage(TAG, ", [init], " + e, new Object[0]);
        }
    }

    public void attachWebView(@Nonnull WebView webView) {
        if (!initialized.get()) {
            return;
        }
    }

    public void trackThrowable(@Nonnull Throwable tr) {
        if (!initialized.get()) {
            return;
        }
        // The throwable is formatted later, when DogCat asks ExceptionTrackEvent to build its
        // params.
        DogCat.getInstance().trackById(2740, new ExceptionTrackEvent(tr));
    }

    public void trackMessage(@Nonnull String message) {
        // Wraps the text in a new Throwable, so the report's description is the throwable's
        // toString with message in it.
        trackThrowable(new Throwable(message));
    }

    public void log(int priority, String tag, String msg) {
        logWithThrowable(priority, tag, msg, null);
    }

    public void logWithThrowable(int priority, String tag, String message, Throwable tr) {
        // 把日志先输出到本地
        LogUtil.Logger.logThrowable(TAG, tr);

        // Messages without a throwable are dropped until init succeeds, but a call carrying a
        // throwable is tracked even before init.
        if (!initialized.get() && tr == null) {
            return;
        }

        String strTr = tr != null ? tr.toString() : "";

        String m = "[" + message + "]";
        int uid = UserInfoCache.getUid();
        String displayId = UserInfoCache.getDisplayNo();
        String date = dateFormat.format(new Date());
        // Produces e.g. "[msg], thread: [main], date: [<date><display>], uid: [7],
        // java.lang.Exception: x"; the date and display number are joined with no separator.
        message = m + ", thread: [" + Thread.currentThread().getName() + "]"
                + ", date: [" + date + "" + displayId + "]"
                + ", uid: [" + uid + "]"
                + ", " + strTr;

        DogCat.getInstance().trackById(2740, new ExceptionLogEvent(priority, tag, message));
    }

    /**
     * Does not check initialized, so custom events are sent even before init.
     */
    public void trackCustomEvent(String evt_id, String anchor_rid, String stream, String android_info, String client_type, String channel) {
        int uid = UserInfoCache.getUid();
        String displayId = UserInfoCache.getDisplayNo();
        String date = dateFormat.format(new Date());
        String message = "thread: [" + Thread.currentThread().getName() + "]"
                + ", date: [" + date + "" + displayId + "]"
                + ", uid: [" + uid + "]";
        DogCat.getInstance().trackById(2740, new ReportEvent(evt_id, anchor_rid, stream, android_info, client_type, channel, message));
    }
}
