// Stand-in for NIM UIKit's TimeUtil as this app uses it: a count of seconds as hours, minutes and
// seconds ("1时2分3秒", leading zero units left out), plain or with the numbers highlighted.
package com.netease.nim.uikit.common.util.sys;

import android.graphics.Color;

import com.cydezo.biz.spannable.Spannable;

public class TimeUtil {
    private static final int NUMBER_COLOR = Color.parseColor("#FFBA2D");

    public static String secToTime(int seconds) {
        StringBuilder sb = new StringBuilder();
        int[] parts = split(seconds);
        if (parts[0] > 0) sb.append(parts[0]).append("时");
        if (parts[0] > 0 || parts[1] > 0) sb.append(parts[1]).append("分");
        return sb.append(parts[2]).append("秒").toString();
    }

    public static void secToTime(Spannable.Builder builder, int seconds) {
        int[] parts = split(seconds);
        if (parts[0] > 0) builder.append(String.valueOf(parts[0]), NUMBER_COLOR).append("时");
        if (parts[0] > 0 || parts[1] > 0) builder.append(String.valueOf(parts[1]), NUMBER_COLOR).append("分");
        builder.append(String.valueOf(parts[2]), NUMBER_COLOR).append("秒");
    }

    private static int[] split(int seconds) {
        int s = Math.max(0, seconds);
        return new int[]{s / 3600, s % 3600 / 60, s % 60};
    }
}
