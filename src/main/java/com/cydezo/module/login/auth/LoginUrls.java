/*
 * Builds login endpoint URLs by appending fixed paths to the API base URL, which is read on each
 * call.
 */
package com.cydezo.module.login.auth;

import tv.fennevel.api.impl.endpoint.ApiConfig2;

public class LoginUrls {

    private static final String TAG = "GeetestUtils";

    public static String getCaptchaUrl(){
        return ApiConfig2.baseUrl+"auth/getAndriodCaptcha?debug";
    }

    public static String getPasswordLoginUrl(){
        return ApiConfig2.baseUrl+"auth/login/password?debug";
    }

}
