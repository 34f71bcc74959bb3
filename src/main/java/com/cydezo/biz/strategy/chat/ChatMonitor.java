package com.cydezo.biz.strategy.chat;

import com.cydezo.lib.util.Logger;

import la.shanggou.live.proto.gateway.ChatNotify;

/**
 * Counts the room's chat lines while started (e.g. during a lottery countdown) and logs how many
 * came in when stopped.
 */
public class ChatMonitor {

    private static final String TAG = "ChatMonitor";
    private static final ChatMonitor INSTANCE = new ChatMonitor();

    private boolean running;
    private int count;
    private long startedAt;

    public static ChatMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        running = true;
        count = 0;
        startedAt = System.currentTimeMillis();
    }

    public synchronized void onChat(ChatNotify chat) {
        if (running) {
            count++;
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            Logger.info(TAG, count + " chat lines in " + (System.currentTimeMillis() - startedAt) + " ms");
        }
    }
}
