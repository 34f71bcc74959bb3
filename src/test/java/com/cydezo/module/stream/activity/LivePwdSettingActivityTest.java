/*
 * Runs LivePwdSettingActivity end to end against a throwaway HTTP server on a loopback port. serve
 * points the api.url property at that server, answers requests in order with canned JSON, and
 * records each request line and body. The activity's outcome reaches the test as FullscreenEvent
 * posts on EventBus. typeAndSave opens a fresh activity, types a password, taps save and waits for
 * exactly one more event. tearDown resets the static click gate, the EventBus registration, the
 * API base and ApiManager's cache, so none of them carry into the next test.
 */
package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.FullscreenEvent;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.stream.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import tv.fennevel.api.ApiManager;

/** Locking the room with a 4-digit password (/stream/livepwdsettingactivity -> POST /x/room/encryption). */
@RunWith(RobolectricTestRunner.class)
public class LivePwdSettingActivityTest {
    /**
     * Holds one entry per request: the request line up to its HTTP version, a space, then the form
     * body. The lists are copy-on-write because the server thread writes to them while the test
     * thread reads.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * Holds FullscreenEvent posts in arrival order, and flag shows whether the save succeeded.
     */
    private final List<FullscreenEvent> results = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    @Subscribe
    public void onResult(FullscreenEvent event) {
        // EventBus delivers to this public @Subscribe method, and its default thread mode runs it
        // on the posting thread.
        results.add(event);
    }

    /** Answers the requests with the given JSON bodies in turn and keeps their form bodies. */
    private void serve(String... answers) throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // api.url now names this server, and tearDown clears it again.
        System.setProperty("api.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        // Connections are served one at a time on a background thread. Once tearDown closes the
        // socket, accept throws, the exception is swallowed, and the isClosed check ends the loop.
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads one byte at a time until the blank line that ends the headers, casting
                    // each byte to a char, so header characters are taken as single bytes.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    int length = 0;
                    for (String line : head.toString().split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", and the rest of the line is
                            // the decimal body size. Without that header the length stays 0 and
                            // the body is empty.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    // A single read may return fewer bytes than asked, so this loops until the
                    // whole body is in.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    // For example, a request line "POST /x/room/encryption?a=b HTTP/1.1" with body
                    // "switch=1&pwd=2580" is stored as "POST /x/room/encryption?a=b
                    // switch=1&pwd=2580".
                    bodies.add(head.substring(0, head.indexOf(" HTTP")) + " " + new String(body, StandardCharsets.UTF_8));
                    // Picks the answer by request number and repeats the last one once the answers
                    // run out. With two answers, the first request gets answers[0] and the second
                    // and every later one get answers[1].
                    byte[] answer = answers[Math.min(bodies.size(), answers.length) - 1].getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // The exact Content-Length and Connection: close let the client treat the
                    // reply as complete when the socket closes at the end of the try block.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(answer);
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    @After
    public void tearDown() throws Exception {
        // The double-tap filter keeps its last tap in a static; later tests start their clock anew.
        java.lang.reflect.Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // setLong with a null target writes the static field.
        lastClick.setLong(null, 0L);
        // Unregistering keeps this test instance from receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
        System.clearProperty("api.url");
        ApiManager.clearCache();
        server.close();
    }

    private LivePwdSettingActivity typeAndSave(String password) throws InterruptedException {
        // The count taken before saving lets the loop below wait for exactly one new event.
        int before = results.size();
        // Saving twice within half a second counts as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Each save uses a new activity, created and resumed here.
        LivePwdSettingActivity activity = Robolectric.setupActivity(LivePwdSettingActivity.class);
        EditText passwordView = activity.findViewById(R.id.password);
        // Save stays disabled with three characters and turns enabled only with the full four,
        // which the next three lines check.
        passwordView.setText(password.substring(0, 3));
        assertFalse(activity.findViewById(R.id.txt_save).isEnabled());
        passwordView.setText(password);
        assertTrue(activity.findViewById(R.id.txt_save).isEnabled());
        activity.findViewById(R.id.txt_save).performClick();
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // work posted to the main thread can run.
        for (int i = 0; i < 250 && results.size() == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one event is expected per save, so a missing or extra event fails here.
        assertEquals(before + 1, results.size());
        return activity;
    }

    @Test
    public void fourDigitsLockTheRoomAndARejectionIsReported() throws Exception {
        // The first save is answered with the non-zero code 3001 and the second with code 0.
        serve("{\"code\":3001,\"message\":\"weak\"}", "{\"code\":0,\"data\":{}}");
        ARouter.init(RuntimeEnvironment.getApplication());
        Postcard postcard = ARouter.getInstance().build("/stream/livepwdsettingactivity");
        LogisticsCenter.completion(postcard);
        assertEquals(LivePwdSettingActivity.class, postcard.getDestination());
        // Registers after routing and before any save, so no result event is missed.
        EventBus.getDefault().register(this);

        // 1111 receives the rejection, so flag is false, yet the activity still finishes.
        LivePwdSettingActivity rejected = typeAndSave("1111");
        assertFalse(results.get(0).flag);
        assertTrue(rejected.isFinishing());

        LivePwdSettingActivity saved = typeAndSave("2580");
        // bodies.get(1) is the second request, the accepted save, and passing it as the message
        // prints it on failure.
        assertTrue(bodies.get(1), bodies.get(1).startsWith("POST /x/room/encryption?"));
        // The form body carries switch=1 and the typed password.
        assertTrue(bodies.get(1), bodies.get(1).endsWith(" switch=1&pwd=2580"));
        assertTrue(results.get(1).flag);
        assertTrue(saved.isFinishing());
    }
}
