/*
 * Drives the post editor against a local server that accepts every request. A two-character text
 * is not sent. A six-character one is posted with an empty media list, the editor finishes and the
 * next screen is the logged-in user's page. A second test covers the back button, which asks
 * before dropping a draft and leaves at once when the editor is empty. setUp must log in and reset
 * the click clock before the activity is built.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** Publishing a post from the home screen: text only, at least four characters; then my page opens. */
@RunWith(RobolectricTestRunner.class)
public class UserPublishDynamicActivityTest {
    private LocalApiServer server;
    /**
     * Built fresh in setUp for each test, after login and the click reset.
     */
    private UserPublishDynamicActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        // Logs in uid 77; the test later expects this uid on the page opened after publishing.
        UserInfoCache.onLoginSuccess(login);
        // The fast-click guard keeps its last tap in a static field that outlives a test; zeroing
        // it makes the first tap here count.
        Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Screens.routeFromThisApp();
        activity = Robolectric.buildActivity(UserPublishDynamicActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aShortTextIsNotSentALongerOneIsPublished() throws Exception {
        EditText editor = activity.findViewById(R.id.edt_fb_content);
        TextView submit = activity.findViewById(R.id.submit);
        editor.setText("好的");
        // The counter shows the text length, 2 here, which is below the four-character minimum.
        assertEquals("2", ((TextView) activity.findViewById(R.id.textnumber_tv)).getText().toString());
        submit.performClick();
        // Advances the looper clock by two seconds, so any delayed send would have run before the
        // check that none was made.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(server.received("POST /user/dynamic/add"));

        editor.setText("今天天气真好");
        // Six characters reach the minimum, and the submit text turns to the highlight colour.
        assertEquals(Color.parseColor("#FFCD35"), submit.getCurrentTextColor());
        submit.performClick();
        // First waits up to about five seconds for the POST without idling, then gives the main
        // looper up to 20 rounds to handle the reply and finish.
        for (int i = 0; i < 200 && !server.received("POST /user/dynamic/add"); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The body is URL-decoded before matching, since the JSON arrives form-encoded.
        String request = URLDecoder.decode(server.requests.stream()
                .filter(r -> r.startsWith("POST /user/dynamic/add")).findFirst().get(), "UTF-8");
        assertTrue(request, request.contains("\"content\":\"今天天气真好\""));
        assertTrue(request, request.contains("\"data\":[]"));
        assertTrue(activity.isFinishing());
        Intent next = Screens.next();
        assertEquals(UserPageActivity.class.getName(), next.getComponent().getClassName());
        // The page opened is the publisher's own: uid 77, logged in by setUp.
        assertEquals(77, next.getIntExtra("UserPageActivity:uid", 0));
    }

    @Test
    public void leavingWithUnsavedTextAsksFirst() {
        ((EditText) activity.findViewById(R.id.edt_fb_content)).setText("草稿");
        activity.findViewById(R.id.back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // Instead of finishing, the activity shows the confirmation as a fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().size() > 0);

        ((EditText) activity.findViewById(R.id.edt_fb_content)).setText("");
        activity.findViewById(R.id.back).performClick();
        // With an empty editor the back tap finishes directly, with no looper idling needed.
        assertTrue(activity.isFinishing());
    }
}
