/*
 * Passes byte arrays to three native routines in the yinsocket library and returns whatever array
 * each one gives back: one marks data, one handles outgoing requests and one handles received
 * responses. Every public wrapper makes its native call while holding the same class-wide lock, so
 * no two of these calls run at once across threads.
 */
package la.shanggou.live.socket.encrype;

public class WebSocket {
    /**
     * The one monitor shared by all three wrappers, so a mark, a send and a receive also exclude
     * one another.
     */
    private static final Object lock;

    private static native byte[] mark(byte[] bArr);

    private static native byte[] recvResps(byte[] bArr);

    private static native byte[] sendRequests(byte[] bArr);

    static {
        // If the library fails to load, class initialization fails and none of the wrappers can be
        // reached.
        System.loadLibrary("yinsocket");
        lock = new Object();
    }

    private static byte[] encodeBytes(byte[] bytes) {
        int x, y, c = 0x2B;
        for (int i = 0; i < bytes.length; i++) {
            x = bytes[i] & 0xFF;
            y = (x << 5 | x >> 3) & 0xFF;
            bytes[i] = (byte) (y ^ c);
            c = x;
        }
        return bytes;
    }

    private static byte[] decodeBytes(byte[] bytes) {
        int x, y, c = 0x2B;
        for (int i = 0; i < bytes.length; i++) {
            y = bytes[i] & 0xFF;
            x = (c ^ y) & 0xFF;
            x = (x >> 5 | x << 3) & 0xFF;
            c = x;
            bytes[i] = (byte) x;
        }
        return bytes;
    }

    public static byte[] markSynchronized(byte[] data) {
        byte[] result;
        synchronized (lock) {
            byte[] result1;
            result1 = mark(data);
            result = result1;
        }
        return result;
    }

    public static byte[] sendSynchronized(byte[] bytes) {
        byte[] result;
        synchronized (lock) {
            byte[] result1;
            result1 = sendRequests(bytes);
            result = result1;
        }
        return result;
    }

    public static byte[] recvSynchronized(byte[] bytes) {
        byte[] result;
        synchronized (lock) {
            byte[] result1;
            result1 = recvResps(bytes);
            result = result1;
        }
        return result;
    }

}
