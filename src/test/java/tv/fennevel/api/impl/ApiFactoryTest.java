/*
 * Points the API client at a one-shot HTTP server on a local socket through the "api.url.sy"
 * system property, then calls getMyUserInfo via ApiFactory and waits on a latch. A code 0 body
 * must be parsed into the user, with a request line starting GET /user/info? and an x-sign header.
 * A code 2001 body must reach onFail as an ApiException carrying that code and message, and must
 * also reach the error handler set on init. tearDown clears the property and ApiManager's cache,
 * then closes the socket.
 */
package tv.fennevel.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.NetworkUtils;

import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.service.ApiBaseSY;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiFactoryTest {
    private ServerSocket server;
    /**
     * Written from the server thread under its own lock; the test reads it only after the latch
     * fires, and the request is stored before the response is written.
     */
    private final List<String> requests = new ArrayList<>();

    /** Answers one HTTP request with the JSON body and keeps its request line and headers. */
    private void serve(String json) {
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder request = new StringBuilder();
                // Reading stops at the blank line that ends the headers; a request body is not
                // read, which is enough for the GET these tests send.
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    request.append(line).append('\n');
                }
                synchronized (requests) {
                    requests.add(request.toString());
                }
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length and Connection: close tell the client where the body ends,
                // because the socket is closed as soon as the body is written.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Before
    public void setUp() throws Exception {
        // as the application does at start
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port, and the backlog of 5 leaves room for pending connections,
        // though each serve call accepts only one.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("api.url.sy", "http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.url.sy");
        ApiManager.clearCache();
        server.close();
    }

    /**
     * Whichever of onSuccess or onFail runs counts the latch down, so await returns after the
     * first outcome; the other field stays null, which the tests assert.
     */
    private static class Result extends ApiCallback<GeneralResponse<User>> {
        final CountDownLatch done = new CountDownLatch(1);
        GeneralResponse<User> success;
        Throwable failure;

        @Override
        public void onSuccess(@NonNull GeneralResponse<User> data) {
            success = data;
            done.countDown();
        }

        @Override
        public void onFail(Throwable e) {
            failure = e;
            done.countDown();
        }
    }

    @Test
    public void signedRequestToTheEndpointOfTheServiceIsParsed() throws Exception {
        ApiFactory.init(new ApiManager.ConfigParams());
        serve("{\"code\":0,\"data\":{\"uid\":5,\"nickname\":\"nick\"}}");
        Result result = new Result();
        ApiFactory.create(ApiBaseSY.class).getMyUserInfo().subscribe(result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.failure);
        assertEquals(5, result.success.data.uid);
        assertEquals("nick", result.success.data.nickname);
        String request = requests.get(0);
        assertTrue(request, request.startsWith("GET /user/info?"));
        assertTrue(request, request.toLowerCase().contains("x-sign: "));
    }

    @Test
    public void failedCodeGoesToOnFailAndTheErrorHandler() throws Exception {
        AtomicReference<Throwable> seen = new AtomicReference<>();
        ApiFactory.init(new ApiManager.ConfigParams()).setErrorHandler(seen::set);
        serve("{\"code\":2001,\"message\":\"please log in\"}");
        Result result = new Result();
        ApiFactory.create(ApiBaseSY.class).getMyUserInfo().subscribe(result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertNull(result.success);
        assertEquals(2001, ((ApiException) result.failure).code);
        assertEquals("please log in", result.failure.getMessage());
        assertNotNull(seen.get());
    }
}
