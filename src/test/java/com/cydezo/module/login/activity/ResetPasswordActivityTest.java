package com.cydezo.module.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.login.R;

import java.lang.reflect.Field;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A forgotten password: the number is checked, then the SMS code sets the new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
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

    private ResetPasswordActivity openReset(String resetAnswer) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("GET /auth/account/check") ? "{\"code\":0,\"data\":{\"isAccount\":true}}"
                : r.startsWith("POST /auth/password/reset") ? resetAnswer : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        // the find-back page routes without a context, from ARouter's Application (the first of this JVM)
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        findBack = Robolectric.buildActivity(NewFindBackActivity.class).setup().get();
        ((EditText) findBack.findViewById(R.id.edt_phoregister_input_phonenum)).setText("13700001111");
        findBack.findViewById(R.id.btn_register_next).performClick();
        Intent started = null;
        for (int i = 0; i < 600 && started == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(server.requests.toString(), server.received("GET /auth/account/check?", "mobile=13700001111"));
        assertEquals(ResetPasswordActivity.class.getName(), started.getComponent().getClassName());

        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, started).setup().get();
        activity.findViewById(R.id.tv_phoregister_reget_code).performClick();
        await(2);
        ((EditText) activity.findViewById(R.id.edt_phoregister_input_code2)).setText("8642");
        ((EditText) activity.findViewById(R.id.edt_phoregister_input_psw)).setText("newPass9");
        activity.findViewById(R.id.btn_register_complete).performClick();
        await(3);
        return activity;
    }

    private NewFindBackActivity findBack;

    @Test
    public void theCodeSetsTheNewPasswordAndClosesBothPages() throws Exception {
        ResetPasswordActivity activity = openReset("{\"code\":0,\"data\":{}}");
        // the number goes Base64-encoded with the code request
        assertTrue(server.requests.toString(), server.received("POST /auth/password/sms", "mobile=MTM3MDAwMDExMTE"));
        TextView send = activity.findViewById(R.id.tv_phoregister_reget_code);
        assertTrue(send.getText().toString(), send.getText().toString().matches("\\d+s后重新获取"));
        assertTrue(server.requests.toString(), server.received("POST /auth/password/reset", "mobile=13700001111", "verify=8642", "password=newPass9"));
        assertTrue(activity.isFinishing());
        assertTrue(findBack.isFinishing());
    }

    @Test
    public void aRefusedResetKeepsThePagesOpen() throws Exception {
        ResetPasswordActivity activity = openReset("{\"code\":1005,\"message\":\"wrong code\"}");
        assertTrue(server.requests.toString(), server.received("POST /auth/password/reset"));
        assertFalse(activity.isFinishing());
        assertFalse(findBack.isFinishing());
    }
}
