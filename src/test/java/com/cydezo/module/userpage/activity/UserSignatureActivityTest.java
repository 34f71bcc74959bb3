/*
 * Tests the intro editor for two outcomes of one save. The shared helpers log in a user whose
 * description is 你好 and open the editor with its type, title, text and length extras. They then
 * type a new intro and trigger the finish menu item. A reply of code 0 must give RESULT_OK and
 * update the cached user. A reply of code 1 must still finish, but with RESULT_FIRST_USER, and the
 * cached description must stay as it was. Each test starts its server before calling open().
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.LoginData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The signature editor, opened from the profile editor, saves the intro and reports the outcome. */
@RunWith(RobolectricTestRunner.class)
public class UserSignatureActivityTest {
    /**
     * Assigned in each test before open(), and closed after it.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private UserSignatureActivity open() {
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        login.userInfo.description = "你好";
        // The cached description matches the text extra, so the failure test can see that it was
        // left unchanged.
        UserInfoCache.onLoginSuccess(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSignatureActivity.class)
                .putExtra("InfoEditActivity:type", 1)
                .putExtra("InfoEditActivity:title", "签名")
                .putExtra("InfoEditActivity:text", "你好")
                .putExtra("InfoEditActivity:length", 50);
        return Robolectric.buildActivity(UserSignatureActivity.class, intent).setup().get();
    }

    private void save(UserSignatureActivity activity, String intro) throws Exception {
        ((EditText) activity.findViewById(R.id.editor)).setText(intro);
        // Calls the menu handler directly with a fake item rather than going through the toolbar.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        // Waits up to about five seconds for the modify POST, then up to 20 looper rounds for the
        // activity to finish.
        for (int i = 0; i < 200 && !server.received("POST /user/info/modify"); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void savesTheChangedIntro() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        UserSignatureActivity activity = open();
        assertEquals("签名", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        // The hint reads current length over limit: the 2 characters of 你好 out of the 50 from the
        // length extra.
        assertEquals("2/50", ((TextView) activity.findViewById(R.id.count_hint)).getText().toString());
        save(activity, "今天开播");
        // The intro is matched in its URL-encoded form, as it is sent in the form body.
        assertTrue(server.requests.toString(), server.received("POST /user/info/modify",
                "description=%E4%BB%8A%E5%A4%A9%E5%BC%80%E6%92%AD"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("今天开播", UserInfoCache.getCurrentUser().description);
    }

    @Test
    public void aRefusedSaveReportsFailureAndKeepsTheIntro() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":1,\"message\":\"no\"}");
        ApiManager.clearCache();
        UserSignatureActivity activity = open();
        save(activity, "今天开播");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        // The refused save leaves the cache holding the text set at login.
        assertEquals("你好", UserInfoCache.getCurrentUser().description);
    }
}
