/*
 * Runs SocketManager against a local ServerSocket that plays the gateway. The manager connects and
 * sends a login frame. A background thread reads that frame and answers with a login response and
 * then chat notices for rooms 8 and 7. The Room registered for room 7 must receive only the room-7
 * text, and the state manager must report connected. readFrame and writeFrame share one frame
 * layout, and waitFor pumps the main looper while polling.
 */
package la.shanggou.live.socket;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.LoginReq;
import la.shanggou.live.proto.gateway.LoginResp;
import la.shanggou.live.proto.gateway.RoomAttr;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.model.ProtocolUtil;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    public static class Room {
        /**
         * Registered for room 7, so it should end up holding only the text of notices whose owid
         * is 7.
         */
        final List<String> chats = new ArrayList<>();

        @CallHandlerMethod
        public void onMessage(ChatNotify notify) {
            chats.add(notify.txt);
        }
    }

    /**
     * Reads one frame as four big-endian ints: a skipped leading value, the body length, the name
     * length and a skipped trailing value. The body follows, and its first nameLength bytes are
     * the UTF-8 name, stored in name[0]; the rest is returned. For example, "Gateway.Login.Req"
     * (17 bytes) with a 20-byte message gives a length of 37, and 20 bytes are returned.
     */
    private static byte[] readFrame(DataInputStream in, String[] name) throws Exception {
        in.readInt();
        int length = in.readInt();
        int nameLength = in.readInt();
        in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        name[0] = new String(body, 0, nameLength, "UTF-8");
        byte[] message = new byte[length - nameLength];
        System.arraycopy(body, nameLength, message, 0, message.length);
        return message;
    }

    /**
     * Writes the layout readFrame parses, with 1 in the first int and 0 in the last; the length
     * field counts the name and message bytes, so the name is encoded before any int is written.
     */
    private static void writeFrame(DataOutputStream out, String name, byte[] message) throws Exception {
        byte[] nameBytes = name.getBytes("UTF-8");
        out.writeInt(1);
        out.writeInt(nameBytes.length + message.length);
        out.writeInt(nameBytes.length);
        out.writeInt(0);
        out.write(nameBytes);
        out.write(message);
        out.flush();
    }

    private static ChatNotify chat(int owid, String txt) {
        return new ChatNotify.Builder().setOwid(owid).setType(0).setTxt(txt)
                .setRoomAttr(new RoomAttr.Builder().build())
                .setUser(new User.UserBuilder().setUid(1).build()).build();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper each round so
     * that work posted there runs; on timeout it returns quietly and leaves the assertions to
     * report.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logsInAndHandsRoomMessagesToHandlers() throws Exception {
        ProtocolUtil.init();
        Room room = new Room();
        SocketManager manager = SocketManager.getInstance();
        manager.register(room, 7);
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            manager.connect(() -> new LoginReq.Builder().setUid(3).setPwd("token").setDevid("d").setApp("a")
                    .setRt(0L).setVk("v").setVer("1").setChannel("c").build(), "127.0.0.1", server.getLocalPort());
            Socket client = server.accept();
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            String[] name = new String[1];
            Thread reader = new Thread(() -> {
                try {
                    byte[] login = readFrame(in, name);
                    assertEquals(3, (int) LoginReq.ADAPTER.decode(login).uid);
                    writeFrame(out, "Gateway.Login.Resp", new LoginResp.Builder().setCode(0).build().encode());
                    // The room-8 notice is sent first, so a manager that handed every notice to
                    // every handler would put "other room" in the list ahead of "hello".
                    writeFrame(out, "Gateway.Chat.Notify", chat(8, "other room").encode());
                    writeFrame(out, "Gateway.Chat.Notify", chat(7, "hello").encode());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            reader.start();
            waitFor(() -> !room.chats.isEmpty());
            reader.join(5000);
            assertEquals("Gateway.Login.Req", name[0]);
            assertEquals(StateListener.STATE_CONNECTED, SocketStateManager.getInstance().getState());
            assertEquals(List.of("hello"), room.chats);
            client.close();
        } finally {
            manager.unregister(room);
            manager.disconnect();
        }
    }
}
