/*
 * Adds a single optional LocalBroadcastManager receiver to the countdown: registerReceiver listens
 * for the given actions and cancels the timer when any of them arrives, and unregisterReceiver
 * removes it. Finishing or cancelling does not unregister the receiver, so the owner must call
 * unregisterReceiver itself.
 */
package com.cydezo.biz.widget.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A CountDownTimer that can listen for in-app broadcasts while it runs; a broadcast it registered
 * for cancels it.
 */
public abstract class ReceiverCountDownTimer extends CountDownTimer {
    private final Context context;
    private BroadcastReceiver receiver;

    public ReceiverCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    /** Cancels the countdown when one of these broadcasts arrives. */
    public void registerReceiver(String... actions) {
        // Drops any earlier receiver first, so each call replaces the watched actions instead of
        // adding to them.
        unregisterReceiver();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                cancel();
            }
        };
        // Only broadcasts sent within this process through LocalBroadcastManager reach this
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
