/*
 * Robolectric tests of the screen shown after a voice call. setUp fills the TuJiAudioChatManager
 * singleton as an outgoing call c1 from user 7 to user 9, and the screen reads the nickname and
 * call uuid from it. One test passes the call result in the intent and checks the formatted length
 * and cost. The other passes no result, so the screen asks the "qm" server for the call info, gets
 * an error, and shows a reload prompt.
 */
package com.sh.audiocall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.sh.audiocall.R;
import com.sh.audiocall.TuJiAudioChatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The end of a voice call: its length and what the caller paid, from the call's result or from QM x/app/audio-call/info. */
@RunWith(RobolectricTestRunner.class)
public class AVChatEndActivityTest {
    private LocalApiServer server;

    /**
     * The manager is a singleton, so its fields are set directly before each test instead of by
     * starting a call.
     */
    @Before
    public void setUp() {
        TuJiAudioChatManager manager = TuJiAudioChatManager.getInstance();
        manager.mReceiverInfo = new User(9, "小红");
        manager.mSenderInfo = new User(7, "me");
        manager.mIsInComingCall = false;
        manager.mCallUuid = "c1";
    }

    /**
     * Only the lookup test opens a server, hence the null check.
     */
    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private static String text(AVChatEndActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLengthAndCostTheCallEndedWith() {
        AudioCallInfoMessage result = new AudioCallInfoMessage();
        // 125 seconds is formatted as 02:05 (two minutes and five seconds); the cost of 30 is
        // shown as is.
        result.consumeSecond = 125;
        result.diamondCost = 30;
        AVChatEndActivity activity = Robolectric.buildActivity(AVChatEndActivity.class,
                new Intent().putExtra("KEY_IN_CALLING", false).putExtra("KEY_CALL_RESULT", result)).setup().get();
        assertEquals("小红", text(activity, R.id.avchat_audio_nickname));
        assertEquals("语音通话时长 02:05", text(activity, R.id.avchat_audio_time_end_tv));
        assertEquals("30", text(activity, R.id.tip_left_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_recall_btn).getVisibility());
    }

    @Test
    public void aFailedLookupOffersToReload() throws Exception {
        // Every request is answered with code 500, so the info lookup fails.
        server = new LocalApiServer("qm", r -> "{\"code\":500,\"message\":\"busy\"}");
        ApiManager.clearCache();
        AVChatEndActivity activity = Robolectric.buildActivity(AVChatEndActivity.class,
                new Intent().putExtra("KEY_IN_CALLING", false)).setup().get();
        // Waits up to 5 s for the first request, then idles the looper 20 times so the failure
        // reaches the views.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /x/app/audio-call/info?", "call_uuid=c1"));
        // After the failure, the count field turns into a reload prompt while its title keeps the
        // diamond-cost label.
        assertEquals("重新加载...", text(activity, R.id.tip_left_count));
        assertEquals("语音消耗钻石", text(activity, R.id.tip_right_title));
    }
}
