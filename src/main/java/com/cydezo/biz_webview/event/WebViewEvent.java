package com.cydezo.biz_webview.event;

/**
 * Posted when a web page asks its opener to refresh; markId names the page.
 */
public class WebViewEvent {

    public String markId;

    public WebViewEvent(String markId) {
        this.markId = markId;
    }
}
