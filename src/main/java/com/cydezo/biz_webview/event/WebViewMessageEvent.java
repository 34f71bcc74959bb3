package com.cydezo.biz_webview.event;

/**
 * Posted when a web page asks the native page that opened it (the one with this markId) to reload.
 */
public class WebViewMessageEvent {

    public String markId;

    public WebViewMessageEvent(String markId) {
        this.markId = markId;
    }
}
