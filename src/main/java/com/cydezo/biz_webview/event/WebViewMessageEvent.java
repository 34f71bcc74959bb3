package com.cydezo.biz_webview.event;

public class WebViewMessageEvent {

    public String text;

    public WebViewMessageEvent(String text) {
        this.text = text;
    }
}
