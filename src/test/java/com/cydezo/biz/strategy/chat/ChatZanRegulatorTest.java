/*
 * Feeds ChatZanRegulator a like notice and BUSY_CHATS chat lines while stepping the main looper's
 * clock, to check when likes are shown. Each result pairs show-or-not with a number that the test
 * expects to be 1 while the room is busy and 0 when it is quiet.
 */
package com.cydezo.biz.strategy.chat;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ZanNotify;

@RunWith(RobolectricTestRunner.class)
public class ChatZanRegulatorTest {

    @Test
    public void likesShowInAQuietRoomAndAtMostOneEveryFiveSecondsInABusyOne() {
        ChatZanRegulator regulator = new ChatZanRegulator();
        ZanNotify zan = new ZanNotify.Builder().build();
        // With no chats the room is quiet and the like is shown.
        assertEquals(new Pair<>(true, 0), regulator.checkShowMessage(zan));

        for (int i = 0; i < ChatZanRegulator.BUSY_CHATS; i++) {
            regulator.onReceiveMessage((ChatNotify) null); // only the count of lines matters
        }
        // BUSY_CHATS lines make the room busy, so right after them the like is held back.
        assertEquals(new Pair<>(false, 1), regulator.checkShowMessage(zan));
        // Advancing the clock 5 seconds lets one like through, and the next one straight after is
        // held again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(new Pair<>(true, 1), regulator.checkShowMessage(zan));
        assertEquals(new Pair<>(false, 1), regulator.checkShowMessage(zan));

        // the chats age out of the window and the room is quiet again
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(new Pair<>(true, 0), regulator.checkShowMessage(zan));
    }
}
