/*
 * Gathers device, app and network attributes for an SDK and serves each one as a single value
 * looked up by string key through getByKey. init must run first: it copies the config into static
 * fields, and most getters read the stored application context. The static SharedPreferences
 * store, which is created on first use and then cached, also keeps two kinds of state. One is a
 * registration flag, and the other is a global id together with the time of the last attempt to
 * get it. shouldRequestGlobalId uses that store to space out requests for the id.
 */
package com.kwai.monitor.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.oaid.OaidManager;
import com.kwai.monitor.util.DeviceIdUtil;
import com.kwai.monitor.util.DeviceInfoUtil;
import com.kwai.monitor.util.MonitorLog;
import com.kwai.monitor.util.NetworkUtil;
import com.kwai.monitor.util.RomUtil;

import java.util.Locale;

public class TurboHelper {
    private static final String TAG = "TurboHelper";

    /**
     * Holds the application context from init; it stays null until init runs, so context-based
     * getters and getSharedPrefs cannot be used before then.
     */
    private static Context context;
    private static String mAppId;
    private static String mAppName;
    private static String mChannel;
    private static OAIDProxy mOAIDProxy;

    public static Context getContext() {
        return context;
    }

    private static String getAppId() {
        return mAppId;
    }

    private static String getAppName() {
        return mAppName;

    }

    private static String getChannel() {
        return mChannel;
    }

    private static int getSdkVersion() {
        return 1;
    }

    /**
     * This literal matches the version string that init passes to MonitorLog.init, so the two must
     * change together.
     */
    private static String getSdkVersionName() {
        return "1.0.4";
    }

    private static String getMacAddress() {
        return DeviceInfoUtil.getMacAddress(context);
    }

    private static String getClientIp() {
        return DeviceInfoUtil.getClientIp();
    }

    private static String getAndroidId() {
        return DeviceInfoUtil.getAndroidId(context);
    }

    private static String getImei() {
        String imei = DeviceInfoUtil.getImei(context);
        MonitorLog.debug(TAG, "imei:" + imei);
        // Returns the output of DeviceIdUtil.transform, not the value DeviceInfoUtil returned.
        return DeviceIdUtil.transform(imei);
    }

    private static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static String getOAID() {
        String oaid = OaidManager.getOAID();
        // Falls back to the proxy only when the manager gives an empty or null value and a proxy
        // was configured. If the proxy also has nothing, the method returns "". Without a proxy,
        // the manager's own empty or null value is passed through unchanged.
        if (TextUtils.isEmpty(oaid) && mOAIDProxy != null) {
            oaid = mOAIDProxy.getOAID();
            MonitorLog.debug(TAG, "getOAID by OAIDProxy: " + oaid);
            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            }
        }
        MonitorLog.debug(TAG, "oaid:" + oaid);
        return oaid;
    }

    private static String getOsType() {
        return "Android";
    }

    private static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getPackageName() {
        return context.getPackageName();
    }

    public static void init(TurboConfig config) {
        // Uses the application context so a statically held reference does not keep a
        // shorter-lived context alive. Calling init again overwrites every stored field, and
        // config.mContext must not be null.
        context = config.mContext.getApplicationContext();
        mAppId = config.mAppId;
        mAppName = config.mAppName;
        mChannel = config.mChannel;
        mOAIDProxy = config.mOAIDProxy;

        // 初始化MonitorLog
        MonitorLog.init("KS_LOG", "1.0.4", config.mEnableDebug,
                false);
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    private static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    private static int getDensityDpi() {
        return DeviceInfoUtil.getDensityDpi(context);
    }

    private static int getDisplayH() {
        return DeviceInfoUtil.getDisplayHeight(context);
    }

    private static int getDisplayW() {
        return DeviceInfoUtil.getDisplayWidth(context);
    }

    private static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    private static int getTimezone() {
        return DeviceInfoUtil.getTimezone();
    }

    private static String getRom() {
        // Joins name and version with one space, so a name "X" and version "2" give "X 2".
        return RomUtil.getName() + " " + RomUtil.getVersion();
    }

    private static String appList() {
        return DeviceInfoUtil.getAppList(context);
    }

    private static long getEventTimestamp() {
        // Reads the wall clock on each call, so every getByKey("eventTimestamp") lookup returns a
        // new time in milliseconds.
        return System.currentTimeMillis();
    }

    private static String getNetType() {
        return NetworkUtil.getNetType(context);
    }

    private static String getGlobalId() {
        // Returns "" when no id has been saved. shouldRequestGlobalId treats that empty value as
        // "no id yet".
        return getSharedPrefs().getString("ks_global_id", "");
    }

    private static SharedPreferences getSharedPrefs() {
        // Lazily opens the private preferences file once and keeps it in the sharedPrefs field
        // declared below. This is the point where the need for init shows up.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("ks_turbo_sdk_pref",
                    Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * 登记注册成功
     */
    public static void markRegisterSuccess() {
        // apply writes to disk in the background, but the in-memory value is updated at once, so
        // isRegisterSuccess sees true right away.
        getSharedPrefs().edit().putBoolean("ks_register_success", true).apply();
    }

    /**
     * 判断是否登记注册成功
     */
    public static boolean isRegisterSuccess() {
        return getSharedPrefs().getBoolean("ks_register_success", false);
    }

    /**
     * 是否应该向服务端请求一个globalId
     *
     * @return true: 代表应该请求，false: 不应该请求
     */
    public static boolean shouldRequestGlobalId() {
        // 第一步：是否已经有一个globalId
        String id = getGlobalId();
        // A saved non-empty id stops all further requests and leaves the timestamp untouched.
        if (!TextUtils.isEmpty(id)) {
            return false;
        }

        // 第二步：超过3天，就应该重试
        long timestamp = getSharedPrefs().getLong("ks_register_get_global_id_time", 0);
        long currTime = System.currentTimeMillis();
        // The first call only records the current time and returns false. The earliest request
        // therefore comes on a later call at least 72 hours afterwards.
        if (timestamp == 0) { // 首次globalId
            getSharedPrefs().edit().putLong("ks_register_get_global_id_time", currTime).apply();
            return false;
        } else if (currTime - timestamp >= 259200000L) { // 如果超过time，则重试globalId
            getSharedPrefs().edit().putLong("ks_register_get_global_id_time", currTime).apply();
            return true;
        } else { // 如果还在time内
            return false;
        }
    }

    /**
     * 保存全局Id
     */
    public static void saveGlobalId(String globalId) {
        // Once a non-empty id is stored, shouldRequestGlobalId returns false from then on.
        getSharedPrefs().edit().putString("ks_global_id", globalId).apply();
    }

    private static SharedPreferences sharedPrefs;

    @SuppressWarnings("ConstantConditions")
	public static Object getByKey(String key) {
        // key must not be null, because a switch on a null String throws NullPointerException. int
        // and long results come back boxed as Integer and Long.
        switch (key) {
            case "appId":
                return getAppId();
            case "appName":
                return getAppName();
            case "appChannel":
                return getChannel();
            case "imei":
                return getImei();
            case "oaid":
                return getOAID();
            case "mac":
                return getMacAddress();
            case "clientIp":
                return getClientIp();
            case "androidId":
                return getAndroidId();
            case "sdkVersion":
                return getSdkVersion();
            case "sdkVersionName":
                return getSdkVersionName();
            case "packageName":
                return getPackageName();
            case "osType":
                return getOsType();
            case "osVersion":
                return getOsVersion();
            case "deviceModel":
                return getDeviceModel();
            case "deviceBrand":
                return getDeviceBrand();
            case "deviceManufacturer":
                return getDeviceManufacturer();
            case "densityDpi":
                return getDensityDpi();
            case "displayH":
                return getDisplayH();
            case "displayW":
                return getDisplayW();
            case "language":
                return getLanguage();
            case "timezone":
                return getTimezone();
            case "cpuAbi":
                return getCpuAbi();
            case "region":
                return getRegion();
            case "rom":
                return getRom();
            case "appList":
                return appList();
            case "eventTimestamp":
                return getEventTimestamp();
            case "netType":
                return getNetType();
            case "globalId":
                return getGlobalId();
        }
        // Any key not listed above yields null, which is the same result a getter can give when
        // its own value is null.
        return null;
    }
}
