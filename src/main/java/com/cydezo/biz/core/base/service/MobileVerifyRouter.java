package com.cydezo.biz.core.base.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens the bind-mobile prompt; found through ARouter at "/login/verify/mobile/service".
 */
public interface MobileVerifyRouter extends IProvider {
    /**
     * Before going live.
     */
    void verifyForLiveAuth(Activity activity);

    /**
     * Before sending a message.
     */
    void verifyForMessage(Activity activity);
}
