/*
 * Tests StreamSettingController's ban mode flow against a loopback HTTP server that answers every
 * request with success and keeps each form body. The controller announces each change as a
 * StreamFlags post on EventBus, which the test collects. awaitPosts pumps the main looper until
 * the expected number of posts arrives. The test steps through a level chosen while the switch is
 * off, the switch turned on, a second level, and a toggle off that the gate refuses.
 */
package com.cydezo.module.stream.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.stream.bean.StreamFlags;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The anchor's chat ban mode (ChatBanDialog's switch and levels) sent to shouyin_api/public/room/updateBanMode. */
@RunWith(RobolectricTestRunner.class)
public class StreamSettingControllerTest {
    /**
     * Form bodies in request order, such as banMode=1. The list is copy-on-write because the
     * server thread adds to it while the test reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * Every StreamFlags post, including the one for a level chosen while the switch is off, which
     * sends no request.
     */
    private final List<StreamFlags> posted = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    @Subscribe
    public void onFlags(StreamFlags flags) {
        posted.add(flags);
    }

    /** Answers every request with success and keeps its form body. */
    private void serve() throws Exception {
        // Binds a free loopback port, and api.url sends the controller's requests here until
        // tearDown clears it.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("api.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // The headers end at the first blank line, and each byte read becomes one
                    // char.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    int length = 0;
                    for (String line : head.toString().split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of the header name with its colon, and the
                            // remainder is the body size.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    // Loops because a single read may return only part of the body.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    // Only the body is kept, so the assertions compare it whole, for example
                    // banMode=2.
                    bodies.add(new String(body, StandardCharsets.UTF_8));
                    // Every request gets the same success answer, so the order of the bodies alone
                    // shows what was sent.
                    byte[] answer = "{\"code\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // The exact length and Connection: close let the client finish reading the
                    // reply before the socket closes.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    private void awaitPosts(int count) throws InterruptedException {
        // Up to 250 polls 20 ms apart, about five seconds. Idling the main looper each round lets
        // queued callbacks run.
        for (int i = 0; i < 250 && posted.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Asserting the exact count also catches an extra post.
        assertEquals(count, posted.size());
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps posts from later tests from landing in this instance.
        EventBus.getDefault().unregister(this);
        System.clearProperty("api.url");
        ApiManager.clearCache();
        server.close();
    }

    @Test
    public void banLevelIsSentOnlyWhileTheSwitchIsOnAndIsThrottled() throws Exception {
        serve();
        EventBus.getDefault().register(this);
        StreamSettingController controller = new StreamSettingController();
        // A no-op listener is set, and the test reads state from the controller's fields instead.
        controller.setListener(on -> { });
        SwitchView switchView = new SwitchView(RuntimeEnvironment.getApplication());

        // Off: a level is only kept locally.
        controller.onLevelSelected(1);
        // One post arrives even though no request goes out, and the level stays in selectedLevel.
        awaitPosts(1);
        assertEquals(1, controller.selectedLevel.get());
        assertTrue(bodies.isEmpty());

        // On: the kept level goes to the server, then a new level does too.
        controller.switchListener.toggleToOn(switchView);
        awaitPosts(2);
        controller.onLevelSelected(2);
        awaitPosts(3);
        // The first body is the level kept from while the switch was off, 1, and the second is the
        // newly chosen level, 2.
        assertEquals("banMode=1", bodies.get(0));
        assertEquals("banMode=2", bodies.get(1));
        // The third post carries index 2 with enabled true.
        assertEquals(2, posted.get(2).index);
        assertTrue(posted.get(2).enabled);

        // Two accepted changes within five seconds use up the gate: the switch springs back unsent.
        controller.switchListener.toggleToOff(switchView);
        // Idles once so anything the toggle queued runs before the checks.
        ShadowLooper.idleMainLooper();
        // There are still two bodies, so the refused toggle sent nothing.
        assertEquals(2, bodies.size());
        // checked stays true and the view reports open, so the switch is back in the on position.
        assertTrue(controller.checked.get());
        assertTrue(switchView.isOpened());
        // The refused toggle leaves the kept level in place instead of clearing it to 0.
        assertFalse(controller.selectedLevel.get() == 0);
    }
}
