/*
 * Keeps one gateway socket link per process and converts messages to and from length-prefixed
 * frames. An outgoing Wire message gets its name and encoder by class, is framed and handed to the
 * current SocketThread. Incoming frames reach onPacket, are decoded by name or by frame type, and
 * go to post, which delivers them by reflection to the annotated methods of registered receivers.
 * The decoder, encoder and receiver maps are shared state, and encoders and decoders must be
 * registered before the frames that need them, or those frames are dropped. When a login is sent,
 * the link counts as up only after the login answer.
 */
package la.shanggou.live.socket;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import la.shanggou.live.proto.gateway.LoginResp;
import la.shanggou.live.socket.i.MainHandler;

/**
 * Description: 网关长连接. Every frame has a 16-byte header (type, body length, name length,
 * sequence, as big-endian ints) and a body. Type 0 is the heartbeat, with no body; type 1 carries
 * a named message: the name (e.g. "Gateway.Chat.Notify") and then its Wire encoding. Decoded
 * messages go to the @CallHandlerMethod methods of the registered objects whose parameter type
 * matches.
 */
public class SocketManager {
    public static final int TYPE_HEARTBEAT = 0;
    public static final int TYPE_MESSAGE = 1;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * volatile, so the double-checked getInstance sees a fully built instance.
     */
    private static volatile SocketManager instance;

    public interface ResponseDecoder {
        Object decode(byte[] buffer) throws IOException;
    }

    public interface Encoder<T> {
        byte[] encode(T message);
    }

    /**
     * Gives the message sent first on every new link, e.g. the login.
     */
    public interface ProtocolFactory {
        Message createLogin();
    }

    public interface ConnectCallback {
        void onConnected();
    }

    private static class Target {
        final Object receiver;
        final int roomId;

        Target(Object receiver, int roomId) {
            this.receiver = receiver;
            this.roomId = roomId;
        }
    }

    /**
     * Keyed by frame type, for frames that are not TYPE_MESSAGE, such as the heartbeat.
     */
    private final Map<Integer, ResponseDecoder> responseDecoders = new HashMap<>();
    /**
     * Keyed by the name carried in a TYPE_MESSAGE frame.
     */
    private final Map<String, ResponseDecoder> decoders = new HashMap<>();
    /**
     * Keyed by the exact runtime class; send looks up message.getClass(), so a subclass of a
     * registered class is not sent.
     */
    private final Map<Class<?>, String> encoderNames = new HashMap<>();
    private final Map<Class<?>, Encoder> encoders = new HashMap<>();
    /**
     * At most one Target per receiver, because register removes any earlier one first; guarded by
     * this.
     */
    private final List<Target> targets = new ArrayList<>();
    private SocketThread socketThread;
    private ConnectCallback connectCallback;
    /**
     * Written into each outgoing frame and pre-incremented, so the first frame carries 1.
     */
    private int seq;

    public static SocketManager getInstance() {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    public void registerResponseDecoder(int type, ResponseDecoder decoder) {
        responseDecoders.put(type, decoder);
    }

    public void registerDecoder(String name, ResponseDecoder decoder) {
        decoders.put(name, decoder);
    }

    /**
     * Registering the same class again replaces both its name and its encoder.
     */
    public <T> void registerEncoder(String name, Class<T> cls, Encoder<T> encoder) {
        encoderNames.put(cls, name);
        encoders.put(cls, encoder);
    }

    public void setConnectCallback(ConnectCallback callback) {
        this.connectCallback = callback;
    }

    /**
     * Links to host:port; without a factory the link counts as connected as soon as it is open,
     * else once the answer to its first message (the LoginResp) arrives.
     */
    public synchronized void connect(ProtocolFactory factory, String host, int port) {
        // Closing the earlier link first leaves socketThread naming only the newest one.
        disconnect();
        // onPacket receives each complete frame of this link.
        final SocketThread thread = new SocketThread(host, port, this::onPacket);
        socketThread = thread;
        thread.connect(new SocketThread.ConnectListener() {
            @Override
            public void onConnected() {
                // A null factory and a null login both lead straight to the connected state.
                Message login = factory == null ? null : factory.createLogin();
                if (login == null) {
                    onLinked();
                } else {
                    // the channel is set by the connect future, which may finish after channelActive
                    MainHandler.post(() -> send(login));
                }
            }

            @Override
            public void onDisconnected() {
                SocketStateManager.getInstance().setState(StateListener.STATE_DISCONNECTED);
            }
        });
    }

    private void onLinked() {
        SocketStateManager.getInstance().setState(StateListener.STATE_CONNECTED);
        if (connectCallback != null) {
            connectCallback.onConnected();
        }
    }

    public synchronized void disconnect() {
        if (socketThread != null) {
            socketThread.close();
            socketThread = null;
        }
    }

    /**
     * socketThread is read once into a local, so a concurrent disconnect cannot null it between
     * the check and the call.
     */
    public boolean isConnected() {
        SocketThread thread = socketThread;
        return thread != null && thread.isConnected();
    }

    public long getLastActiveTime() {
        SocketThread thread = socketThread;
        return thread == null ? 0 : thread.getLastActiveTime();
    }

    /**
     * Sends a ready frame; dropped while there is no link.
     */
    public void send(ByteBuf buffer) {
        SocketThread thread = socketThread;
        if (thread != null && thread.isConnected()) {
            thread.send(buffer);
        } else {
            // Released here because the buffer never reaches a thread; when it is sent, the
            // thread's send takes it over.
            buffer.release();
        }
    }

    /**
     * Sends a message whose class has an encoder; others are dropped.
     */
    public boolean send(Message message) {
        String name = encoderNames.get(message.getClass());
        if (name == null) {
            return false;
        }
        byte[] nameBytes = name.getBytes(UTF8);
        byte[] body = encoders.get(message.getClass()).encode(message);
        // A 10-byte name and a 5-byte body give a 31-byte buffer whose header holds 1, 15, 10 and
        // the next seq.
        ByteBuf buf = Unpooled.buffer(16 + nameBytes.length + body.length);
        buf.writeInt(TYPE_MESSAGE);
        buf.writeInt(nameBytes.length + body.length);
        buf.writeInt(nameBytes.length);
        buf.writeInt(++seq);
        buf.writeBytes(nameBytes);
        buf.writeBytes(body);
        send(buf);
        return true;
    }

    /**
     * onPacket owns buf, and the finally block releases it whatever the outcome.
     */
    private void onPacket(ByteBuf buf) {
        try {
            int type = buf.readInt();
            int length = buf.readInt();
            int nameLength = buf.readInt();
            // The incoming sequence number is read only to move past it.
            buf.readInt();
            Object message = null;
            if (type == TYPE_MESSAGE) {
                byte[] name = new byte[nameLength];
                buf.readBytes(name);
                // length counts name plus body, so the body is the remainder: length 15 with
                // nameLength 10 leaves 5 bytes.
                byte[] body = new byte[length - nameLength];
                buf.readBytes(body);
                ResponseDecoder decoder = decoders.get(new String(name, UTF8));
                if (decoder != null) {
                    message = decoder.decode(body);
                }
            } else {
                // A heartbeat has length 0 and so an empty body; a type with no registered decoder
                // is dropped.
                byte[] body = new byte[length];
                buf.readBytes(body);
                ResponseDecoder decoder = responseDecoders.get(type);
                if (decoder != null) {
                    message = decoder.decode(body);
                }
            }
            // The login answer marks the link connected on the main thread and still reaches
            // receivers like any other message.
            if (message instanceof LoginResp) {
                MainHandler.post(this::onLinked);
            }
            if (message != null) {
                post(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            buf.release();
        }
    }

    /**
     * Handlers of a room get only the messages whose owid is that room or that have none.
     */
    public synchronized void register(@NonNull Object receiver, int roomId) {
        // Removing first gives a receiver exactly one room.
        unregister(receiver);
        targets.add(new Target(receiver, roomId));
    }

    public void register(@NonNull Object receiver) {
        // Room 0 means the receiver gets messages of every room.
        register(receiver, 0);
    }

    public synchronized void unregister(Object receiver) {
        // Walks backwards so removing an entry does not skip the next one; receivers are matched
        // by identity, not equals.
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i).receiver == receiver) {
                targets.remove(i);
            }
        }
    }

    /**
     * Hands an event to every registered method that takes it, on the main thread unless the
     * method asks for the posting thread.
     */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Target> copy;
        synchronized (this) {
            // Dispatch walks a snapshot, so handlers may register or unregister during delivery
            // without changing the list being iterated.
            copy = new ArrayList<>(targets);
        }
        Integer owid = readOwid(event);
        for (Target target : copy) {
            // A target of room 100 skips an event with owid 200 but gets one with owid 100 or one
            // with no owid; a target of room 0 gets every event.
            if (target.roomId != 0 && owid != null && owid != target.roomId) {
                continue;
            }
            // getMethods returns public methods only, inherited ones included; isInstance lets a
            // method taking a supertype such as Object receive every event.
            for (Method method : target.receiver.getClass().getMethods()) {
                CallHandlerMethod annotation = method.getAnnotation(CallHandlerMethod.class);
                Class<?>[] params = method.getParameterTypes();
                if (annotation == null || params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> invoke(target, method, event);
                if (annotation.threadMode() == CallHandlerMethod.POSTING) {
                    // POSTING runs on the calling thread, which for socket frames is the thread
                    // that invoked onPacket.
                    call.run();
                } else {
                    MainHandler.post(call);
                }
            }
        }
    }

    private void invoke(Target target, Method method, Object event) {
        synchronized (this) {
            // Target has no equals, so this looks for this very Target: a receiver unregistered or
            // re-registered after the event was queued is not called.
            if (!targets.contains(target)) {
                return;
            }
        }
        try {
            method.setAccessible(true);
            method.invoke(target.receiver, event);
        } catch (Exception e) {
            // A handler's exception is printed and not rethrown, so the remaining handlers still
            // run.
            e.printStackTrace();
        }
    }

    private static Integer readOwid(Object event) {
        try {
            // getField sees only public fields, so a non-public owid counts as none; a missing
            // field or a non-Integer value gives null, meaning every room.
            Field field = event.getClass().getField("owid");
            Object value = field.get(event);
            return value instanceof Integer ? (Integer) value : null;
        } catch (Exception e) {
            return null;
        }
    }
}
