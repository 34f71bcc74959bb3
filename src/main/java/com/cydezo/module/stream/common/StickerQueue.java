/*
 * Plays gift stickers one at a time through StreamManager. enqueue adds a notification and starts
 * playback only when nothing is showing. Each sticker closes itself after its configured time and
 * then starts the next one. enqueue and playNext hold lock while they touch the list and the
 * playing flag.
 */
package com.cydezo.module.stream.common;

import com.live.stream.StreamManager;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.StrategyCache;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

public class StickerQueue {

    private boolean playing;
    private final Object lock = new Object();
    private List<GiftNotify> queue = new LinkedList<>();
    private StreamManager streamManager;

    public StickerQueue(StreamManager streamManager) {
        this.streamManager = streamManager;
    }

    private void showSticker(GiftNotify message) {
        // The delay below reads timeAR as a number of seconds, so 5 becomes a 5000 ms wait before
        // the sticker closes.
        GiftConfig config = GiftConfigManager.getInstance().getGiftConfig(message.attrId, message.gid, message.owid);
        streamManager.openSticker(StrategyCache.getStickerPath(BaseApplication.getContext(), message.attrId), message.msgId);
        // close the sticker after the gift's display time and continue with the next one
        ThreadUtils.postDelayed(() -> {
            streamManager.closeSticker();
            playing = false;
            playNext();
        }, Long.valueOf(config.timeAR) * 1000L);
    }

    private void playNext() {
        synchronized (lock) {
            if (!queue.isEmpty()) {
                playing = true;
                // The head is shown first and removed afterwards, so the list is always consumed
                // in arrival order.
                showSticker(queue.get(0));
                queue.remove(0);
            }
        }
    }

    public void enqueue(GiftNotify notify) {
        synchronized (lock) {
            queue.add(notify);
            if (!playing) {
                // This nested call takes lock again, which Java allows because monitors are
                // reentrant.
                playNext();
            }
        }
    }

    public void clear() {
        if (queue != null) {
            queue.clear();
        }
    }

}
