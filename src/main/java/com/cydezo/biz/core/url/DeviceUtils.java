/*
 * Gathers device identifiers and small device helpers: lowercase MD5 digests of text or the
 * Android ID, the telephony device id, a build description string, vibration, and an installed
 * check through the WeChat IWXAPI SDK. An instance also serves as the OaidFetcher callback.
 * initDependencies starts a fetch, onResult stores the id in a static field, and getCachedId reads
 * that field. getCachedId therefore returns an empty string until the callback has fired.
 */
package com.cydezo.biz.core.url;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.Md5Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DeviceUtils implements OaidFetcher.OaidCallback {
    /**
     * Static, so it is shared by every instance and the last reported id wins.
     */
    private static String cachedId = "";

    private static final String defaultValue = "".toLowerCase();

    /**
     * Appending "" turns a null text into the string "null", so null input still hashes; a null
     * digest returns defaultValue.
     */
    public static final String digestLower(Context context, String text) {
        String input = text + "";
        String md5 = Md5Utils.md5(input);
        return md5 == null ? defaultValue : md5.toLowerCase();
    }

    /**
     * Turns a null or empty IMEI into an empty string, so callers never get null.
     */
    public static String getDeviceId2() {
        String imei = getImei(BaseApplication.getContext());
        if (!TextUtils.isEmpty(imei))
            return imei;

        return "";
    }

    public static final String getMd5DeviceId(Context context) {
        String input = DeviceUtil2.getAndroidId() + "";
        String md5 = Md5Utils.md5(input);
        return md5 == null ? defaultValue : md5.toLowerCase();
    }

    /**
     * Model, maker and OS version, for logs and the "device" request parameter.
     */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    // 判断微信是否安装
    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        return api.isWXAppInstalled();
    }

    /**
     * Any exception, such as a failed cast, a null manager or a permission refusal from
     * getDeviceId, yields an empty string; a null id from the manager is returned as is.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("");
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Failures such as a null service or a refused permission are only printed, so callers get no
     * signal that nothing vibrated.
     */
    public static void vibrate2(long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) BaseApplication.getApplication().getSystemService("");
            vibrator.vibrate(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrateDefault() {
        // 1000 ms, i.e. one second.
        vibrate2(1000);
    }

    @Override
    // 获取Oaid成功回调
    public void onResult(@NonNull String id) {
        cachedId = id;
    }

    public void initDependencies(Context context) {
        //启动Oaid获取并设置获取oaid后回调到DeviceUtils
        OaidFetcher oaidFetcher = new OaidFetcher(this);
        oaidFetcher.fetchOaid(context);
    }

    public static String getCachedId() {
        // 返回已获取的Oaid
        if (TextUtils.isEmpty(cachedId)) {
            // Replaces a null id with an empty string, so this method never returns null.
            cachedId = "";
        }
        return cachedId;
    }
}
