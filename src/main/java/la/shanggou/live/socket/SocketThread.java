/*
 * Wraps a Netty client for one host and port. Inbound bytes are split into length-prefixed frames
 * and handed to a PacketDispatcher, and each frame updates the last activity time. connect stores
 * a ConnectListener and starts an asynchronous connect, and the channel field is set only when
 * that connect succeeds. The first connect or disconnect event goes to the stored listener, which
 * is then cleared. After that, a disconnect only sets the shared state to DISCONNECTED. close
 * stops all reporting and shuts down the event loop group.
 */
package la.shanggou.live.socket;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class SocketThread {
    private static final String TAG = "SocketThread";
    private static final String TAG_CHANNEL = TAG + ".Channel";

    /**
     * Maps channel activation to a connect event, and deactivation or any pipeline exception to a
     * disconnect event.
     */
    private class InboundHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);

            notifyConnectEvent(true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            notifyConnectEvent(false);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            // The frame decoder ahead of this handler passes each complete frame on as a ByteBuf.
            ByteBuf buf = (ByteBuf) msg;
            dispatchPacket(buf);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
                throws Exception {
            super.exceptionCaught(ctx, cause);
            notifyConnectEvent(false);
        }
    }

    /**
     * Once set by close, notifyConnectEvent ignores every later event.
     */
    private boolean closed = false;
    private volatile Channel channel;
    private String host;
    private int port;
    private Bootstrap bootstrap;
    private NioEventLoopGroup eventLoopGroup;
    private ConnectListener connectListener;
    private PacketDispatcher packetDispatcher;
    private ChannelFuture connectFuture;
    private long lastActiveTime;
    /**
     * Last reported link state, compared against each new event so a repeated true or false is
     * dropped.
     */
    private volatile boolean linked = false;
    private boolean connecting;

    public interface ConnectListener {
        void onConnected();
        void onDisconnected();
    }

    public interface PacketDispatcher {
        void onPacket(ByteBuf buf);
    }

    public SocketThread(String host, int port, PacketDispatcher packetDispatcher) {
        this.host = host;
        this.port = port;
        this.packetDispatcher = packetDispatcher;
        initBootstrap();
    }

    public boolean isConnected() {
        // All four checks must pass. For example, an open and active channel whose outbound buffer
        // is full reports false because isWritable is false.
        boolean isConnected = channel != null && channel.isOpen() && channel.isWritable() && channel.isActive();
        String message = "Channel is Connected = " + isConnected;
        if (!isConnected){
            String detail = "" + channel + "\n" +
                    ((channel != null) ? "isOpen = " + channel.isOpen() +
                            "isWritable = " + channel.isWritable() +
                            "isActive = " + channel.isActive() : "channel == null");
        }

        return isConnected;
    }

    private void doConnect() {
        String message = " connecting remote Server -> " + host + ":" + port;
        // Set before the attempt and cleared in the completion listener, or at once if no future
        // was created.
        connecting = true;
        if (bootstrap != null) {
            connectFuture = bootstrap.connect(host, port);
        }
        if (connectFuture == null) {
            connecting = false;
            return;
        }
        connectFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                connecting = false;
                connectFuture.removeListener(this);
                if (!future.isSuccess()) {
                    future.cause();
                    // A failed attempt is reported as a disconnect event, which goes to the stored
                    // listener if one is still waiting.
                    notifyConnectEvent(false);
                } else {
                    channel = connectFuture.channel();
                }
            }
        });
    }

    private void initBootstrap() {
        bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class).handler(
                new ChannelInitializer<NioSocketChannel>() {
                    @Override
                    protected void initChannel(NioSocketChannel ch)
                            throws Exception {
                        // Length field in bytes 4 to 7, with frame size equal to the field value
                        // plus 8 header bytes plus an adjustment of 8, and nothing stripped. A
                        // field of 100 gives a 116-byte frame. A 16-byte all-zero buffer is one
                        // 16-byte frame with length 0. Frames over 1024000 bytes are rejected by
                        // the decoder.
                        ch.pipeline()
                                .addLast(new LengthFieldBasedFrameDecoder(1024000, 4, 4, 8, 0));
                        ch.pipeline().addLast(new InboundHandler());
                    }
                });
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(eventLoopGroup);
        // A connect attempt that takes longer than ten seconds fails its future, which the
        // doConnect listener reports as a disconnect.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10 * 1000);
        bootstrap.option(ChannelOption.SO_TIMEOUT, 30 * 1000);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void close() {
        // Set first, so the inactive and exception events caused by closing the channel below are
        // not reported.
        closed = true;
        if (packetDispatcher != null) {
            packetDispatcher = null;
        }
        closeChannel();
        if (eventLoopGroup != null) {
            try {
                eventLoopGroup.shutdownGracefully();
                eventLoopGroup.terminationFuture();
            } catch (OutOfMemoryError e) {
                // If graceful shutdown throws OutOfMemoryError, the code collects garbage and
                // falls back to the immediate shutdown, ignoring any further exception.
                System.gc();
                try {
                    eventLoopGroup.shutdown();
                    eventLoopGroup.terminationFuture();
                } catch (Exception oomException) {
                    // ignored
                }
            }
            eventLoopGroup = null;
        }
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    private void dispatchPacket(ByteBuf buffer) {
        // Recorded before the null check, so even a frame that fails counts as activity.
        lastActiveTime = System.currentTimeMillis();
        if (packetDispatcher == null) {
            // After close clears the dispatcher, this throw travels to exceptionCaught, whose
            // disconnect event is then ignored because closed is set.
            throw new RuntimeException("PacketDispatcher Can't be null!");
        }
        try {
            // Swallowing dispatcher exceptions keeps one bad packet from reaching exceptionCaught
            // and being reported as a lost link.
            packetDispatcher.onPacket(buffer);
        } catch (Exception e) {
            // ignored
        }
    }

    public void setAddress(String host, int port) {
        // A null host or a port of zero or less leaves the address unchanged.
        if (host == null || port <= 0)
            return;
        if (!host.equals(this.host) || port != this.port) {
            this.host = host;
            this.port = port;
            // Only the current channel is closed. The new address is used by the next connect
            // call.
            closeChannel();
        }
    }

    public void connect(ConnectListener connectListener) {
        this.connectListener = connectListener;
        // Reset at each attempt, so a timeout check measures from the attempt rather than from
        // traffic on an earlier link.
        lastActiveTime = System.currentTimeMillis();
        try {
            doConnect();
        } catch (Exception e) {
            notifyConnectEvent(false);
        }
    }

    /**
     * Synchronized because Netty event loop threads and caller threads both report here. For
     * example, after connect(listener), the first true calls onConnected and clears the listener.
     * A later false then finds no listener and sets the shared state to DISCONNECTED.
     */
    private synchronized void notifyConnectEvent(boolean linked) {
        String message = " notifyConnectEvent linked:" + linked;
        if (closed) {
            return;
        }
        if (this.linked == linked) {
            return;
        }
        this.linked = linked;
        if (connectListener != null) {
            if (this.linked) {
                connectListener.onConnected();
            } else {
                connectListener.onDisconnected();
            }
            connectListener = null;
        } else {
            if (this.linked == false) {
                SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
            }
        }
    }

    public void closeChannel() {
        if (isConnecting()) {
            Throwable throwable = new Throwable();
        }
        if (channel != null) {
            // The field is cleared after closing, so isConnected reports false and send needs a
            // channel from a new successful connect.
            channel.disconnect();
            channel.close();
            channel = null;
        }
    }

    public void send(ByteBuf buffer) {
        // The write completes asynchronously. A failure is only read from the future here, and the
        // caller is not told about it.
        channel.writeAndFlush(buffer).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (!future.isSuccess()) {
                    future.cause();
                }
                future.removeListener(this);
            }
        });
    }
}
