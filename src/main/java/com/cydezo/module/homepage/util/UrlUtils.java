/*
 * Builds page URLs by appending query parameters for the device, the user and the session, and
 * sends the monitor requests attached to banner items. Each append method returns an empty string
 * for a null url. The Uri.Builder methods encode each value and keep any query already on the url,
 * while appendDeviceParams joins raw values after a literal '?'. The values come from DeviceUtil2,
 * DeviceUtils, UserInfoCache and the notification setting of the application context.
 */
package com.cydezo.module.homepage.util;

import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.module.homepage.entity.BannerData;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;

public class UrlUtils {
    /**
     * App拼接参数时，添加公共参数，包含如下参数：</br>
     * 1. {@link DeviceUtil2#getDevId}  设备的唯一标识</br>
     * 2. {@link Build#BRAND} 设备品牌</br>
     * 3. {@link DeviceUtils#getDeviceId2() } 设备id</br>
     * 4. {@link NotificationManagerCompat#areNotificationsEnabled}  通知开关状态</br>
     */
    public static String appendDeviceParams(String url) {
        if(url == null){
            return "";
        }
        boolean areNotificationsEnabled = NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
        return url+"?dev="+DeviceUtil2.getDevId()+"&platform="+ Build.BRAND +"&notify="+areNotificationsEnabled+"&device="+ DeviceUtils.getDeviceId2();
    }

    /**
     * 拼接用户ID参数
     * @param url 需要拼接的url
     * @param userId 用户id
     * @return 返回url
     */
    public static String appendUserParams(String url, String userId){
        if(url == null){
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The userId argument is sent twice, as uid and as rid, while fuid is read from
        // UserInfoCache.
        builder.appendQueryParameter("uid",userId)
                .appendQueryParameter("fuid", UserInfoCache.getUidOrZero() + "")
                .appendQueryParameter("rid", userId);
        return builder.build().toString();
    }

    /**
     * 拼接sid参数
     * @param url 需要拼接的url
     * @param sid sid的字符串
     * @return 返回url
     */
    public static String appendSidParam(String url, String sid){
        if(url == null){
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("sid", sid);
        return builder.build().toString();
    }
    /**
     * 拼接Type、Sid
     * @param url 需要拼接Type的url
     * @param type type参数
     * @return 重新拼好的url
     */
    public static String appendTypeParams(String url, String type){
        if(url == null){
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Here sid is read from the stored session instead of being passed in, unlike in
        // appendSidParam.
        builder.appendQueryParameter("type", type)
                .appendQueryParameter("sid", UserInfoCache.getStoredSession());
        return builder.build().toString();
    }

    /**
     * 获取设备的唯一标识
     */
    public static String getAppVersion(){
        // 华为、小米
        String brand = android.os.Build.BRAND;
        String deviceId = DeviceUtil2.getDevId();
        return deviceId;
    }


    public static void sendMonitors(String type,  BannerData item){
        // Any exception, including one from a null item, type or monitor list, is swallowed, so a
        // failure quietly skips the monitors that remain.
        try {
            for (int i=0;i< item.monitors.size();i++){
                if(type.equals(item.monitors.get(i).getType())){
                    // Each monitor whose type equals the given type gets one request, subscribed
                    // with no result or error handler.
                    ApiFactory.get(item.monitors.get(i).getUrl()).execute().subscribe();
                }
            }
        } catch (Exception e) {
        }
    }
}
