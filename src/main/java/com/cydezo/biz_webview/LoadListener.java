package com.cydezo.biz_webview;

/**
 * Told when a page finished loading, or failed.
 */
public interface LoadListener {
    void onSuccess();

    void onError(String message);
}
