/*
 * Opens LiveTransitActivity with a room id and a form type of 3, then checks the three ways it can
 * end. It closes after fetching the room's info, closes at once with a toast when the id is empty,
 * and closes with a toast when the reply cannot be parsed. open() sleeps and drains the main
 * looper until the activity is finishing, because the fetch answers over a socket. Each test sets
 * its own server reply and clears ApiManager's cache first.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The room-transit screen fetches the room's info, hands on to the room and closes. */
@RunWith(RobolectricTestRunner.class)
public class LiveTransitActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private LiveTransitActivity open(String roomId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveTransitActivity.class)
                .putExtra("roomId", roomId).putExtra("formType", 3);
        LiveTransitActivity activity = Robolectric.buildActivity(LiveTransitActivity.class, intent).setup().get();
        // Runs up to 200 rounds of 25 ms and returns the activity even if it never finishes,
        // leaving the assertion to report that.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** The app's toasts show their text in their own view. */
    private static String latestToast() {
        // Pending posts are drained first, so a toast queued by the closing activity is already
        // shown.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void fetchesTheRoomThenCloses() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"no\":88,\"playerType\":1,\"categoryId\":2}}");
        ApiManager.clearCache();
        LiveTransitActivity activity = open("1234");
        assertTrue(activity.isFinishing());
        assertEquals(server.requests.toString(), 1, server.requests.size());
        // The only request is the room info lookup, with the room id sent as uid; the trailing &
        // shows that more parameters follow.
        assertTrue(server.requests.get(0), server.received("GET /x/room/info/get?uid=1234&"));
    }

    @Test
    public void anEmptyRoomIdClosesWithoutARequest() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        // An empty id must be rejected before any network call is made.
        LiveTransitActivity activity = open("");
        assertTrue(activity.isFinishing());
        assertEquals("房间信息有误", latestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aFailedRequestClosesWithAToast() throws Exception {
        // A lone brace is not valid JSON, so the reply fails in parsing and the failure toast is
        // shown.
        server = new LocalApiServer("qm", r -> "{");
        ApiManager.clearCache();
        LiveTransitActivity activity = open("1234");
        assertTrue(activity.isFinishing());
        assertEquals("未获取到房间基本信息", latestToast());
    }
}
