/*
 * Exercises the game finish presenter against a local API server and a proxy view. The view hands
 * out a room view model for room 55 and records the recommendations shown and any live resumes.
 * Starting the presenter fetches and shows the recommended room at once. Room status messages
 * posted through the socket manager then trigger a new fetch for this room's stop, not for a
 * repeated stop report, and again after a resume notice. Fetches are counted from the requests the
 * server logged.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import static org.junit.Assert.assertEquals;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.RoomViewModel;
import com.sh.sc.session.model.AnchorVodList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The game room's finish page: when the anchor stops, the recommendation is fetched once, and again after a resume. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveFinishPresenterTest {
    /**
     * What the proxy view recorded: "show" plus the recommended room's title, or the resume method
     * name.
     */
    private final List<String> calls = new ArrayList<>();
    private LocalApiServer server;

    private static LiveData status(int status) {
        return new LiveData(0, 0, 0, status, 0, 0, 0, false, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Only the video list request gets a success body, with one recommended live room titled "next
     * room"; every other request gets error code 500.
     */
    private static String answer(String request) {
        if (request.contains("x/video/list")) {
            return "{\"code\":0,\"data\":{\"userInfo\":{\"status\":1},\"recommend\":{\"type\":1,"
                    + "\"live\":{\"uid\":3003,\"title\":\"next room\"}}}}";
        }
        return "{\"code\":500,\"message\":\"busy\"}";
    }

    /**
     * Counts only logged requests whose text contains the video list path, so calls to other
     * endpoints don't count.
     */
    private int fetches() {
        int n = 0;
        for (String request : server.requests) {
            if (request.contains("x/video/list")) {
                n++;
            }
        }
        return n;
    }

    private List<String> post(Object message) throws Exception {
        calls.clear();
        SocketManager.getInstance().post(message);
        // Real time must pass for the server's answer to arrive, so this polls. It runs up to 40
        // rounds of a 25 ms sleep plus a main looper idle, about one second at most, and stops
        // early once anything is recorded. An empty list after that means nothing was shown.
        for (int i = 0; i < 40 && calls.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return calls;
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theRecommendationIsFetchedOncePerStopAndAgainAfterAResume() throws Exception {
        server = new LocalApiServer(null, GameLiveFinishPresenterTest::answer);
        ApiManager.clearCache();
        RoomViewModel roomViewModel = new RoomViewModel();
        roomViewModel.setRoomId(55);
        GameLiveFinishContract.View2 view = (GameLiveFinishContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GameLiveFinishContract.View2.class}, (p, m, args) -> {
                    // Hands out the view model set to room 55; messages for room 56 are then
                    // ignored.
                    if (m.getName().equals("getRoomViewModel")) {
                        return roomViewModel;
                    }
                    if (m.getName().equals("showRecommend")) {
                        calls.add("show " + ((AnchorVodList.DataBean.RecommendBean) args[0]).live.title);
                    } else if (m.getName().equals("onAnchorLiveResumed")) {
                        calls.add(m.getName());
                    }
                    return null;
                });
        GameLiveFinishPresenter presenter = new GameLiveFinishPresenter(view);

        calls.clear();
        // start fetches right away; this wait allows up to 200 rounds, about five seconds, for the
        // first answer.
        presenter.start();
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[show next room]", calls.toString());
        assertEquals("[]", post(new RoomUpdateNotify(56, status(-1), 0)).toString());
        assertEquals("[show next room]", post(new RoomUpdateNotify(55, status(-1), 0)).toString());
        // One fetch at start and one for the stop of room 55 make two.
        assertEquals(2, fetches());
        // a second stop report of the same stop fetches nothing
        assertEquals("[]", post(new RoomUpdateNotify(55, status(0), 0)).toString());
        assertEquals(2, fetches());
        // A live status notice with value 2 for room 55 reports a resume, after which a stop
        // fetches again.
        assertEquals("[onAnchorLiveResumed]", post(new AnchorLiveStatusNotify(55, 2)).toString());
        assertEquals("[show next room]", post(new RoomUpdateNotify(55, status(-1), 0)).toString());
        // a join into a room that is not live fetches every time
        assertEquals("[show next room]", post(new RoomJoinResp.Builder().setOwid(55).setLiveData(status(0)).build()).toString());

        presenter.stop();
        // After stop nothing is handled, not even a stop for room 55; the post waits out its full
        // second with nothing recorded.
        assertEquals("[]", post(new RoomUpdateNotify(55, status(-1), 0)).toString());
    }
}
