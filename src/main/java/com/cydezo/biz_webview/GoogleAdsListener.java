package com.cydezo.biz_webview;

/**
 * Told when an ad page reports gads-cta://ready.
 */
public interface GoogleAdsListener {
    void onAdReady();
}
