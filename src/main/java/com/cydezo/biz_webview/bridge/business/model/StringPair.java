package com.cydezo.biz_webview.bridge.business.model;

/**
 * Plain key and value strings, with no validation or equality logic.
 */
public class StringPair {
    public String key;
    public String value;
}
