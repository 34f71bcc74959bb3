/*
 * Holds the single connection state that the socket classes share, as a volatile int that starts
 * at STATE_DISCONNECTED. Listeners are notified synchronously, in registration order, only when
 * the value actually changes. Setting the same value twice is ignored.
 */
package la.shanggou.live.socket;

import java.util.ArrayList;
import java.util.List;

public class SocketStateManager {
    private static SocketStateManager instance = null;
    private List<StateListener> listeners = new ArrayList<StateListener>();
    private volatile int state = StateListener.STATE_DISCONNECTED;
    public static SocketStateManager getInstance() {
        if (instance == null) {
            synchronized (SocketStateManager.class) {
                if (instance == null) {
                    instance = new SocketStateManager();
                }
            }
        }
        return instance;
    }
    public synchronized void addListener(StateListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners run on the caller's thread. A listener that calls setState itself re-enters here
     * before the remaining listeners hear about the first change.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }

        String message = "changed:" + state;
        this.state = state;
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                listener.onStateChanged(this.state);
            }
        }
    }

    public synchronized void removeListener(StateListener listener) {
        listeners.remove(listener);
    }
    public int getState() {
        return state;
    }

}
