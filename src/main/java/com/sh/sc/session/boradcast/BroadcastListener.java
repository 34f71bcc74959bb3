package com.sh.sc.session.boradcast;

import android.content.Intent;

/**
 * Receives the in-app broadcasts a {@link ListBroadCastReceiver} was registered for.
 */
public interface BroadcastListener {
    void onReceive(String action, Intent intent);
}
