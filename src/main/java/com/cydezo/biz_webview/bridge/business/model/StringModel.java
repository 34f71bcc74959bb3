/*
 * General web-to-native payload; the alert handlers require a non-empty message and forward only
 * that field, while fullscreen is an int defaulting to zero.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 通用，用于传递一个字符串,web给客户端
 */
@Keep
public class StringModel {
    public String message;  // 要显示的消息
    public String value;    // 随便一个值
    public String title;    // 标题
    public String type;
    public String id;
    public String name;

    public int fullscreen;
    public String ext; // 拓展数据


}
