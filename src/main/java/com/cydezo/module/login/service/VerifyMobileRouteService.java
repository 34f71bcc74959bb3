/*
 * ARouter service registered at "/login/verify/mobile/service" that implements MobileVerifyRouter
 * by opening VerifyMobileActivity from the given activity, in either its live-auth or its message
 * mode. init is empty, so no setup is needed before either verify call.
 */
package com.cydezo.module.login.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.service.MobileVerifyRouter;
import com.cydezo.module.login.activity.VerifyMobileActivity;

/**
 * 功能描述: 获取绑定手机号提示页路由跳转实例
 */
@Route(path = "/login/verify/mobile/service")
public class VerifyMobileRouteService implements MobileVerifyRouter {

    @Override
    public void init(Context context) {

    }

    @Override
    public void verifyForLiveAuth(Activity activity) {
        VerifyMobileActivity.launchForLiveAuth(activity);
    }

    @Override
    public void verifyForMessage(Activity activity) {
        VerifyMobileActivity.launchForMessage(activity);
    }
}
