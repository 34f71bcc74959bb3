/*
 * Stand-in for the Kuaishou ad-conversion SDK's device id hashing (com.kwai.monitor.util.DeviceIdUtil): MD5 hex.
 */
package com.kwai.monitor.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class DeviceIdUtil {
    public static String transform(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
