/*
 * Tests for ProfileEditActivity. setUp signs in user 77 "小鹿" with a profession, intro, gender 1
 * and emotion 1, starts a server that answers everything with an empty success, and launches the
 * activity. The tests read the shown fields, follow the job row into InfoEditActivity and back,
 * save a new emotion, and check that a guest is sent to LoginActivity.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.login.activity.LoginActivity;
import com.cydezo.module.userpage.R;
import com.sh.sc.session.model.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** Editing my profile (/userpage/profile/edit): the fields shown, the job editor handed on, a choice saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {
    private LocalApiServer server;
    /**
     * Built in setUp and used by the first two tests; the guest test builds its own activity.
     */
    private ProfileEditActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "小鹿");
        login.userInfo.profession = "主播";
        login.userInfo.description = "你好";
        login.userInfo.gender = 1;
        login.userInfo.emotion = 1;
        UserInfoCache.onLoginSuccess(login);
        activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyProfileAndHandsTheJobToItsEditor() throws Exception {
        assertEquals("小鹿", text(R.id.nickname));
        // gender 1 shows as "男" and emotion 1 as "单身".
        assertEquals("男", text(R.id.gender));
        assertEquals("主播", text(R.id.job));
        assertEquals("你好", text(R.id.intro));
        assertEquals("单身", text(R.id.emotion));

        ((View) activity.findViewById(R.id.job).getParent()).performClick();
        ShadowActivity.IntentForResult next = null;
        // Polls up to 100 × 25 ms, idling the looper, until the activity has started one for
        // result.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertEquals(InfoEditActivity.class.getName(), next.intent.getComponent().getClassName());
        // The job editor is opened with type 2, the current job as text and a limit of 8.
        assertEquals(2, next.intent.getIntExtra("InfoEditActivity:type", -1));
        assertEquals("主播", next.intent.getStringExtra("InfoEditActivity:text"));
        assertEquals(8, next.intent.getIntExtra("InfoEditActivity:length", 0));

        // The result carries no data and the screen shows the job from UserInfoCache, so the cache
        // is changed before RESULT_OK is delivered.
        UserInfoCache.getCurrentUser().profession = "歌手";
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals("歌手", text(R.id.job));
    }

    @Test
    public void aNewEmotionIsSavedAndTheSameOneSendsNothing() throws Exception {
        // Emotion 2 is expected to post emotion=2 and show as "恋爱".
        activity.changeEmotion(2);
        for (int i = 0; i < 200 && !server.received("POST /user/info/modify"); i++) {
            Thread.sleep(25);
        }
        // Polls up to 20 rounds, idling the looper, until the label shows the new emotion.
        for (int i = 0; i < 20 && !"恋爱".equals(text(R.id.emotion)); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("POST /user/info/modify", "emotion=2"));
        assertEquals("恋爱", text(R.id.emotion));
        assertEquals(2, UserInfoCache.getCurrentUser().emotion);

        // Choosing the emotion already held sends no request; the activity finishing is checked
        // next.
        int sent = server.requests.size();
        activity.changeEmotion(2);
        assertEquals(sent, server.requests.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestIsSentToSignIn() throws Exception {
        // With the user signed out, Screens.next is then read to get the intent the guest screen
        // routed to.
        UserInfoCache.logout();
        Screens.routeFromThisApp();
        ProfileEditActivity guest = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        assertTrue(guest.isFinishing());
        Intent next = Screens.next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
