package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** Signing in with the phone number and its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        UserInfoCache.logout();
    }

    private PhoneLoginActivity requestCode(String loginAnswer) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /auth/login/mobile") ? loginAnswer
                : r.startsWith("GET /user/info") ? "{\"code\":0,\"data\":{\"uid\":7,\"nickname\":\"Kim\"}}" : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_phone_number)).setText("13812345678");
        ((CheckBox) activity.findViewById(R.id.cb_phoregister)).setChecked(true);
        activity.findViewById(R.id.tv_phoregister_reget_code).performClick();
        await(1);
        return activity;
    }

    private PhoneLoginActivity signIn(String loginAnswer) throws Exception {
        PhoneLoginActivity activity = requestCode(loginAnswer);
        ((EditText) activity.findViewById(R.id.edt_phoregister_input_code2)).setText("2468");
        activity.findViewById(R.id.btn_register_next).performClick();
        await(2);
        return activity;
    }

    private void await(int requests) throws Exception {
        for (int i = 0; i < 600 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theCodeRequestGoesOutAndStartsTheCountdown() throws Exception {
        PhoneLoginActivity activity = requestCode("{}");
        assertTrue(server.requests.toString(), server.received("POST /auth/sms/send", "mobile=13812345678"));
        TextView send = activity.findViewById(R.id.tv_phoregister_reget_code);
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+s后重新获取"));
        assertFalse(send.isClickable());
    }

    @Test
    public void theCodeSignsInAndKeepsTheUser() throws Exception {
        PhoneLoginActivity activity = signIn("{\"code\":0,\"data\":{\"sid\":\"s1\",\"token\":\"t1\",\"userInfo\":{\"uid\":42,\"nickname\":\"Ann\"}}}");
        assertTrue(server.requests.toString(), server.received("POST /auth/login/mobile", "mobile=13812345678", "verify=2468"));
        assertTrue(UserInfoCache.isLoggedIn());
        assertEquals("t1", UserInfoCache.getToken());
        assertEquals(42, UserInfoCache.getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewAccountSignsInOnceItsProfileIsSaved() throws Exception {
        PhoneLoginActivity activity = signIn("{\"code\":2007,\"data\":{\"sid\":\"s2\",\"token\":\"t2\",\"userInfo\":{\"uid\":7}}}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLoginUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoCache.isLoggedIn());

        AddLoginUserInfoActivity profile = Robolectric.buildActivity(AddLoginUserInfoActivity.class, next).setup().get();
        profile.setAvatarPath("avatar/7.jpg");
        ((EditText) profile.findViewById(R.id.edt_phoregister_nickname)).setText("Kim");
        ((RadioButton) profile.findViewById(R.id.btn_woman)).setChecked(true);
        ((EditText) profile.findViewById(R.id.edt_phoregister_input_psw)).setText("pw1234");
        profile.findViewById(R.id.btn_register_complete).performClick();
        await(server.requests.size() + 1);
        assertTrue(server.requests.toString(), server.received("POST /user/perfect/info", "nickname=Kim", "gender=0", "password=pw1234"));
        assertEquals(7, UserInfoCache.getUid());
        assertTrue(UserInfoCache.isLoggedIn());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aProfileWithALongNicknameIsNotSent() throws Exception {
        PhoneLoginActivity activity = signIn("{\"code\":2007,\"data\":{\"sid\":\"s2\",\"token\":\"t2\",\"userInfo\":{\"uid\":7}}}");
        AddLoginUserInfoActivity profile = Robolectric.buildActivity(AddLoginUserInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        profile.setAvatarPath("avatar/7.jpg");
        ((EditText) profile.findViewById(R.id.edt_phoregister_nickname)).setText("NineChars");
        ((RadioButton) profile.findViewById(R.id.btn_man)).setChecked(true);
        ((EditText) profile.findViewById(R.id.edt_phoregister_input_psw)).setText("pw1234");
        profile.findViewById(R.id.btn_register_complete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(profile.getString(R.string.hint_nick_length), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aRefusedCodeKeepsThePageOpen() throws Exception {
        PhoneLoginActivity activity = signIn("{\"code\":1003,\"message\":\"wrong code\"}");
        assertFalse(UserInfoCache.isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
