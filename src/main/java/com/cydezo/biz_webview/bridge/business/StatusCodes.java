/*
 * Groups integer status codes in the 600 to 900 ranges, each constant named after its own value.
 */
package com.cydezo.biz_webview.bridge.business;

/**
 * 沟通需要约定的返回码
 */
public class StatusCodes {

    public static final int CODE_600 = 600;

    public static final int CODE_701 = 701;
    public static final int CODE_702 = 702;

    public static final int CODE_801 = 801;
    public static final int CODE_802 = 802;

    public static final int CODE_900 = 900;
}
