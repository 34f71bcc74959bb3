package com.cydezo.biz_webview.p;

public class WebViewMessageEvent {

    public String text;

    public WebViewMessageEvent(String text) {
        this.text = text;
    }
}
