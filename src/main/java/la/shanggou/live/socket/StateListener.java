package la.shanggou.live.socket;

/**
 * Callback for shared connection state changes among three integer states: disconnected,
 * connecting and connected.
 */
public interface StateListener {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    void onStateChanged(int state);
}
