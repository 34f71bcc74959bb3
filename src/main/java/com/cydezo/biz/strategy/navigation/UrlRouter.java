package com.cydezo.biz.strategy.navigation;

import android.content.Context;

import com.cydezo.biz.core.base.service.BrowserService;

import d.b.a.a.d.a_2;

public class UrlRouter {
    public static void openUrl(Context context, String url) {
        if (url.startsWith("fennevel://")) {
            a_2.f().a("/h5/common/webview").a("web", url).t();
            return;
        }
        BrowserService service = (BrowserService) a_2.f().a("/app/browser/activity/service").t();
        service.open(context, url);
    }
}
