package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
import com.google.gson.Gson;
import com.cydezo.module.login.R;
import com.sh.sc.session.model.LoginData;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A signed-in user binds a mobile number with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theCodeBindsTheNumberToTheUser() throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /auth/mobile/bind")
                ? "{\"code\":0,\"data\":{\"uid\":5,\"authed\":1}}" : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new Gson().fromJson("{\"uid\":5}", User.class);
        UserInfoCache.onLoginSuccess(login);

        Intent intent = new Intent().putExtra("VerifyMobileActivity:KEY_TYPE", 1);
        VerifyMobileActivity activity = Robolectric.buildActivity(VerifyMobileActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.edit_verify)).setText("1357");
        activity.findViewById(R.id.button_verify).performClick();
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("POST /auth/mobile/bind", "mobile=13812345678", "verify=1357", "type=1"));
        assertEquals("13812345678", UserInfoCache.getCurrentUser().mobile);
        assertTrue(UserInfoCache.isCurrentUserAuthFlag1());
        assertTrue(activity.isFinishing());
    }
}
