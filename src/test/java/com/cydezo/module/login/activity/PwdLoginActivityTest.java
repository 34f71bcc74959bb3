package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.login.R;

import app.user.cache.UserInfoCache;
import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Signing in with the phone number and the password. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private PwdLoginActivity logIn(String password) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /auth/login/password")
                ? "{\"code\":0,\"data\":{\"sid\":\"s3\",\"token\":\"t3\",\"userInfo\":{\"uid\":9,\"nickname\":\"Bo\"}}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        PwdLoginActivity activity = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_username)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.edt_login_psw)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_phoregister)).setChecked(true);
        activity.findViewById(R.id.btn_login_login).performClick();
        for (int i = 0; i < 600 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void thePasswordSignsInAndKeepsTheUser() throws Exception {
        PwdLoginActivity activity = logIn("secret77");
        assertTrue(server.requests.toString(), server.received("POST /auth/login/password", "name=13812345678", "password=secret77"));
        assertEquals("t3", UserInfoCache.getToken());
        assertEquals(9, UserInfoCache.getUid());
        assertTrue(activity.isFinishing());
    }
}
