/*
 * Maps a numeric event id to an array of dialog strings: a title, a message, and then flow, cancel
 * and ok labels. Some messages are built at call time from the device model, the OS release or the
 * phone number returned by Proxy.
 */
package com.cydezo.biz.strategy.dataplan;

import android.os.Build;

import com.tm.sdk.proxy.Proxy;

public class RemindDialogTexts {

    /**
     * Negative values count as non-zero as well.
     */
    public static boolean isNonZeroCode(int code) {
        return code != 0;
    }

    /**
     * Ids 1 to 10 are handled, and every other id returns null. Id 3 keeps the initial one-element
     * array holding an empty string, so callers that read indexes 1 to 4 must check the length
     * first. For example, getDialogTexts(3) gives {""} and getDialogTexts(11) gives null.
     */
    public static String[] getDialogTexts(int eventId) {
        String[] texts = new String[]{""};
        switch (eventId) {
            case 1:
            case 2:
                texts = new String[]{"提示", "当前非WIFI网络，继续播放可能产生流量消耗，是否继续播放?", "我要免流量", "停止播放", "继续播放"};
                break;
            case 3:
                break;
            case 4:
            case 5:
                texts = new String[]{"定向流量包服务异常", "检测到定向流量服务异常，继续播放将消耗通用流量，是否继续", "联系客服", "停止播放", "继续播放"};
                break;
            case 6:
                texts = new String[]{"定向流量包服务异常", "您订购的定向流量包暂不支持当前设备" + Build.MODEL + "，继续播放将消耗通用流量，给您带来的不便望请谅解！", "联系客服", "停止播放", "继续播放"};
                break;
            case 7:
                texts = new String[]{"定向流量包服务异常", "您订购的定向流量包暂不支持当前系统" + Build.VERSION.RELEASE + "，继续将消耗通用流量，给您带来的不便望请谅解！", "联系客服", "停止播放", "继续播放"};
                break;
            case 8:
            case 9:
                texts = new String[]{"定向流量包服务异常", "检测到您可能已换卡，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用", "重新激活验证", "停止播放", "继续播放"};
                break;
            case 10:
                texts = new String[]{"提示", "检测到您可能处于漫游状态，" + Proxy.getWspxPhoneNumber() + "号码所订购定向流量包服务不可使用", "联系客服", "停止播放", "继续播放"};
                break;
            default:
                return null;
        }

        return texts;
    }
}
