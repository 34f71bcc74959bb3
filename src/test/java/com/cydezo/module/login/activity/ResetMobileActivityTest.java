package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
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

/** Changing the bound number: the current number's code first, then the new number's. */
@RunWith(RobolectricTestRunner.class)
public class ResetMobileActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        UserInfoCache.logout();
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

    private ResetMobileActivity verifyCurrentNumber(String verifyAnswer) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /auth/sms/verify") ? verifyAnswer : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s8";
        login.token = "t8";
        login.userInfo = new User(8, "Lee");
        login.userInfo.mobile = "13600002222";
        UserInfoCache.onLoginSuccess(login);

        ResetMobileActivity activity = Robolectric.buildActivity(ResetMobileActivity.class).setup().get();
        activity.findViewById(R.id.tv_phoregister_reget_code).performClick();
        await(1);
        ((EditText) activity.findViewById(R.id.edt_phoregister_input_code2)).setText("1111");
        activity.findViewById(R.id.btn_register_next).performClick();
        await(2);
        return activity;
    }

    @Test
    public void theNewNumberIsBoundOnceTheCurrentOneIsConfirmed() throws Exception {
        ResetMobileActivity activity = verifyCurrentNumber("{\"code\":0,\"data\":{}}");
        assertTrue(server.requests.toString(), server.received("POST /auth/sms/send", "mobile=13600002222", "type=1"));
        assertTrue(server.requests.toString(), server.received("POST /auth/sms/verify", "mobile=13600002222", "verify=1111"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edt_phoregister_input_phonenum).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_phoregister_input_phonenum)).setText("13600003333");
        activity.findViewById(R.id.tv_phoregister_reget_code).performClick();
        await(3);
        ((EditText) activity.findViewById(R.id.edt_phoregister_input_code2)).setText("2222");
        activity.findViewById(R.id.btn_register_complete).performClick();
        await(4);
        assertTrue(server.requests.toString(), server.received("POST /auth/mobile/bind", "mobile=13600003333", "verify=2222"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongCodeOfTheCurrentNumberGoesNoFurther() throws Exception {
        ResetMobileActivity activity = verifyCurrentNumber("{\"code\":1003,\"message\":\"wrong code\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.edt_phoregister_input_phonenum).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_register_complete).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
