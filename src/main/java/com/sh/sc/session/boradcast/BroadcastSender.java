/*
 * Static helpers that send Intents through LocalBroadcastManager on the application context. send,
 * sendAction, sendBroadcast and the one-string a all lead to send(Intent), so they share its null
 * checks. register builds a ListBroadCastReceiver, adds the given actions and registers it.
 */
package com.sh.sc.session.boradcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydezo.biz.core.base.BaseApplication;
import com.sh.sc.session.model.PushStreamModel;

/**
 * Sends in-app broadcasts, received by {@link ListBroadCastReceiver}.
 */
public class BroadcastSender {

    public static void send(Intent intent) {
        Context context = BaseApplication.getContext();
        // The intent is dropped with no error when the application context is not yet available or
        // the intent is null.
        if (context != null && intent != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void send(String action) {
        send(new Intent(action));
    }

    public static void sendAction(String action) {
        send(action);
    }

    public static void sendBroadcast(Intent intent) {
        send(intent);
    }

    public static void a(String action) {
        send(action);
    }

    /**
     * Hands the changed live settings to the push screen and its panels.
     */
    public static void a(PushStreamModel model) {
        // Receivers of BROAD_ACTION_PUSH_MODEL must read the model from the
        // intent_push_stream_model extra.
        Intent intent = new Intent("BROAD_ACTION_PUSH_MODEL");
        intent.putExtra("intent_push_stream_model", model);
        send(intent);
    }

    /**
     * Creates a receiver for the given actions, already registered.
     */
    public static ListBroadCastReceiver register(BroadcastListener listener, String... actions) {
        // With no actions, the receiver registers an empty filter and receives nothing. Callers
        // own the returned receiver and must unregister it.
        ListBroadCastReceiver receiver = ListBroadCastReceiver.create(BaseApplication.getContext(), listener);
        for (String action : actions) {
            receiver.addAction(action);
        }
        receiver.register();
        return receiver;
    }
}
