/*
 * Payload for openUrl; the handler reads url, title and type directly, with type 1 selecting the
 * in-app page with top bar data.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

/**
 * 跳页规范
 */
@Keep
public class OpenUrl {
    public String url;
    public String title;
    public String category1;
    public String category2;
    public int closeCurrentPage;
    public String title1;
    public String title2;
    public int type;
    public int defaultColumn;
    public int jumpType;
}
