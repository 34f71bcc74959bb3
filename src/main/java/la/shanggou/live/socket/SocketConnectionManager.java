/*
 * Keeps the socket linked while keepLink is set, by combining exponential retry delays with
 * reactions to shared state changes and network broadcasts. It registers itself as a
 * StateListener. On CONNECTED it resets the retry delay and restarts the heartbeat. On
 * DISCONNECTED it stops the heartbeat and schedules another connect attempt. A connectivity
 * broadcast pauses retries while no network is available and retries at once when the network
 * returns. init must run before getInstance returns anything but null.
 */
package la.shanggou.live.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import la.shanggou.live.socket.i.MainHandler;
import la.shanggou.live.socket.i.NetworkUtil2;

import java.util.List;

public class SocketConnectionManager implements StateListener {
    private static final String TAG = "SocketConnectionManager";

    private static SocketConnectionManager instance = null;

    public static void addStateListener(StateListener listener) {
        SocketStateManager.getInstance().addListener(listener);
    }

    public static void removeStateListener(StateListener listener) {
        SocketStateManager.getInstance().removeListener(listener);
    }

    private boolean keepLink = false;
    /**
     * Retries and connects go ahead only while the link is wanted and not paused for lack of
     * network.
     */
    private boolean allowLink() {
        return keepLink && pauseRetry == false;
    }

    public boolean isConnected() {
        SocketStateManager stateManager = SocketStateManager.getInstance();
        // Both the shared state and the underlying socket must agree, so a socket that is open
        // while the state says CONNECTING still counts as not connected.
        if (stateManager.getState() != StateListener.STATE_CONNECTED) {
            return false;
        }
        return SocketManager.getInstance().isConnected();
    }

    private ServerAddress defaultAddress;
    private List<ServerAddress> addresses;

    private static final int INITIAL_RETRY_MS = 50;
    private static final int MAX_RETRY_MS = 45000;

    /**
     * Current back-off step, consumed and advanced by nextRetryDelay and set back to 50 by
     * resetRetryDelay.
     */
    private int retryDelayMs = INITIAL_RETRY_MS;

    private static SocketManager.ProtocolFactory serviceFactory;
    private BroadcastReceiver networkReceiver;
    private boolean pauseRetry = false;
    private boolean wasConnected = false;

    private Context appContext;

    private Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            // Because this object is a registered listener, moving the state from a different
            // value to DISCONNECTED already schedules a retry through onStateChanged, before
            // retryNow schedules one more with the delay reset.
            SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
            retryNow();
        }
    };

    /**
     * Only the first call builds the instance, and later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SocketConnectionManager(context);
        }
    }

    public static void setServiceFactory(SocketManager.ProtocolFactory factory) {
        serviceFactory = factory;
    }

    public SocketConnectionManager setDefaultAddress(ServerAddress defaultAddress) {
        this.defaultAddress = defaultAddress;
        return this;
    }

    public SocketConnectionManager setAddresses(List<ServerAddress> addresses) {
        this.addresses = addresses;
        return this;
    }

    /**
     * Returns the current step and then advances it, capping the returned value at 45000. Traced
     * from a reset: 50, 1000, 2000, 4000, 8000, 16000, 32000. The step then reaches 64000, which
     * is past the cap, so every later call returns 45000 and the step stops growing.
     */
    private int nextRetryDelay() {
        int delay = retryDelayMs;
        if (retryDelayMs < 1000) {
            retryDelayMs = 1000;
        } else if (retryDelayMs <= MAX_RETRY_MS) {
            retryDelayMs *= 2;
        }
        if (delay >= MAX_RETRY_MS) {
            delay = MAX_RETRY_MS;
        }
        return delay;
    }

    private ServerAddress randomAddress(List<ServerAddress> addresses) {
        if (addresses == null) return null;
        int count = addresses.size();
        if (count == 1) {
            return addresses.get(0);
        }
        // Math.random is below 1.0, so the index falls in 0..count-1. pickAddress never passes an
        // empty list here.
        return addresses.get((int)(count * Math.random()));
    }

    private ServerAddress pickAddress() {
        // The configured list takes priority, and defaultAddress is used only when the list is
        // null or empty.
        if (addresses != null && !addresses.isEmpty()) {
            return randomAddress(addresses);
        }
        return defaultAddress;
    }

    private SocketConnectionManager(Context context) {
        appContext = context.getApplicationContext();
        registerReceiver();
    }

    public static SocketConnectionManager getInstance() {
        return instance;
    }

    /**
     * The first attempt after a reset waits only 50 ms.
     */
    private void retryNow() {
        resetRetryDelay();
        scheduleRetry();
    }

    private void scheduleRetry() {
        if (!allowLink()) {
            String message = "!allowLink,stop: keepLink=" + keepLink + ",pauseReTry=" + pauseRetry;
            return;
        }
        int n = nextRetryDelay();
        String message = "Next retry in " + n + "ms";
        // Each call posts a new anonymous Runnable that nothing removes, so a queued attempt is
        // filtered only by the checks inside connect.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, n);
    }

    private void resetRetryDelay() {
        retryDelayMs = INITIAL_RETRY_MS;
    }

    private synchronized void connect() {
        if (!allowLink()) {
            return;
        }
        int state = SocketStateManager.getInstance().getState();
        // Only a DISCONNECTED state proceeds. Setting CONNECTING below makes any other queued
        // attempts return here.
        if (state != StateListener.STATE_DISCONNECTED) {
            String message = "state=" + state + ", pass operation";
            return;
        }

        // Missing network pauses retrying only after a connection has succeeded at least once.
        // Before that, attempts continue regardless of connectivity.
        if (wasConnected && !NetworkUtil2.isNetworkAvailable(appContext)) {
            pauseRetry = true;
            return;
        }
        ServerAddress address = pickAddress();
        SocketManager.getInstance().connect(serviceFactory, address.host, address.port);
        SocketStateManager.getInstance().setState(StateListener.STATE_CONNECTING);
    }

    private void disconnect() {
        // Cleared first, so the DISCONNECTED notification triggered below does not count as a drop
        // after a live link.
        wasConnected = false;
        SocketManager.getInstance().disconnect();
        SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
    }

    private void registerReceiver() {
        addStateListener(this);

        this.networkReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                // If the state was different, forcing DISCONNECTED notifies this manager, which
                // stops the heartbeat and schedules a retry unless retries are paused.
                SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
                if (!NetworkUtil2.isNetworkAvailable(context)){
                    // With pauseRetry set, allowLink is false, so scheduled attempts become no-ops
                    // until a later broadcast finds the network back.
                    pauseRetry = true;
                    return;
                }
                pauseRetry = false;
                boolean isWifi = NetworkUtil2.isWifiConnected(context);
                String message = "network connectivity changed , " + (isWifi ? "wifi" : "mobile");
                retryNow();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        // Subscribes to the platform connectivity-change broadcast on the application context,
        // which the manager keeps for its lifetime.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        appContext.unregisterReceiver(networkReceiver);
    }

    public void start() {
        wasConnected = false;
        keepLink = true;
        // Disconnecting first puts the state into DISCONNECTED so that connect's state check
        // passes. retryNow then starts the back-off from 50 ms.
        disconnect();
        retryNow();
    }

    public void stop() {
        wasConnected = false;
        // keepLink is cleared before disconnect, so the scheduleRetry reached through the
        // DISCONNECTED notification returns early.
        keepLink = false;
        disconnect();
    }

    public void resume() {
        wasConnected = false;
        keepLink = true;
        // Unlike start, this does not tear down the current socket. If the state is not
        // DISCONNECTED, the scheduled attempt is skipped by connect.
        retryNow();
    }

    @Override
    public void onStateChanged(int state) {
        if (state == STATE_CONNECTED) {
            wasConnected = true;
            resetRetryDelay();
            HeartbeatKeeper.getInstance().resetHeartbeat();
        } else if (state == STATE_DISCONNECTED) {
            HeartbeatKeeper.getInstance().stopHeartbeat();
            scheduleRetry();
        }
    }

    /**
     * Arms a five-second watchdog and sends a heartbeat immediately. If SocketManager reports
     * onConnected first, the callback cancels the watchdog. Otherwise connectTask forces
     * DISCONNECTED and retries from the shortest delay.
     */
    public void startKeepLink() {
        keepLink = true;
        pauseRetry = false;
        SocketManager.getInstance().setConnectCallback(new SocketManager.ConnectCallback() {

            @Override
            public void onConnected() {
                MainHandler.removeCallbacks(connectTask);
            }
        });
        MainHandler.postDelayed(connectTask, 5 * 1000L);
        HeartbeatKeeper.getInstance().sendHeartbeat();
    }
}
