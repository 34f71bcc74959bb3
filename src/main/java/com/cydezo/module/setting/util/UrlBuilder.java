/*
 * Builds URLs with extra query parameters: device and notification details, user and room ids, a
 * session id, or a store type with the stored session. Every append method returns an empty string
 * for a null url.
 */
package com.cydezo.module.setting.util;

import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.DeviceUtil2;

import app.user.cache.UserInfoCache;

public class UrlBuilder {

    /**
     * 添加平台参数
     *
     * @param url 需拼接的url
     */
    public static String appendDeviceParams(String url) {
        if (url == null) {
            return "";
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(BaseApplication.getContext());
        // The device parameters always follow a literal "?"; for example, a url ending in /help
        // becomes /help?dev=...&platform=...&notify=true&device=...
        String tag = "?";
        boolean notify = manager.areNotificationsEnabled();
        // Values are joined by plain string concatenation, unlike the Uri.Builder methods below,
        // which encode each value.
        return url + tag + "dev=" + DeviceUtil2.getDeviceId() + "&platform=" + android.os.Build.BRAND + "&notify=" + notify + "&device=" + DeviceUtils.getDeviceId2();
    }

    public static String appendUserParams(String url, String roomId) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // uid and rid both take roomId, and fuid takes UserInfoCache.getUidOrZero as a string.
        builder.appendQueryParameter("uid", roomId)
                .appendQueryParameter("fuid", "" + UserInfoCache.getUidOrZero())
                .appendQueryParameter("rid", roomId);
        return builder.build().toString();
    }

    public static String appendSid(String url, String sid) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Appended to any existing query parameters rather than replacing an earlier sid.
        builder.appendQueryParameter("sid", sid);
        return builder.build().toString();
    }

    public static String appendTypeParams(String url, String storeType) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // sid comes from the stored session, not from a caller argument.
        builder.appendQueryParameter("type", storeType)
                .appendQueryParameter("sid", UserInfoCache.getStoredSession());
        return builder.build().toString();
    }

    /**
     * The returned code is DeviceUtil2.getDeviceId().
     */
    public static String getDeviceCode() {
        String brand = android.os.Build.BRAND;
        String imei = DeviceUtil2.getDeviceId();
        return imei;
    }
}
