/*
 * Opens NewMySettingActivity through its ARouter path, checks that the route resolves to that
 * class, and builds it from the captured intent; the other settings tests reach their screens
 * through this open. Signed out, the logout and account rows are gone, the version line starts
 * with 版本号:, and the push-settings row leads to LoginActivity. Signed in, both rows show, and
 * tapping the toggle flips the flag kept on BaseApplication, which a freshly opened hub then
 * reflects.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.Screens;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.login.activity.LoginActivity;
import com.cydezo.module.setting.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings hub (/setting/system/setting, opened from the mine tab). */
@RunWith(RobolectricTestRunner.class)
public class NewMySettingActivityTest {
    /**
     * Static and package-private as the entry point for the screen tests that start from a hub
     * row. Because it also asserts the routing, a wrong route fails here first.
     */
    static NewMySettingActivity open() throws Exception {
        Intent started = Screens.start(ARouter.getInstance().build("/setting/system/setting"));
        assertEquals(NewMySettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NewMySettingActivity.class, started).setup().get();
    }

    @Test
    public void aSignedOutUserSeesNoAccountRowsAndIsSentToSignInForPushSettings() throws Exception {
        // The cached user decides which rows the hub shows, so it is set before open.
        UserInfoCache.logout();
        NewMySettingActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_mysetting_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_mysetting_account).getVisibility());
        String version = ((TextView) activity.findViewById(R.id.text_mysetting_app_version)).getText().toString();
        assertTrue(version, version.startsWith("版本号: "));

        // push settings need an account: a signed-out user is sent to sign in (the other rows: their screens' tests)
        activity.findViewById(R.id.layout_mysetting_pushmessagesetting).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesTheAccountRowsAndTheToggleIsKept() throws Exception {
        UserInfoCache.saveUser(new User(7, "me"));
        UserInfoCache.saveSession("s7");
        NewMySettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_mysetting_logout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_mysetting_account).getVisibility());

        // the toggle is kept on the application: a new settings screen starts from it
        boolean was = BaseApplication.getApplication().isSettingToggleOpened();
        activity.findViewById(R.id.btn_mysetting_toggle).performClick();
        assertEquals(!was, BaseApplication.getApplication().isSettingToggleOpened());
        // A second hub opened in the same test must start from the flipped value, which shows the
        // state is read from the application.
        assertEquals(!was, ((SwitchView) open().findViewById(R.id.btn_mysetting_toggle)).isOpened());
    }
}
