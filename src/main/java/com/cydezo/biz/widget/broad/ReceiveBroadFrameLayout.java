/*
 * Wraps one LocalBroadcastManager receiver in a FrameLayout so that subclasses only override
 * hooks. Callers add actions first, then call registerActions, or registerBroadcast, which does
 * the same. Each registration replaces the previous receiver, and detaching from the window
 * unregisters it.
 */
package com.cydezo.biz.widget.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sh.sc.session.model.PushStreamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that listens for the in-app broadcasts it adds with addAction, from registerActions
 * until it leaves the window. A "BROAD_ACTION_PUSH_MODEL" broadcast updates pushModel and calls
 * onPushModelUpdated; every broadcast then reaches onBroadcastReceived, onReceiveBroadcast and
 * onBroadReceived in turn.
 */
public class ReceiveBroadFrameLayout extends FrameLayout {
    private static final String ACTION_PUSH_MODEL = "BROAD_ACTION_PUSH_MODEL";

    protected PushStreamModel pushModel;
    private final List<String> actions = new ArrayList<>();
    private BroadcastReceiver receiver;

    public ReceiveBroadFrameLayout(Context context) {
        super(context);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Duplicates are ignored. An action added after registerActions takes effect only at the next
     * registerActions call, because the filter is built from the list at that moment.
     */
    public void addAction(String action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    public void registerActions() {
        // Dropping the old receiver first means that calling registerActions twice never leaves
        // two receivers delivering each broadcast twice.
        unregister();
        // With no actions nothing is registered, and any earlier receiver has already been
        // removed.
        if (actions.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // If the model is missing, pushModel keeps its old value and onPushModelUpdated is
                // skipped, but onBroadcastReceived still runs.
                if (ACTION_PUSH_MODEL.equals(action)) {
                    PushStreamModel model = (PushStreamModel) intent.getSerializableExtra("intent_push_stream_model");
                    if (model != null) {
                        pushModel = model;
                        onPushModelUpdated();
                    }
                }
                onBroadcastReceived(action, intent);
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    public void registerBroadcast() {
        registerActions();
    }

    private void unregister() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            // Nulling the field lets a later unregister, from registerActions or from a detach,
            // skip the call.
            receiver = null;
        }
    }

    /**
     * Subclasses can override at any of the three levels. An override that does not call super
     * stops the chain there.
     */
    public void onBroadcastReceived(String action, Intent intent) {
        onReceiveBroadcast(action, intent);
    }

    public void onReceiveBroadcast(String action, Intent intent) {
        onBroadReceived(action, intent);
    }

    public void onBroadReceived(String action, Intent intent) {
    }

    public void onPushModelUpdated() {
    }

    public void onStreamStateChanged() {
    }

    public void refreshRoomId() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver is removed only on detach, not when the view is hidden. A re-attached view
        // needs registerActions again.
        unregister();
    }
}
