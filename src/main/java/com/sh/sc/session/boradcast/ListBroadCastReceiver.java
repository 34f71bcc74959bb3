/*
 * Registers with LocalBroadcastManager for a list of actions with no duplicates and forwards each
 * matching Intent, with its action, to one listener. The filter is built from the list only when
 * register runs, so actions added later take effect on the next register. register on a receiver
 * that is already registered unregisters first. The registered flag makes unregister safe to call
 * repeatedly.
 */
package com.sh.sc.session.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives in-app broadcasts for a list of actions and hands them to its listener.
 * Actions are added first; register() (or start()) begins receiving, unregister() (or stop()) ends it.
 */
public class ListBroadCastReceiver extends BroadcastReceiver {
    private final Context context;
    private final BroadcastListener listener;
    private final List<String> actions = new ArrayList<>();
    private boolean registered;

    private ListBroadCastReceiver(Context context, BroadcastListener listener) {
        // Keeps the application context when there is one, so a receiver created from an Activity
        // does not hold that Activity; register and unregister then use the same context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    public static ListBroadCastReceiver create(Context context, BroadcastListener listener) {
        return new ListBroadCastReceiver(context, listener);
    }

    public ListBroadCastReceiver addAction(String action) {
        // Adding the same action twice keeps a single entry.
        if (!actions.contains(action)) {
            actions.add(action);
        }
        return this;
    }

    public void register() {
        // Unregistering first prevents a double registration. For example, addAction followed by
        // another register call swaps in a filter that includes the new action.
        if (registered) {
            unregister();
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            registered = false;
        }
    }

    public void start() {
        register();
    }

    public void stop() {
        unregister();
    }

    /**
     * Stops receiving and forgets the actions added so far.
     */
    public void reset() {
        unregister();
        actions.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null) {
            listener.onReceive(intent.getAction(), intent);
        }
    }
}
