package com.cydezo.biz.strategy.login;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import app.user.cache.UserInfoCache;
import tv.fennevel.arch.InterceptCallback;

/**
 * Point hook (@PointBefore) for actions that need a signed-in user: a guest is sent to the login
 * screen and the action is skipped.
 */
public class LoginRequiredStrategy implements InterceptCallback {

    @Override
    public boolean intercept(@NonNull PointParams params) {
        if (UserInfoCache.isLoggedIn()) {
            return false;
        }
        ARouter.getInstance().build("/login/phone/on").navigation();
        return true;
    }
}
