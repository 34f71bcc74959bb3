package com.cydezo.biz.strategy.chat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.Iterator;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatUp;

/**
 * Watches the user's own chat lines for flooding. checkSendMessage answers (flagged, strategy):
 * strategy 1 when the user repeats a line sent in the last minute, 2 when the line copies one
 * just seen on the screen, 0 otherwise. It only reports; sending is the caller's choice.
 */
public class ChatNormalRegulator {

    static final long WINDOW_MS = 60_000;
    static final int KEPT = 50;

    private static final ChatNormalRegulator INSTANCE = new ChatNormalRegulator();

    private final ArrayDeque<Line> sent = new ArrayDeque<>();
    private final ArrayDeque<Line> received = new ArrayDeque<>();

    private static final class Line {
        final String text;
        final long time;

        Line(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }

    public static ChatNormalRegulator getInstance() {
        return INSTANCE;
    }

    public synchronized Pair<Boolean, Integer> checkSendMessage(ChatUp chat) {
        long now = SystemClock.elapsedRealtime();
        String text = chat == null ? null : chat.txt;
        int strategy = 0;
        if (!TextUtils.isEmpty(text)) {
            if (contains(sent, text, now)) {
                strategy = 1;
            } else if (contains(received, text, now)) {
                strategy = 2;
            }
            add(sent, text, now);
        }
        return new Pair<>(strategy != 0, strategy);
    }

    /** Remembers a chat line shown on the screen. */
    public synchronized void checkReceivedMessage(ChatNotify chat) {
        if (chat != null && !TextUtils.isEmpty(chat.txt)) {
            add(received, chat.txt, SystemClock.elapsedRealtime());
        }
    }

    private static boolean contains(ArrayDeque<Line> lines, String text, long now) {
        for (Iterator<Line> it = lines.iterator(); it.hasNext(); ) {
            Line line = it.next();
            if (now - line.time > WINDOW_MS) {
                it.remove();
            } else if (line.text.equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static void add(ArrayDeque<Line> lines, String text, long now) {
        lines.addLast(new Line(text, now));
        while (lines.size() > KEPT) {
            lines.removeFirst();
        }
    }
}
