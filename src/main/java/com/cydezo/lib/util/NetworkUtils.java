/*
 * Answers connectivity questions through ConnectivityManager and TelephonyManager: whether any
 * network is up, whether Wi-Fi or mobile is active, roaming state, a type label and a carrier
 * label from the SIM operator code. Each query has a Context overload. The no-argument overloads
 * read a static context that setContext must fill first, because they call getSystemService on it
 * and a null context throws NullPointerException. Several methods chain: the status description
 * maps the int from getNetworkType, and isWifi and isNetworkAvailable only delegate.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.cydezo.lib.util.LogUtil.Logger;

public class NetworkUtils {
    /**
     * Codes returned by getNetworkType, which yields only TYPE_WIFI, TYPE_MOBILE or TYPE_NONE and
     * never TYPE_UNKNOWN.
     */
    public static int TYPE_UNKNOWN = -1;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NONE = 0;
    /**
     * Shared by every no-argument overload and assigned only through setContext.
     */
    private static Context context;

    private static String TAG = "NetworkHttpUtils";

    public static Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");

    public static boolean isConnected() {
        return isAnyNetworkConnected(context);
    }

    /**
     * Unlike isConnected2, this scans every NetworkInfo the manager reports, not just the active
     * one, and returns true on the first CONNECTED state; a missing manager or array yields false.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connMgr) {
            return false;
        }
        NetworkInfo[] ni = connMgr.getAllNetworkInfo();
        if (ni == null) {
            return false;
        }
        for (int i = 0; i < ni.length; i++) {
            if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static String getNetworkStatusDescription(Context context) {
        String msg = null;
        int connect = getNetworkType(context);
        // Wi-Fi, mobile and none each get a message; a type matching none of them leaves the
        // result null.
        if (connect == TYPE_WIFI) {
            msg = "Wifi enabled";
        } else if (connect == TYPE_MOBILE) {
            msg = "Mobile data enabled";
        } else if (connect == TYPE_NONE) {
            msg = "Not connected to Internet";
        }
        return msg;
    }

    public static String getNetworkTypeName(Context context) {
        String netTypeName = null;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // The result stays null when there is no active network or it is not available.
        if (networkInfo != null && networkInfo.isAvailable()) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            int networkType = networkInfo.getType();
            int netWorkSubType = networkInfo.getSubtype();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                netTypeName = "WIFI";
            } else {
                // Traced: mobile with subtype 3 and not roaming gives "3G"; subtype 3 while
                // roaming skips to the next test and, not being 13, gives "2G"; subtype 13 gives
                // "4G" whatever the type; every other non-Wi-Fi subtype gives "2G".
                if (networkType == ConnectivityManager.TYPE_MOBILE
                        && netWorkSubType == 3 && !tm.isNetworkRoaming())
                    netTypeName = "3G";
                else if (netWorkSubType == 13)
                    netTypeName = "4G";
                else netTypeName = "2G";
            }
        }
        return netTypeName;

    }

    public static String getNetworkTypeName() {
        return getNetworkTypeName(context);
    }

    public static String getActiveNetworkName(Context context) {
        String netWorkStr = "";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connMgr.getActiveNetworkInfo();
            // No active network returns the empty string rather than null.
            if (info == null) {
                return netWorkStr;
            }
            int netType = info.getType();
            String netTypeStr = info.getTypeName();
            String extraInfo = info.getExtraInfo();

            // Wi-Fi reports the type name, and any other type reports the extra info string
            // instead; any exception is caught below and the empty string is returned.
            netWorkStr = netType == ConnectivityManager.TYPE_WIFI ? netTypeStr
                    : extraInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return netWorkStr;
    }

    public static String getCarrierName() {
        return getCarrierName(context);
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // An exact string match against fixed operator codes picks one of three carrier labels;
        // any other code, or a null operator, returns null.
        String operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007")) {
                return "China Mobile";
            } else if (operator.equals("46001")) {
                return "China Union";
            } else if (operator.equals("46003")) {
                return "China Telecom";
            }
        }
        return null;
    }

    public static boolean isMobileConnectedOrConnecting() throws Exception {
        return isMobileConnectedOrConnecting(context);
    }

    public static void setContext(Context c) {
        context = c;
    }

    /**
     * Only the active network is checked, so a connected network that is not the active one does
     * not count here.
     */
    public static boolean isConnected2() {
        NetworkInfo info = getActiveNetworkInfo2();
        return (info != null) && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info;
    }

    public static int getNetworkType() {
        return getNetworkType(context);
    }

    public static boolean isNetworkRoaming() {
        return isNetworkRoaming(context);
    }

    /**
     * 判断是否处于漫游状态
     *
     * @param context
     * @return true ：正在使用流量，且处于漫游状态 false ：没有使用流量，或者 非漫游状态
     */
    public static boolean isNetworkRoaming(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Logger.e(TAG, "couldn't get connectivity manager");
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Roaming counts only on an active mobile network; Wi-Fi, no network or a missing
            // manager all fall through to false, and each branch logs why.
            if (info != null
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.isNetworkRoaming()) {
                    Logger.log(TAG, (Object) "network is roaming");
                    return true;
                } else {
                    Logger.log(TAG, (Object) "network is not roaming");
                }
            } else {
                Logger.log(TAG, (Object) "not using mobile network");
            }
        }
        return false;
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(context);
    }

    /**
     * @return false ：wifi 没有连接
     */
    public static boolean isWifiConnected(Context context) {
        // Any failure, such as a missing manager or no Wi-Fi NetworkInfo, is caught and reported
        // as false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isWifiConnectedOrConnecting() throws Exception {
        return isWifiConnectedOrConnecting(context);
    }

    /**
     * @return true ： 正在连接或者已连接 wifi
     */
    public static boolean isWifiConnectedOrConnecting(Context context)
            throws Exception {
        // Unlike isWifiConnected, nothing is caught here: a null manager or NetworkInfo throws to
        // the caller through the throws clause.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info.isConnectedOrConnecting();
    }

    public static boolean isMobileConnectedOrConnecting(Context context)
            throws Exception {
        // Same contract as the Wi-Fi variant, for the mobile network: connecting also counts as
        // true, and failures propagate.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info.isConnectedOrConnecting();
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Any active type other than Wi-Fi or mobile, and no active network at all, both map to
        // TYPE_NONE.
        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NONE;
    }

    public static String getNetworkStatusDescription2() {
        return getNetworkStatusDescription(context);
    }

    /**
     * Same as isWifiConnected(), so setContext must also have been called first.
     */
    public static boolean isWifi() {
        return isWifiConnected();
    }

    /**
     * Alias of isAnyNetworkConnected, so it checks all networks, not only the active one.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isAnyNetworkConnected(context);
    }
}
