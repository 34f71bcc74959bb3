package com.cydezo.module.login.view;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the phone, password and reset pages ask of their presenters: the captcha result starts the
 * request; retry, error toast and pause are optional.
 */
public interface LoginPresenter {

    void finish();

    Context getContext();

    void hideLoading();

    void onCaptchaVerified(JSONObject jsonObject, String tag);

    default void onRetry() {
    }

    default void showErrorToast() {
    }

    default void onPause() {
    }
}
