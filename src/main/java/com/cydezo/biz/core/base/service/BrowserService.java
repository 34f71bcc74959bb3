package com.cydezo.biz.core.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens web pages in the app's web screen; found through ARouter at
 * "/app/browser/activity/service".
 */
public interface BrowserService extends IProvider {
    /**
     * Opens the identity verification page.
     */
    void open(Context context);

    void openUrl(Context context, String url);

    /**
     * From an activity the page is started for a result with this request code.
     */
    void openUrl(Context context, String url, int requestCode);

    void openUrl(Context context, String url, boolean shareable, int requestCode);
}
