package la.shanggou.live.socket;

import com.squareup.wire.Message;

/**
 * Sends a gateway message over the current link.
 */
public class SocketSender {

    public static boolean send(Message message) {
        return SocketManager.getInstance().send(message);
    }
}
