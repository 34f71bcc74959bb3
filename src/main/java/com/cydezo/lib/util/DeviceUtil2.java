/*
 * Gives a device id that stays the same between starts, plus build facts. getDeviceId prefers the
 * Android id and falls back to getUuid, which makes a random UUID once, stores it in preferences
 * and caches it in a static field. The other methods are aliases or read Build and AppUtil2.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts and the device id. The id is the Android id, else a random UUID kept in
 * preferences, so it stays the same between starts.
 */
public final class DeviceUtil2 {

    private static final String PREFS = "device_util";
    private static final String KEY_UUID = "uuid";
    /**
     * Cached after the first getUuid, so preferences are read only once.
     */
    private static String uuid;

    private DeviceUtil2() {
    }

    public static String getAndroidId() {
        Context context = AppContextHolder.getContext();
        // Without a context, or when the system has no Android id, "" is returned instead of null.
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateUuid() {
        return newUuid();
    }

    public static String createUuid() {
        return newUuid();
    }

    /** The UUID of this installation, made once and then kept in preferences. */
    public static synchronized String getUuid() {
        // The method is synchronized, so concurrent first calls can't store two different UUIDs.
        if (uuid == null) {
            SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = sp.getString(KEY_UUID, null);
            // A stored empty string is treated as missing and replaced.
            if (TextUtils.isEmpty(uuid)) {
                uuid = newUuid();
                // apply writes in the background; the cached field already holds the value for
                // later calls.
                sp.edit().putString(KEY_UUID, uuid).apply();
            }
        }
        return uuid;
    }

    public static String j() {
        return getUuid();
    }

    public static String getFallbackId() {
        return getUuid();
    }

    public static String getDeviceId() {
        String id = getAndroidId();
        return TextUtils.isEmpty(id) ? getUuid() : id;
    }

    public static String getDevId() {
        return getDeviceId();
    }

    public static int getVersionCode() {
        return AppUtil2.getVersionCode();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getChannel() {
        return AppUtil2.getChannel();
    }
}
