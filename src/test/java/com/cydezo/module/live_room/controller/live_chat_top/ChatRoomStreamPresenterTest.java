/*
 * Checks that a mic apply reaches the local server as a POST and that the server's message is
 * passed to the mic view. The view is a proxy that logs each call's name with its first argument.
 * The server answers every request with code 1 and a queued message.
 */
package com.cydezo.module.live_room.controller.live_chat_top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydezo.biz.LocalApiServer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The chat room's mic requests: the visitor's apply goes to g/rtcv3/apply and its answer reaches the mic view. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomStreamPresenterTest {
    private LocalApiServer server;
    /**
     * Copy-on-write, so the proxy can append from another thread while the test reads the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private MicContract.MicView view() {
        return (MicContract.MicView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MicContract.MicView.class}, (p, m, args) -> {
                    // setPresenter and calls without arguments are logged by name alone. Other
                    // calls log the name, a space and the first argument, so
                    // setMicStatus("queued") logs "setMicStatus queued".
                    calls.add(m.getName() + (args == null || m.getName().equals("setPresenter") ? "" : " " + args[0]));
                    return m.getReturnType() == boolean.class ? false : null;
                });
    }

    /**
     * Waits up to 200 rounds of 25 ms for the server to see the given number of requests. It then
     * idles the main looper 40 more times so the answer's callbacks run.
     */
    private void settle(int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aVisitorsApplyReachesTheServerAndItsAnswerTheView() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":1,\"message\":\"queued\",\"data\":{}}");
        ApiManager.clearCache();
        ChatRoomStreamPresenter presenter = new ChatRoomStreamPresenter(view());
        // The view's first call comes from the constructor.
        assertEquals("setPresenter", calls.get(0));

        presenter.kickMic("7", "55", 1);
        settle(1);
        assertTrue(server.requests.toString(), server.received("POST /g/rtcv3/apply", "roomUid=7", "roomName=55", "type=1"));
        assertTrue(calls.toString(), calls.contains("setMicStatus queued"));
    }
}
