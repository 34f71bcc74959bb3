package com.cydezo.module.money.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.money.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Binding the withdrawal account: the voice code goes out; WeChat sign-in is refused, so nothing is bound. */
@RunWith(RobolectricTestRunner.class)
public class BindingForeignMobileActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theVoiceCodeIsSentAndARefusedWechatSignInBindsNothing() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        BindingForeignMobileActivity activity = Robolectric.buildActivity(BindingForeignMobileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_binding_mobile)).setText("13500004444");
        activity.findViewById(R.id.btn_binding_voice_code).performClick();
        for (int i = 0; i < 600 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("POST /user/takeout/voice", "mobile=13500004444"));

        ((EditText) activity.findViewById(R.id.edt_binding_code)).setText("5151");
        activity.findViewById(R.id.btn_binding_wechat).performClick();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(server.requests.toString(), server.received("POST /user/takeout/bind"));
        assertFalse(activity.isFinishing());
    }
}
