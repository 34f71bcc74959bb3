/*
 * Tests for InfoEditActivity, run under Robolectric against a LocalApiServer that answers
 * rename_card checks with a configurable free-use flag and every other request with an empty
 * success. Each test first calls open, which starts the server, clears the ApiManager cache, signs
 * in user 77 through UserInfoCache and launches the editor with the type, title, text and length
 * extras. Results that come back from the network are awaited with waitFor. tearDown closes the
 * server, so every test has to call open before it ends.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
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

/** The job editor, opened from the profile editor, shows the job and saves a changed one. */
@RunWith(RobolectricTestRunner.class)
public class InfoEditActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private InfoEditActivity openJobEditor() throws Exception {
        // The job editor with an 8-character limit and usedFree 1, so the rename check reports
        // that the free change is already used.
        return open(InfoEditActivity.TYPE_JOB, "职业", "主播", 8, 1);
    }

    private InfoEditActivity open(int type, String title, String text, int length, int usedFree) throws Exception {
        // The reply depends only on whether the request text contains "rename_card". usedFree
        // fills is_used_free and num is fixed at 3, which the first test reads back as three
        // remaining cards.
        server = new LocalApiServer("sy", r -> r.contains("rename_card")
                ? "{\"code\":0,\"data\":{\"is_used_free\":" + usedFree + ",\"num\":3}}" : "{\"code\":0,\"data\":{}}");
        // Cleared so that the calls the new activity makes start from a fresh ApiManager cache,
        // not one left by an earlier test.
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        // Matches the "主播" text extra, so opening and finishing without typing leaves the job
        // unchanged.
        login.userInfo.profession = "主播";
        UserInfoCache.onLoginSuccess(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoEditActivity.class)
                .putExtra("InfoEditActivity:type", type)
                .putExtra("InfoEditActivity:title", title)
                .putExtra("InfoEditActivity:text", text)
                .putExtra("InfoEditActivity:length", length);
        return Robolectric.buildActivity(InfoEditActivity.class, intent).setup().get();
    }

    /**
     * The first loop waits up to 200 × 25 ms = 5 s for the request to be logged and does not fail
     * on timeout; the assertions that follow catch that. The second loop always runs 20 rounds,
     * sleeping and idling the main looper, so callbacks posted from the network thread run on the
     * main thread.
     */
    private void waitFor(String request) throws Exception {
        for (int i = 0; i < 200 && !server.received(request); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheJobAndTheRenameCards() throws Exception {
        InfoEditActivity activity = openJobEditor();
        assertEquals("职业", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        assertEquals("主播", ((EditText) activity.findViewById(R.id.editor)).getText().toString());
        // Two characters of "主播" over the length extra 8.
        assertEquals("2/8", ((TextView) activity.findViewById(R.id.count_hint)).getText().toString());
        waitFor("GET /user/check/rename_card");
        assertEquals("剩余3张改名卡", ((TextView) activity.findViewById(R.id.rename_tv)).getText().toString());
    }

    @Test
    public void finishingSavesAChangedJobOnly() throws Exception {
        InfoEditActivity activity = openJobEditor();
        // Finishing with the text unchanged closes the editor without posting a modify request.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        assertTrue(activity.isFinishing());
        assertFalse(server.received("POST /user/info/modify"));

        // A fresh activity built from the same intent, so the second half starts from the same
        // extras and cached user.
        activity = Robolectric.buildActivity(InfoEditActivity.class, activity.getIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.editor)).setText("歌手");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        waitFor("POST /user/info/modify");
        // The profession goes out form-encoded as the UTF-8 percent escapes of "歌手". The request
        // log is the failure message.
        assertTrue(server.requests.toString(), server.received("POST /user/info/modify", "profession=%E6%AD%8C%E6%89%8B"));
        assertTrue(activity.isFinishing());
        assertEquals("歌手", UserInfoCache.getCurrentUser().profession);
    }

    @Test
    public void aFreeRenameIsConfirmedThenSent() throws Exception {
        // usedFree 0 makes the rename check report a free change, which the tip below shows.
        InfoEditActivity activity = open(InfoEditActivity.TYPE_NICKNAME, "昵称", "me", 8, 0);
        waitFor("GET /user/check/rename_card");
        assertEquals("*本次修改昵称免费", ((TextView) activity.findViewById(R.id.tips_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.editor)).setText("新名字");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_finish));
        // Idling runs the pending work that shows the confirm dialog; no rename request may go out
        // before it is confirmed.
        ShadowLooper.idleMainLooper();
        assertFalse(server.received("POST /user/modifyNick"));
        // The confirm dialog is the only fragment, and tapping its tv_sure button is what sends
        // the rename.
        AwesomeDialog dialog = (AwesomeDialog) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("POST /user/modifyNick");
        // p%5Bnew_nick%5D is the percent-encoded form of p[new_nick].
        assertTrue(server.requests.toString(), server.received("POST /user/modifyNick",
                "p%5Bnew_nick%5D=%E6%96%B0%E5%90%8D%E5%AD%97"));
        assertEquals("新名字", UserInfoCache.getCurrentUser().nickname);
    }
}
