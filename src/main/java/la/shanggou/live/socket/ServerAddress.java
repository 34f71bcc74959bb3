/*
 * Immutable host and port pair that the connection manager picks from when connecting.
 */
package la.shanggou.live.socket;

public class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

}
