package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.sh.sc.session.model.LoginData;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The register page: phone number and SMS code, then nickname, gender, password and avatar.
 */
public interface PhoneRegisterView extends PageHost {

    String getMobile();

    String getVerifyCode();

    String getName();

    int getGender();

    String getPassword();

    String getExtraInfo();

    /** The code was asked for: the countdown starts. */
    void startCountdown();

    void onError(String msg);

    /** A request ended without a login; the buttons work again. */
    void onRequestFailed();

    void showNickOk();

    void showNickError(String msg);

    /** A new account: the page goes on to the profile page. */
    void onLoginSuccess(GeneralResponse<LoginData> response);

    void hideLoading();

    void closePage();
}
