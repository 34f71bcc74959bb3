package com.cydezo.biz.strategy.chat;

import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayDeque;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ZanNotify;

/**
 * Keeps "like" lines from drowning the chat: while the room is quiet every like is shown; once
 * the chat gets busy, at most one like every few seconds is. The pair answered is (show, strategy):
 * strategy 0 quiet room, 1 busy room.
 */
public class ChatZanRegulator {

    static final long WINDOW_MS = 10_000;
    static final int BUSY_CHATS = 10;
    static final long BUSY_ZAN_INTERVAL_MS = 5_000;

    private final ArrayDeque<Long> chatTimes = new ArrayDeque<>();
    private long lastZanShown = -BUSY_ZAN_INTERVAL_MS;

    /** Counts a chat line that reached the screen. */
    public synchronized void onReceiveMessage(ChatNotify chat) {
        long now = now();
        chatTimes.addLast(now);
        drop(now);
    }

    public synchronized Pair<Boolean, Integer> checkShowMessage(ZanNotify zan) {
        long now = now();
        drop(now);
        if (chatTimes.size() < BUSY_CHATS) {
            lastZanShown = now;
            return new Pair<>(true, 0);
        }
        if (now - lastZanShown >= BUSY_ZAN_INTERVAL_MS) {
            lastZanShown = now;
            return new Pair<>(true, 1);
        }
        return new Pair<>(false, 1);
    }

    private void drop(long now) {
        while (!chatTimes.isEmpty() && now - chatTimes.peekFirst() > WINDOW_MS) {
            chatTimes.removeFirst();
        }
    }

    long now() {
        return SystemClock.elapsedRealtime();
    }
}
