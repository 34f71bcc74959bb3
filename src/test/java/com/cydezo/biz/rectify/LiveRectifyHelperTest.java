/*
 * Feeds RectifyRoomNotify messages through SocketManager to a LiveRectifyHelper bound to room 9
 * and records each state it reports. A notice for another room is dropped. An opening notice for
 * room 9 reports true, fetches the room's material from LocalApiServer and reports true again with
 * the video url. A closing notice reports false and clears the url.
 */
package com.cydezo.biz.rectify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.LocalApiServer;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.RectifyRoomNotify;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveRectifyHelperTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aRectifyNoticeOfTheRoomLoadsItsMaterialAndClosingItClearsIt() throws Exception {
        // Only the rectify/roomInfo/9 request gets material type 2 with a video url; every other
        // request gets an empty success.
        server = new LocalApiServer("sy", r -> r.contains("rectify/roomInfo/9")
                ? "{\"code\":0,\"data\":{\"materialType\":2,\"video\":\"http://127.0.0.1/rectify.mp4\"}}" : "{\"code\":0,\"data\":{}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveRectifyHelper helper = new LiveRectifyHelper(activity);
        List<Boolean> states = new ArrayList<>();
        helper.setStateListener(states::add);
        // Set before any notice arrives, because notices are filtered by this room id.
        helper.setOwid(9);

        // another room's notice is dropped
        SocketManager.getInstance().post(new RectifyRoomNotify(8, 1));
        // Runs the posted work, so a notice delivered for the wrong room would show up in states.
        ShadowLooper.idleMainLooper();
        assertEquals("[]", states.toString());

        SocketManager.getInstance().post(new RectifyRoomNotify(9, 1));
        // The second state follows the HTTP reply, so this polls for up to about two seconds until
        // two states are recorded.
        for (int i = 0; i < 100 && states.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.received("GET /public/rectify/roomInfo/9"));
        assertEquals("[true, true]", states.toString());
        assertEquals("http://127.0.0.1/rectify.mp4", helper.getVideoUrl());

        // A status of 0 for room 9 closes the notice, which reports false and empties the url.
        SocketManager.getInstance().post(new RectifyRoomNotify(9, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("[true, true, false]", states.toString());
        assertEquals("", helper.getVideoUrl());
        helper.detach();
    }
}
