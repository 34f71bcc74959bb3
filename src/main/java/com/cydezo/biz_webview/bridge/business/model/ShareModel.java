/*
 * Share payload; invokeNativeShare uses title, desc, link and imgUrl and leaves no, type and
 * channel unread.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 调起native 分享
 */
@Keep
public class ShareModel {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;
    public String no;
    public String type;
    public String channel;
}
