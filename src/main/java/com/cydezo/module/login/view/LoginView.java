package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;
import com.sh.sc.session.model.LoginData;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The login pages as their presenters see them: the hub (third-party and one-key login), the
 * phone-code page and the password page. A page answers what it shows; the rest does nothing.
 */
public interface LoginView extends PageHost {

    String getName();

    String getPassword();

    void closePage();

    void hideLoading();

    default String getMobile() {
        return "";
    }

    default String getCode() {
        return "";
    }

    default String getExtraParam() {
        return "";
    }

    default int getGender() {
        return -1;
    }

    /** The hub: whether a captcha-checked login uses the password login. */
    default boolean isRememberPassword() {
        return false;
    }

    /** The password page: whether a captcha-checked request logs in rather than registers. */
    default boolean isFeatureEnabled() {
        return false;
    }

    default void showMobileLogin() {
    }

    default void dismissLoading() {
    }

    default void showError(String msg) {
    }

    default void onLoginError() {
    }

    default void stopLoginLoading() {
    }

    /** A first login (new account): the response and the account go on to the profile page. */
    default void onLoginResult(GeneralResponse<LoginData> response, String account) {
    }

    default void onCodeSent() {
    }

    default void onPhoneError(String msg) {
    }

    default void onRequestFailed() {
    }

    default void onLoginFailed() {
    }

    default void onLoginSuccess(GeneralResponse<LoginData> response) {
    }

    default void showNickCheckOk() {
    }

    default void showNickError(String msg) {
    }
}
