/*
 * Checks how the end view presenter reacts to room status messages posted through the socket
 * manager. A proxy view records the names of called methods, and each post clears the record,
 * idles the main looper and returns what was called. Messages for another room are ignored, and
 * after pause nothing is handled.
 */
package com.cydezo.module.live_room.controller.end_view;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.socket.SocketManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The end of a live: the room's status messages open and close the end view and the follow guide. */
@RunWith(RobolectricTestRunner.class)
public class EndViewPresenterTest {
    /**
     * Method names the proxy view received since the last post.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds live data in which only the fourth argument, the status, varies; every other value is
     * zero or false.
     */
    private static LiveData status(int status) {
        return new LiveData(0, 0, 0, status, 0, 0, 0, false, 0, 0, 0, 0, 0, 0);
    }

    private List<String> post(Object message) {
        calls.clear();
        SocketManager.getInstance().post(message);
        // Idled so that any work the message queued on the main looper runs before calls is read.
        ShadowLooper.idleMainLooper();
        return calls;
    }

    @Test
    public void roomStatusOpensAndClosesTheEndView() {
        EndViewContract.View2 view = (EndViewContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EndViewContract.View2.class}, (p, m, args) -> {
                    calls.add(m.getName());
                    return null;
                });
        EndViewPresenter presenter = new EndViewPresenter(view);
        // Room 55 is the room the presenter follows; status messages carry the room id as their
        // first value.
        presenter.setRoomType(55);
        // resume starts message handling, and the pause at the end stops it.
        presenter.resume();

        // Status -1 for room 56 belongs to another room, so the view gets no call.
        assertEquals("[]", post(new RoomUpdateNotify(56, status(-1), 0)).toString());
        assertEquals("[showEndView, hideFollowGuide]", post(new RoomUpdateNotify(55, status(-1), 0)).toString());
        // joining a room that is not live shows the guide, and a later status 0 leaves the end view shut
        assertEquals("[showFollowGuide]", post(new RoomJoinResp.Builder().setOwid(55).setLiveData(status(0)).build()).toString());
        assertEquals("[]", post(new RoomUpdateNotify(55, status(0), 0)).toString());
        // Status 2 closes both. After it, a status 0 opens the end view again, unlike the status 0
        // that came just after joining.
        assertEquals("[hideEndView, hideFollowGuide]", post(new RoomUpdateNotify(55, status(2), 0)).toString());
        assertEquals("[showEndView]", post(new RoomUpdateNotify(55, status(0), 0)).toString());

        presenter.pause();
        assertEquals("[]", post(new RoomUpdateNotify(55, status(-1), 0)).toString());
    }
}
