/*
 * Builds the string map of common request parameters: user id, token, session, channel, device,
 * network type and OS level. It then adds a fresh nonce, a device-derived sign and, in debuggable
 * builds, a debug flag. BridgeInitializer returns this map to web pages that ask for HTTP
 * parameters.
 */
package com.cydezo.biz_webview.o;

import android.content.Context;
import android.os.Build;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.NetworkUtils;

import app.user.cache.UserInfoCache;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import tv.fennevel.api.impl.interceptor.NonceSignInterceptor;

public class ParamsBuilder {

    public static Map<String, String> buildParams(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("toid", String.valueOf(UserInfoCache.getUidOrZero()));
        map.put("token", UserInfoCache.getToken());
        map.put("sid", UserInfoCache.getStoredSession());
        map.put("cv", BaseApplication.getChannel() + "_1.0");
        map.put("ua", Build.DEVICE);
        map.put("dev", DeviceUtil2.getDeviceId());
        // Any connection other than Wi-Fi, including no connection, is reported as "3G".
        map.put("conn", NetworkUtils.isWifiConnected() ? "WIFI" : "3G");
        map.put("osversion", "android_" + android.os.Build.VERSION.SDK_INT);
        map.put("cid", "6");
        return addSecurityParams(map, context);
    }

    private static Map<String, String> addSecurityParams(Map<String, String> map, Context context) {
        // If generateNonce throws, neither nonce nor sign is added. The base parameters are still
        // returned.
        try {
            String nonce = NonceSignInterceptor.generateNonce();
            map.put("nonce", nonce);
            map.put("sign", DeviceUtils.getMd5DeviceId(context));

            if (AppConfig.checkDebuggable(context)) {
                // In debuggable builds the flag is just the key "debug" with an empty value.
                map.put("debug", "");
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return map;
    }
}
