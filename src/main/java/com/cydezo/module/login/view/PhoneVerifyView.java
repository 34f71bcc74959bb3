package com.cydezo.module.login.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * The change-of-number page: first the code of the account's number, then the new number and its
 * code.
 */
public interface PhoneVerifyView extends PageHost {

    int getCodeType();

    void onCodeSent();

    void showError(String message);

    String getPhone();

    String getCode();

    void onSubmitted();

    void onVerifySuccess(int code);

    void onVerifyFailed(String message);
}
