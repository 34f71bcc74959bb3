package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.login.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Registering a new number: the SMS code, then the profile page. */
@RunWith(RobolectricTestRunner.class)
public class NewPhoneRegisterActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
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
    public void aNewNumberIsRegisteredAndGoesOnToItsProfile() throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("POST /auth/login/mobile")
                ? "{\"code\":2007,\"data\":{\"sid\":\"s5\",\"token\":\"t5\",\"userInfo\":{\"uid\":5}}}" : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        NewPhoneRegisterActivity activity = Robolectric.buildActivity(NewPhoneRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_phone_number)).setText("13987654321");
        ((CheckBox) activity.findViewById(R.id.cb_phoregister)).setChecked(true);
        activity.findViewById(R.id.tv_phoregister_reget_code).performClick();
        await(1);
        assertTrue(server.requests.toString(), server.received("POST /auth/sms/send", "mobile=13987654321"));

        ((EditText) activity.findViewById(R.id.edt_phoregister_input_code2)).setText("1357");
        activity.findViewById(R.id.btn_register_next).performClick();
        await(2);
        assertTrue(server.requests.toString(), server.received("POST /auth/login/mobile", "mobile=13987654321", "verify=1357"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddLoginUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
