/*
 * Robolectric tests of the paid voice call against a local "qm" server that returns canned JSON.
 * The call request gets call_uuid c1, the info request gets c2, and any other request gets an
 * empty data object. Each test logs in, drives AvChatManager and TuJiAudioChatManager, and polls
 * the main looper until a screen start is recorded. One test follows the caller from ringing
 * through talking to the end screen; the other two follow an incoming call that is refused by hand
 * or refused automatically while busy. tearDown closes the server, logs out and ends the call,
 * because both managers are singletons shared by every test.
 */
package com.sh.audiocall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.core.bean.AudioCallEvent;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.biz.strategy.nim.AvChatManager;
import com.live.stream.utils.Logs;
import com.sh.audiocall.R;
import com.sh.audiocall.TuJiAudioChatManager;
import com.sh.sc.session.model.LoginData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/**
 * The paid voice call through /avchat/tujiAvChatService: the caller's screen from the call to the end screen, and a
 * refused incoming call. The stream engine's native library is not in the tree, so its logger is kept from loading it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream.utils", shadows = AVChatActivityTest.ShadowLogs.class)
public class AVChatActivityTest {
    @Implements(Logs.class)
    public static class ShadowLogs {
        @Implementation
        protected static void __staticInitializer__() {
            // what the class's own initializer sets, without its System.loadLibrary
            Logs.sdkVer = "1.0.0";
        }
    }

    /**
     * Opened by login() and closed in tearDown. Its requests list records what the app sent.
     */
    private LocalApiServer server;

    /**
     * Runs after every test. server is only set in login(), so each test must call login() first.
     */
    @After
    public void tearDown() throws Exception {
        server.close();
        UserInfoCache.logout();
        TuJiAudioChatManager.getInstance().endCall();
    }

    /**
     * Routes by request line: POST call returns the receiver nickname 小红, GET info returns the
     * sender nickname 小明. Afterwards a LoginData with sid, token and user 7 is handed to
     * UserInfoCache as a successful login.
     */
    private void login() throws Exception {
        server = new LocalApiServer("qm", r -> r.startsWith("POST /x/app/audio-call/call")
                ? "{\"code\":0,\"data\":{\"call_uuid\":\"c1\",\"receiver_nickname\":\"小红\"}}"
                : r.startsWith("GET /x/app/audio-call/info") ? "{\"code\":0,\"data\":{\"call_uuid\":\"c2\",\"sender_nickname\":\"小明\"}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        LoginData login = new LoginData();
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(7, "me");
        UserInfoCache.onLoginSuccess(login);
    }

    /**
     * Waits up to 200 × 25 ms = 5 s until the server has seen at least the given number of
     * requests. It then idles the main looper 20 times, 25 ms apart, so callbacks posted from the
     * network side run. It returns even if the count was never reached, and the following
     * assertion reports that.
     */
    private void settle(int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time. Returns
     * the first activity start recorded on the application, or null if none came.
     */
    private Intent startedScreen() throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Reads a view's text by id; a view that is not a TextView throws ClassCastException.
     */
    private static String text(AVChatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCallRingsIsTalkedAndEndsOnTheEndScreen() throws Exception {
        login();
        // Calls user 9 with source 2; both values are expected as form fields of the call request.
        // Robolectric only records the start, so the recorded intent is then used to build the
        // screen itself.
        AvChatManager.getInstance().startAudioCall(RuntimeEnvironment.getApplication(), 9, 2);
        Intent call = startedScreen();
        assertTrue(server.requests.toString(), server.received("POST /x/app/audio-call/call", "receiver=9", "source=2"));
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());

        AVChatActivity activity = Robolectric.buildActivity(AVChatActivity.class, call).setup().get();
        assertEquals("小红", text(activity, R.id.avchat_audio_nickname));
        assertEquals("正在等待对方接受邀请...", text(activity, R.id.avchat_audio_notify));
        assertTrue(AvChatManager.getInstance().inCall);

        // Posts CODE_1021 and then CODE_1013 on the default EventBus, both carrying a balance of
        // 90. After the looper idles, the call counts as established and the balance reads 钻石余额90.
        AudioCallInfoMessage balance = new AudioCallInfoMessage();
        balance.diamond_left = 90;
        EventBus.getDefault().post(new AudioCallEvent(AudioCallEvent.CODE_1021, balance));
        EventBus.getDefault().post(new AudioCallEvent(AudioCallEvent.CODE_1013, balance));
        ShadowLooper.idleMainLooper();
        assertTrue(TuJiAudioChatManager.getInstance().mIsEstablished);
        assertEquals("通话中", text(activity, R.id.avchat_audio_notify));
        assertEquals("钻石余额90", text(activity, R.id.avchat_audio_coin));

        // Hanging up must send hangup with c1, the uuid returned by the call request, finish the
        // screen and start AVChatEndActivity. settle(2) waits for the call and hangup requests.
        activity.findViewById(R.id.avchat_audio_hangup).performClick();
        settle(2);
        assertTrue(server.requests.toString(), server.received("POST /x/app/audio-call/hangup", "call_uuid=c1"));
        assertTrue(activity.isFinishing());
        assertFalse(AvChatManager.getInstance().inCall);
        assertEquals(AVChatEndActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedIncomingCallClosesWithoutTheEndScreen() throws Exception {
        login();
        // An incoming call from user 5 with uuid c2. The started intent carries KEY_IN_CALLING
        // true, and the nickname shown comes from the info response.
        AvChatManager.getInstance().notifyAudioInCall(5, "c2");
        Intent ring = startedScreen();
        assertTrue(ring.getBooleanExtra("KEY_IN_CALLING", false));

        AVChatActivity activity = Robolectric.buildActivity(AVChatActivity.class, ring).setup().get();
        assertEquals("小明", text(activity, R.id.avchat_audio_nickname));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avchat_audio_receive).getVisibility());

        // Refusing sends refuse for c2 and finishes without starting the end screen. settle(2)
        // covers the info and refuse requests.
        activity.findViewById(R.id.avchat_audio_refuse).performClick();
        settle(2);
        assertTrue(server.requests.toString(), server.received("POST /x/app/audio-call/refuse", "call_uuid=c2"));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCallComingInDuringAnotherIsRefused() throws Exception {
        login();
        // Call c1 is already under way, so the incoming c3 is refused through the API with no
        // screen started, and the current uuid stays c1. Only the refuse request is awaited
        // because startCall here makes no call request.
        TuJiAudioChatManager.getInstance().startCall("c1", new User(7, "me"), new User(9, "小红"), false);
        AvChatManager.getInstance().notifyAudioInCall(5, "c3");
        settle(1);
        assertTrue(server.requests.toString(), server.received("POST /x/app/audio-call/refuse", "call_uuid=c3"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("c1", TuJiAudioChatManager.getInstance().mCallUuid);
    }
}
