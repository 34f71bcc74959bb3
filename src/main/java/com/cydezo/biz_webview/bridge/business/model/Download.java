/*
 * Url and title pair; the no-argument constructor leaves both null, the other sets both.
 */
package com.cydezo.biz_webview.bridge.business.model;

import androidx.annotation.Keep;

@Keep
public class Download {
    public String url;
    public String title;

    public Download(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Download() {
    }
}
