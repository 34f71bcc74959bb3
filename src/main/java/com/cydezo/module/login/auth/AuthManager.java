package com.cydezo.module.login.auth;

import android.content.Context;

/**
 * Sets up the third-party sign-in services (WeChat, QQ, Weibo) when the app starts. Sign-in
 * services are not part of this build, so there is nothing to set up.
 */
public class AuthManager {

    public static void init(Context context) {
    }
}
