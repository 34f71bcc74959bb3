/*
 * Runs the presenter against a LocalApiServer and records each view call except getContext. The
 * server answers code 0 when the request text contains id=3 and code 1 otherwise. Socket posts
 * check that only packets of room 55 reach the view. Two grabs then check the request that is sent
 * and the success and failure callbacks. settle() bridges the server's threads and the main
 * looper.
 */
package com.cydezo.module.live_room.controller.red_packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.RoomViewModel;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import la.shanggou.live.proto.gateway.CashPacketSend;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The room's cash packets: a packet of this room reaches the view, and grabbing it posts activity/cashpacket/grab. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPresenterTest {
    private LocalApiServer server;
    /**
     * A thread-safe list, so view calls can be appended from whichever thread delivers them while
     * the test reads it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waits up to 200 × 25 ms (5 s) for at least the given number of requests to arrive. It then
     * idles the main looper 40 times, 25 ms apart (about 1 s), so the response callbacks reach the
     * view.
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
    public void aPacketOfTheRoomArrivesAndIsGrabbed() throws Exception {
        server = new LocalApiServer("sy", r -> r.contains("id=3") ? "{\"code\":0,\"data\":{}}" : "{\"code\":1,\"message\":\"gone\"}");
        // Runs before the presenter makes any call, so nothing cached in ApiManager from earlier
        // tests is used.
        ApiManager.clearCache();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Room 55 is the filter: the packet with 56 in the same position is dropped, and the one
        // with 55 is delivered.
        ViewModelProviders.of(activity).get(RoomViewModel.class).setRoomId(55);
        RedPacketContract.View2 view = (RedPacketContract.View2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RedPacketContract.View2.class}, (p, m, args) -> {
                    if (m.getName().equals("getContext")) {
                        return activity;
                    }
                    // Adds the packet id when the first argument is a CashPacketSend. For example,
                    // arrival of packet 3 is recorded as "onPacketArrived 3".
                    calls.add(m.getName() + (args != null && args[0] instanceof CashPacketSend ? " " + ((CashPacketSend) args[0]).id : ""));
                    return null;
                });
        RedPacketPresenter presenter = new RedPacketPresenter(view);
        presenter.create();
        // Drops the view calls made during create(), so only the calls caused below are compared.
        calls.clear();

        SocketManager.getInstance().post(new CashPacketSend(2, 56, "", "a", 1, "", 0, null, 10));
        SocketManager.getInstance().post(new CashPacketSend(3, 55, "", "b", 1, "", 0, null, 10));
        ShadowLooper.idleMainLooper();
        assertEquals("[onPacketArrived 3]", calls.toString());

        presenter.grab(new CashPacketSend(3, 55, "", "b", 1, "", 0, null, 10));
        settle(1);
        // owid=55 comes from the room id set on the view model, and id=3 from the grabbed packet.
        assertTrue(server.requests.toString(), server.received("POST /activity/cashpacket/grab", "owid=55", "id=3"));
        presenter.grab(new CashPacketSend(4, 55, "", "c", 1, "", 0, null, 10));
        settle(2);
        // Packet 4 does not match id=3, so the server returns code 1 and the view gets
        // onGrabFailed.
        assertEquals("[onPacketArrived 3, onGrabResult 3, onGrabFailed 4]", calls.toString());
        presenter.destroy();
    }
}
