/*
 * Sends every page request to the common web screen. Each shorter overload fills in defaults (not
 * shareable, request code -1) and ends in the four-argument openUrl, which passes the url and the
 * shareable flag as extras. open() loads the certification URL from WebLinks.
 */
package com.cydezo.biz.core.base.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.WebLinks;

/**
 * Hands the pages to the common web screen "/h5/common/webview".
 */
@Route(path = "/app/browser/activity/service")
public class BrowserServiceImpl implements BrowserService {

    /**
     * Nothing to prepare; the router calls this once when it creates the provider.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void open(Context context) {
        openUrl(context, WebLinks.H5Urls.getCertUrlWithFlag());
    }

    @Override
    public void openUrl(Context context, String url) {
        openUrl(context, url, false, -1);
    }

    @Override
    public void openUrl(Context context, String url, int requestCode) {
        openUrl(context, url, false, requestCode);
    }

    @Override
    public void openUrl(Context context, String url, boolean shareable, int requestCode) {
        Postcard postcard = ARouter.getInstance().build("/h5/common/webview")
                .withString("web", url)
                .withBoolean("shareable", shareable);
        // Only an Activity context together with a request code of 0 or more starts the page for a
        // result. The -1 from the shorter overloads, or a non-activity context, navigates plainly
        // with no result; for example, openUrl(applicationContext, url, 5) returns nothing.
        if (context instanceof Activity && requestCode >= 0) {
            postcard.navigation((Activity) context, requestCode);
        } else {
            postcard.navigation(context);
        }
    }
}
