/*
 * Opens NewFeedBackActivity from the settings hub and covers three users: one signed in with text,
 * one signed in with blank text, and one signed out. Typing updates the character counter. The
 * send tap posts the text, and a success answer toasts and finishes the page. Whitespace-only text
 * is refused with a toast before any request, and the page stays open. A signed-out user is sent
 * to LoginActivity while the page finishes.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.login.activity.LoginActivity;
import com.cydezo.module.setting.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feedback page, opened from the settings hub's row; it posts the text from the top bar's right text. */
@RunWith(RobolectricTestRunner.class)
public class NewFeedBackActivityTest {
    private LocalApiServer server;

    /**
     * Only the first test starts a server, so the close is guarded.
     */
    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private static NewFeedBackActivity open() throws Exception {
        NewMySettingActivityTest.open().findViewById(R.id.layout_mysetting_feedback).performClick();
        Intent started = Screens.next();
        return Robolectric.buildActivity(NewFeedBackActivity.class, started).setup().get();
    }

    @Test
    public void theTextIsCountedAndSentAndSuccessClosesThePage() throws Exception {
        UserInfoCache.saveUser(new User(7, "me"));
        UserInfoCache.saveSession("s7");
        // Every request gets code 200, which this page must treat as success for the toast and
        // finish that follow.
        server = new LocalApiServer("sy", r -> "{\"code\":200}");
        ApiManager.clearCache();
        NewFeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.edt_fb_content)).setText("no sound");
        // The counter shows the character count: "no sound" is eight characters including the
        // space.
        assertEquals("8", ((TextView) activity.findViewById(R.id.textnumber_tv)).getText().toString());

        activity.findViewById(R.id.txt_btn_right).performClick();
        // Sleeps until the request reaches the server; Screens.settle then gives the answer time
        // to be handled on the main thread.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        Screens.settle(500);
        // the JSON goes as the form body, URL-encoded
        String sent = URLDecoder.decode(server.requests.get(0), "UTF-8").replace("\\", "");
        // The detail and the fixed source field must appear side by side, in this order.
        assertTrue(sent, sent.startsWith("POST /feedback/apply") && sent.contains("\"detail\":\"no sound\",\"source\":3"));
        assertEquals("反馈成功！", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        UserInfoCache.saveUser(new User(7, "me"));
        UserInfoCache.saveSession("s7");
        // No server is started: blank text must be refused before any request is made.
        NewFeedBackActivity activity = open();
        ((EditText) activity.findViewById(R.id.edt_fb_content)).setText("   ");
        activity.findViewById(R.id.txt_btn_right).performClick();
        assertEquals("反馈内容不能为空", Screens.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() throws Exception {
        // Logging out before opening makes the page redirect when it is created, which the
        // captured next screen shows.
        UserInfoCache.logout();
        NewFeedBackActivity activity = open();
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
