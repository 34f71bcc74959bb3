/*
 * Runs the stream managers with their callbacks replaced by recording proxies, so tests assert on
 * the text of recorded calls. The anchor helper builds a ZegoManager and initializes the SDK
 * before any publish or link call. Tests cover a publish and a link-mic session, which must report
 * a mix config ending with both streams and keep the guest's stream id. A third test covers a
 * voice session that publishes and reports a mute of the local user.
 */
package com.live.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * The engine's own native library (libstream) is not in the tree, so its logger is kept from loading it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream.utils", shadows = ZegoManagerTest.ShadowLogs.class)
public class ZegoManagerTest {
    /**
     * Replaces the static initializer of Logs with an empty one; its package is listed in
     * instrumentedPackages so that the shadow can apply.
     */
    @Implements(Logs.class)
    public static class ShadowLogs {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * Shared by every recorder made in one test. JUnit builds a new instance for each test, so the
     * list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each call is stored as the method name followed by Arrays.deepToString of its arguments, for
     * example onPublishSuccess[0]. The handler returns null, which suits only void or
     * object-returning methods: a primitive return type would throw NullPointerException.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.deepToString(args));
                    return null;
                }));
    }

    private ZegoManager anchor() {
        ZegoManager manager = new ZegoManager(RuntimeEnvironment.getApplication(), recorder(ZegoCallback.class), null, null, true);
        // The SDK is initialized with user id 7 before the manager is used.
        manager.initZegoSdk("7", "anchor", null);
        return manager;
    }

    @Test
    public void anchorPublishesAfterRoomLogin() {
        ZegoManager manager = anchor();
        manager.startPublish("room1");
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), calls.contains("onPublishSuccess[0]"));
    }

    @Test
    public void linkMicMixesBothStreamsOncePublished() {
        ZegoManager manager = anchor();
        manager.startLinkMic(ZegoManager.LinkMode.NOBLE, "main", "guest", "room1");
        ShadowLooper.idleMainLooper();
        String mix = null;
        // Keeps the last mix-config update, since several may be reported.
        for (String call : calls) {
            if (call.startsWith("onStartMixStreamExConfigUpdate")) {
                mix = call;
            }
        }
        // The expected shape is a first argument of 0 and a list argument ending with the main and
        // guest stream ids.
        assertTrue(calls.toString(), mix != null && mix.startsWith("onStartMixStreamExConfigUpdate[0, ["));
        assertTrue(mix, mix.endsWith(", main, guest]]"));
        // The enum is concatenated through its toString, which matches how deepToString prints it.
        assertTrue(calls.contains("onPublishSuccess[" + ZegoManager.LinkMode.NOBLE + "]"));
        assertEquals("guest", manager.getStreamSid2());
    }

    @Test
    public void voiceSessionPublishesAndAShutUpLocalUserIsTold() {
        VoiceChatManager manager = new VoiceChatManager(RuntimeEnvironment.getApplication(), recorder(ZegoCallback.class),
                recorder(VoiceChatCallback.class), null, null, false);
        manager.initZegoSdk("7", "guest", null);
        manager.startSession("room1", ZegoManager.LinkMode.VOICE_CALL);
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), calls.contains("onPublishSuccess[" + ZegoManager.LinkMode.VOICE_CALL + "]"));
        // User 7 is the one passed to initZegoSdk, the local user, so the mute must raise
        // onShutuped with true.
        manager.shutupUser("7", true);
        assertTrue(manager.isShutupUser("7"));
        assertTrue(calls.contains("onShutuped[true]"));
    }
}
