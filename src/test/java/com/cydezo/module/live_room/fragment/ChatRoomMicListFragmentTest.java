/*
 * Builds the fragment with room arguments, loads it through the apply test's helpers, and checks
 * the down-mic button on each row. When the cached user's uid equals roomUid, other users' rows
 * show the button. Clicking it posts prepare/close and removes that row. A visitor sees no button.
 */
package com.cydezo.module.live_room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

/** The list of users on mic: loaded from g/rtcv3/room/people/lst; the room's host takes one down. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMicListFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Only roomUid varies. zegoRoomId is the value sent as roomName, as the first test's query
     * check shows.
     */
    private static ChatRoomMicListFragment fragment(String roomUid) {
        ChatRoomMicListFragment fragment = new ChatRoomMicListFragment();
        Bundle args = new Bundle();
        args.putString("roomUid", roomUid);
        args.putString("roomId", "55");
        args.putString("zegoRoomId", "zr1");
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void theHostTakesAUserOffMic() throws Exception {
        // User 7 equals roomUid "7", so this user is the room's host.
        UserInfoCache.saveUser(new User(7, "host"));
        // GET requests get the two-user list; the POST from the click gets code 0 with empty data.
        server = new LocalApiServer("qm", r -> r.startsWith("GET") ? "{\"code\":0,\"data\":{\"list\":["
                + "{\"uid\":7,\"nickname\":\"host\"},{\"uid\":8,\"nickname\":\"Bob\"}]}}" : "{\"code\":0,\"data\":{}}");
        View root = ChatRoomMicApplyFragmentTest.open(fragment("7"), server);
        assertTrue(server.requests.toString(), server.received("GET /g/rtcv3/room/people/lst?", "roomUid=7", "roomName=zr1"));
        RecyclerView list = ChatRoomMicApplyFragmentTest.list(root);
        assertEquals(2, list.getAdapter().getItemCount());
        // The host's own row has no down-mic button; the other row has one.
        View down0 = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_right);
        View down1 = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_right);
        assertEquals(View.INVISIBLE, down0.getVisibility());
        assertEquals(View.VISIBLE, down1.getVisibility());

        down1.performClick();
        ChatRoomMicApplyFragmentTest.settle(server, 2);
        // viceUid is the uid of the clicked row (8), and managerUid is the cached user (7).
        assertTrue(server.requests.toString(), server.received("POST /g/rtcv3/prepare/close", "viceUid=8", "managerUid=7"));
        // After a successful close, the row is removed, so the count goes from 2 to 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aVisitorSeesNoDownMicButton() throws Exception {
        // User 9 is not roomUid 7, so even Bob's row stays without the button.
        UserInfoCache.saveUser(new User(9, "guest"));
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":[{\"uid\":8,\"nickname\":\"Bob\"}]}}");
        View root = ChatRoomMicApplyFragmentTest.open(fragment("7"), server);
        RecyclerView list = ChatRoomMicApplyFragmentTest.list(root);
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_right).getVisibility());
    }
}
