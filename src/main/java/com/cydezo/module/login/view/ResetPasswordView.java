package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * The reset-password page: the number from the find-back page, the SMS code and the new password.
 */
public interface ResetPasswordView extends PageHost {

    String getMobile();

    String getVerifyCode();

    String getPassword();

    void startCountDown();

    void closePage();
}
