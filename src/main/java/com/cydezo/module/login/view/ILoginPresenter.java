package com.cydezo.module.login.view;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the login hub and the profile page ask of their presenters: the captcha result, a retry,
 * the switch to the mobile login and closing the page.
 */
public interface ILoginPresenter {

    void finish();

    Context getContext();

    void mobileLogin();

    void retry();

    void onCaptchaVerified(JSONObject jsonObject, String tag);

    /** The profile page: saves the nickname, gender, password and avatar. */
    default void submitPerfectInfo() {
    }
}
