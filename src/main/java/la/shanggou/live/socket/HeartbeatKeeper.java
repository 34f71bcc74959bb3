/*
 * Sends a 16-byte all-zero packet through SocketManager and re-posts the same task on the main
 * handler every ten seconds until it is stopped. Removing pending callbacks before each post keeps
 * at most one heartbeat queued. The constructor registers a response decoder under key 0 that
 * returns the shared lock object. Each received message triggers a check that compares
 * SocketManager's last activity time with a 15-second limit. Once that limit is passed, the check
 * sets the shared state to disconnected.
 */
package la.shanggou.live.socket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import la.shanggou.live.socket.i.MainHandler;

import java.io.IOException;

public class HeartbeatKeeper {
    private static final String TAG = "Socket.HeartbeatKeeper";
    private static HeartbeatKeeper instance = null;
    private static final long TIMEOUT_MS = 15000L;
    private static final long INTERVAL_MS = 10 * 1000L;

    private Object lock = new Object();

    /**
     * Double-checked lazy creation, so the decoder registration in the constructor runs once for
     * the first caller.
     */
    public static HeartbeatKeeper getInstance() {
        if (instance == null) {
            synchronized (HeartbeatKeeper.class) {
                if (instance == null) {
                    instance = new HeartbeatKeeper();
                }
            }
        }
        return instance;
    }


    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            ByteBuf buf = Unpooled.buffer(16);
            buf.writeZero(16);
            SocketManager.getInstance().send(buf);
            // Rescheduling after the send is what makes the heartbeat periodic, and a direct call
            // through sendHeartbeat also restarts the ten-second countdown.
            scheduleHeartbeat();
        }
    };

    private void scheduleHeartbeat() {
        MainHandler.removeCallbacks(heartbeatTask);
        MainHandler.postDelayed(heartbeatTask, INTERVAL_MS);
    }

    public HeartbeatKeeper() {
        SocketManager.getInstance().registerResponseDecoder(0, new SocketManager.ResponseDecoder() {
            @Override
            public Object decode(byte[] buffer) throws IOException {
                return lock;
            }
        });
    }

    public void resetHeartbeat() {
        MainHandler.removeCallbacks(heartbeatTask);
        scheduleHeartbeat();
    }

    public void stopHeartbeat() {
        MainHandler.removeCallbacks(heartbeatTask);
    }

    public void onReceive() {
        checkTimeout();
    }

    private void checkTimeout() {
        long lastActiveTime = SocketManager.getInstance().getLastActiveTime();
        // For example, a last activity 16000 ms ago exceeds 15000 and forces STATE_DISCONNECTED,
        // while 15000 ms exactly does not.
        if (System.currentTimeMillis() - lastActiveTime > TIMEOUT_MS) {
            SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
        }
    }

    public void sendHeartbeat() {
        heartbeatTask.run();
    }

}
