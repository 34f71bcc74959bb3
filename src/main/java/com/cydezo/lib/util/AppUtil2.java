/*
 * Static lookups through the context from AppContextHolder, read from the PackageManager and
 * ConnectivityManager. Version and channel lookups turn failures into "" or 0, and package checks
 * turn any lookup error into false. getAppInfo, the only instance method, reached through
 * getInstance, collects name, package, version and channel into one map.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Facts about this app (version, name, channel) and about other installed apps.
 */
public final class AppUtil2 {

    /**
     * The singleton exists only for getAppInfo; all other members are static.
     */
    private static final AppUtil2 INSTANCE = new AppUtil2();

    private AppUtil2() {
    }

    public static AppUtil2 getInstance() {
        return INSTANCE;
    }

    /**
     * Flag 0 asks for the basic package info; any failure gives null, which the version getters
     * turn into "" or 0.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContextHolder.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * E.g. version code 42 gives "42"; unreadable package info gives "0".
     */
    public static String getAppVersionCode() {
        return String.valueOf(getVersionCode());
    }

    public static int m() {
        return getVersionCode();
    }

    public static String getAppName() {
        Context context = AppContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The channel from the UMENG_CHANNEL meta-data of the manifest, or "". */
    public static String getChannel() {
        Context context = AppContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; String.valueOf also
            // turns a numeric value, which the manifest parser stores as a number, into text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** "1.2.3" becomes 10203: two decimal digits a part after the first. */
    public static int versionToInt(String version) {
        if (version == null) {
            return 0;
        }
        int value = 0;
        // Each part loses every non-digit before parsing, and a part left empty fails to parse and
        // counts as 0. "2.0-beta.7" gives parts 2, 0, 7, so 20007, and "1..3" gives 10003. The
        // part count shapes the result: "1.2" gives 102.
        for (String part : version.trim().split("\\.")) {
            int n;
            try {
                n = Integer.parseInt(part.replaceAll("\\D", ""));
            } catch (NumberFormatException e) {
                n = 0;
            }
            value = value * 100 + n;
        }
        return value;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // A missing package makes getPackageInfo throw, and any exception here counts as not
            // installed.
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkPackage(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isQQInstalled() {
        // Either of two package names counts as present.
        return isAppInstalled("com.tencent.mobileqq") || isAppInstalled("com.tencent.tim");
    }

    public static boolean isQqInstalled() {
        return isQQInstalled();
    }

    public static boolean isQqAvailable() {
        return isQQInstalled();
    }

    public static boolean isWeixinInstalled() {
        return isAppInstalled("com.tencent.mm");
    }

    public static boolean isWeChatInstalled() {
        return isWeixinInstalled();
    }

    public static boolean isWeixinAvailable() {
        return isWeixinInstalled();
    }

    public static boolean isWeiboInstalled() {
        return isAppInstalled("com.sina.weibo");
    }

    public static boolean isAlipayInstalled() {
        return isAppInstalled("com.eg.android.AlipayGphone");
    }

    /** "wifi", "mobile", or "none". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected transport other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public Map<String, Object> getAppInfo() {
        // Built fresh on each call; versionCode goes in as an Integer and the other values as
        // strings.
        Map<String, Object> info = new HashMap<>();
        info.put("appName", getAppName());
        info.put("packageName", AppContextHolder.getContext().getPackageName());
        info.put("versionName", getVersionName());
        info.put("versionCode", getVersionCode());
        info.put("channel", getChannel());
        return info;
    }
}
