/*
 * Checks the message-hosting switch against a small HTTP server on a loopback socket that answers
 * every request with success and records it. The screen's API base is pointed at this server
 * through the api.url.qm system property. tearDown clears that property and the API cache, so
 * later tests do not keep this base. The one test starts with hosting off, taps off and then on,
 * and expects a single request turning hosting on before the screen closes.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.module.homepage.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

@RunWith(RobolectricTestRunner.class)
public class IMMessageSettingActivityTest {
    /**
     * Written by the server thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    /** Answers each HTTP request with a success and keeps its request line and body. */
    private void serve() throws Exception {
        // Port 0 takes any free port, with a backlog of 5, bound to loopback only.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("api.url.qm", "http://127.0.0.1:" + server.getLocalPort() + "/");
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    StringBuilder head = new StringBuilder();
                    // Reads the head one byte at a time up to the blank line; each byte becomes
                    // one char, which holds for an ASCII head.
                    while (!head.toString().endsWith("\r\n\r\n")) {
                        head.append((char) in.read());
                    }
                    int length = 0;
                    for (String line : head.toString().split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // The prefix content-length: is 15 characters, so the rest of the line
                            // is the number; the match ignores case through toLowerCase.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    byte[] body = new byte[length];
                    // A read may return fewer bytes than asked, so it loops until all length bytes
                    // are in.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    // Kept as the request line, a space and the body, so a test can match the path
                    // and any form field in one string.
                    requests.add(head.substring(0, head.indexOf("\r\n")) + " " + new String(body, StandardCharsets.UTF_8));
                    byte[] answer = "{\"code\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Connection: close with an exact Content-Length lets the client read one
                    // answer and lets the loop move on to the next accept.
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
        System.clearProperty("api.url.qm");
        ApiManager.clearCache();
        server.close();
    }

    @Test
    public void hostingOffIgnoresOffAndTurnsOnThenCloses() throws Exception {
        serve();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMMessageSettingActivity.class)
                .putExtra("message_setting_open", "0");
        IMMessageSettingActivity activity = Robolectric.buildActivity(IMMessageSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.ll_shut_down_message_setting).performClick();
        // The off tap comes first and must send nothing, since hosting is already off.
        activity.findViewById(R.id.ll_open_message_setting).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(requests.toString(), 1, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /x/account/message/hosting?"));
        assertTrue(requests.get(0), requests.get(0).contains("open=1"));
        assertFalse(requests.get(0).contains("open=0"));
    }
}
