package com.cydezo.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches the network for a screen: tells its listener when the connection is lost or comes back
 * and when it switches between Wi-Fi and mobile data. One listener at a time; registering another
 * replaces it.
 */
public final class ActivityHelper {

    /** The network events; override the ones needed. */
    public abstract static class NetworkMonitorListener {
        /** A connection is there again after none. */
        public void onConnected() {
        }

        /** The connection is lost. */
        public void onDisconnected() {
        }

        /** The connection moved from Wi-Fi to mobile data. */
        public void onWifiToMobile() {
        }

        /** The connection moved from mobile data to Wi-Fi. */
        public void onMobileToWifi() {
        }
    }

    private static Context appContext;
    private static Receiver receiver;

    private ActivityHelper() {
    }

    public static synchronized void register(Context context, NetworkMonitorListener listener) {
        unregister();
        appContext = context.getApplicationContext();
        receiver = new Receiver(listener, NetworkUtils.getNetworkType(appContext));
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregister() {
        if (receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already gone
            }
            receiver = null;
        }
    }

    static final class Receiver extends BroadcastReceiver {
        final NetworkMonitorListener listener;
        int lastType;

        Receiver(NetworkMonitorListener listener, int type) {
            this.listener = listener;
            this.lastType = type;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            onType(NetworkUtils.getNetworkType(context));
        }

        void onType(int type) {
            int last = lastType;
            lastType = type;
            if (type == last) {
                return;
            }
            if (type == NetworkUtils.TYPE_NONE) {
                listener.onDisconnected();
            } else if (last == NetworkUtils.TYPE_NONE) {
                listener.onConnected();
            } else if (type == NetworkUtils.TYPE_MOBILE) {
                listener.onWifiToMobile();
            } else if (type == NetworkUtils.TYPE_WIFI) {
                listener.onMobileToWifi();
            }
        }
    }
}
