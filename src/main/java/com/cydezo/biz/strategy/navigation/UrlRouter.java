package com.cydezo.biz.strategy.navigation;

import android.content.Context;

import com.cydezo.biz.core.base.service.BrowserService;

import com.alibaba.android.arouter.launcher.ARouter;

public class UrlRouter {
    public static void openUrl(Context context, String url) {
        if (url.startsWith("fennevel://")) {
            ARouter.getInstance().build("/h5/common/webview").withString("web", url).navigation();
            return;
        }
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(context, url);
    }
}
