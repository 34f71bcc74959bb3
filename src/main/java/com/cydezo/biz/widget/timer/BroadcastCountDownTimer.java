/*
 * Base for count-down timers that also own a ListBroadCastReceiver, created with the timer as its
 * listener. The receiver is created lazily on the first sendAction, which also adds the push-model
 * action before adding the requested one. onReceive is empty here for subclasses to override, and
 * unregisterReceiver releases the receiver.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

public abstract class BroadcastCountDownTimer extends CountDownTimer implements BroadcastListener {
    public Context context;
    private ListBroadCastReceiver receiver;

    public BroadcastCountDownTimer(Context context, long millisInFuture,
                                   long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    /**
     * 注册广播接收器
     */

    private void registerReceiver() {
        receiver = ListBroadCastReceiver.create(context, this);
        sendAction("BROAD_ACTION_PUSH_MODEL");
    }

    @Override
    public void onReceive(String action, Intent intent) {

    }

    /**
     * Adds the action to the receiver rather than sending it, creating the receiver first if
     * needed.
     */
    public void sendAction(String action) {
        if (receiver == null) {
            registerReceiver();
        }

        receiver.addAction(action);
    }

    /**
     * 取消广播接收器
     */
    protected void unregisterReceiver() {
        // Does nothing when no receiver was ever created.
        if (receiver != null) receiver.unregister();
    }


    public void stop() {
        receiver.stop();
    }

}
