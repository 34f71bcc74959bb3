/*
 * Queues gift notifications as timed cards and releases them one at a time in insertion order.
 * Each card's end time is fixed when it is added, from the total display time of cards still
 * pending plus a fixed padding. A main-looper handler fires at the head card's end time, removes
 * it, posts a GiftNotifyEvent and arms the next card. When the queue drains it posts
 * BoolStateEvent(true) and reports false to the listener; reset on teardown drops pending messages
 * and the listener.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cydezo.biz.core.bean.GiftNotifyEvent;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.event.BoolStateEvent;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import la.shanggou.live.proto.gateway.GiftNotify;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物卡片队列管理
 */
public class GiftCardManager {
    private final Object lock = new Object();
    private static final String TAG = "ARGiftCardManger";
    /**
     * Extra 10 s added to every card's end time.
     */
    private static final int DISPLAY_PADDING_MS = 10000;
    private static final int MSG_NEXT_CARD = 100;

    /**
     * 结束时间顺序的礼物卡片队列
     */
    private volatile LinkedHashMap<GiftNotify, Long> queue = new LinkedHashMap<>();
    /**
     * True while a handler message is pending for currentEntry; enqueue only calls showNext when
     * it is false.
     */
    private boolean isShowing;
    private Map.Entry<GiftNotify, Long> currentEntry;

    /**
     * Sum of timeShow in ms for cards added but not yet posted; grows in enqueue, shrinks in
     * postCardEvent.
     */
    private long queueDurationMs;

    private CardStateListener listener;

    private CardHandler handler = new CardHandler(this);


    private static class CardHandler extends Handler {
        /**
         * The weak reference lets the manager be collected while messages are still pending;
         * handleMessage then does nothing.
         */
        private final WeakReference<GiftCardManager> owner;

        private CardHandler(GiftCardManager manager) {
            super(Looper.getMainLooper());
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            GiftCardManager manager = owner.get();
            if (manager == null) {
                return;
            }
            if (msg.what == MSG_NEXT_CARD) {
                // Cleared before the next card is armed; showNext sets it again.
                manager.isShowing = false;

                synchronized (manager.lock) {
                    // The fired card is the entry armed by showNext.
                    GiftNotify notify = manager.currentEntry.getKey();
                    manager.queue.remove(notify);
                    manager.postCardEvent(notify);
                    if (!manager.queue.isEmpty()) {
                        manager.showNext();
                    } else {
                        //卡片全部播放完成
                        boolean isEmpty = manager.queue.isEmpty();
                        BoolStateEvent stateEvent = new BoolStateEvent(isEmpty);
                        EventBus.getDefault().post(stateEvent);
                        manager.notifyListener(!manager.queue.isEmpty());
                    }
                }
            }
        }

    }

    public void enqueue(GiftNotify notify) {
        synchronized (lock) {
            // End time = now + pending total + 10 s. Example: on an empty queue, card A with
            // timeShow 5 added at t ends at t+10000 and the total becomes 5000; card B with
            // timeShow 3 added at t ends at t+15000 and the total becomes 8000. When A fires the
            // total drops to 3000. A notify equal to one already queued only updates that entry's
            // time, keeping its place, but its duration is still added.
            queue.put(notify, System.currentTimeMillis() + queueDurationMs + DISPLAY_PADDING_MS);
            queueDurationMs += notify.timeShow * 1000;
            Logger.log(TAG, queueDurationMs);
            // Arms a timer only if none is running; otherwise the card waits its turn.
            if (!isShowing) {
                showNext();
            }
        }
    }

    private void showNext() {
        synchronized (lock) {
            if (!queue.isEmpty()) {
                isShowing = true;
                currentEntry = queue.entrySet().iterator().next();
                // Delay until the head card's end time; an overdue card fires immediately.
                long time = currentEntry.getValue() - System.currentTimeMillis();
                if (time > 0) {
                    handler.sendEmptyMessageDelayed(MSG_NEXT_CARD, time);
                } else {
                    handler.sendEmptyMessage(MSG_NEXT_CARD);
                }
            } else {
                // Empty queue: announce completion, as handleMessage does.
                boolean isEmpty = queue.isEmpty();
                BoolStateEvent stateEvent = new BoolStateEvent(isEmpty);
                EventBus.getDefault().post(stateEvent);
                notifyListener(!queue.isEmpty());
            }
        }
    }

    private synchronized void postCardEvent(GiftNotify notify) {
        GiftNotifyEvent event = new GiftNotifyEvent(notify);
        EventBus.getDefault().post(event);
        // Keeps the pending total in step with the cards still queued.
        queueDurationMs -= notify.timeShow * 1000;
    }

    public void cancelByMsgId(long msgId) {
        synchronized (lock) {
            // Only the first card with a matching msgId is removed; breaking right after the
            // removal avoids iterating the modified map.
            for (Map.Entry<GiftNotify, Long> entry : queue.entrySet()) {
                if (entry.getKey().msgId == msgId) {
                    GiftNotify notify = entry.getKey();
                    // Clears every pending handler message, including the timer of the card
                    // currently shown.
                    handler.removeCallbacksAndMessages(null);
                    queue.remove(notify);
                    Logger.log(TAG, "plaCard0-msgID" + msgId);
                    postCardEvent(notify);
                    break;
                }
            }
        }
    }

    private void notifyListener(boolean isPlaying) {
        if (listener != null) {
            listener.onQueueStateChanged(isPlaying);
        }
    }

    public void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        isShowing = false;
        if (queue != null) {
            queue.clear();
            queueDurationMs = 0;
        }
        // Dropping the listener stops any later queue callbacks.
        listener = null;
    }

    public void setListener(CardStateListener listener) {
        this.listener = listener;
    }

    public interface CardStateListener {
        /**
         * 卡片队列状态改变
         *
         * @param isPlaying 是否播放中
         */
        void onQueueStateChanged(boolean isPlaying);
    }
}
