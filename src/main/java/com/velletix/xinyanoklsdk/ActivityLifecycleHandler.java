/*
 * Hooks SDK screen adjustments into the Activity lifecycle once registered as
 * Application.ActivityLifecycleCallbacks. Every created activity goes to
 * XYUIUtils.checkDialogMode, and every started one goes to XYUIUtils.checkOauthActivity. On
 * resume, only three third-party authorization activities and OneKeyLoginActivity get
 * XYUIUtils.checkDialogSize, and only when XYUIConfig reports dialog mode. The pause, stop,
 * save-state and destroy callbacks do nothing.
 */
package com.velletix.xinyanoklsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sdk.mobile.manager.login.cucc.OauthActivity;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.oklUI.OneKeyLoginActivity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        XYUIUtils.checkDialogMode(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        XYUIUtils.checkOauthActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The activity type is checked first, so XYUIConfig is consulted only for these four
        // screens.
        if (activity instanceof OauthActivity
                || activity instanceof LoginAuthActivity
                || activity instanceof AuthActivity
                || activity instanceof OneKeyLoginActivity) {
            if (XYUIConfig.getInstance().isDialogMode()) {
                XYUIUtils.checkDialogSize(activity);
            }

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
