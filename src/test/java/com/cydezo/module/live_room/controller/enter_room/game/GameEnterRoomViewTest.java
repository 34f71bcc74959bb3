/*
 * Hosts the game enter-room view in a minimal controller activity on the game live layout, posts
 * room join notices through the socket manager and checks the entry banner. A level 3 user leaves
 * the banner hidden. A level 40 user shows it with the nickname and a fixed suffix. After a switch
 * to full screen, even a level 40 user is not shown.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import tv.fennevel.arch.ControllerActivity;

/** Users of level 32 and up are announced when they enter the game room, except in full screen. */
@RunWith(RobolectricTestRunner.class)
public class GameEnterRoomViewTest {

    /**
     * Minimal activity that inflates the game live layout and registers only the enter-room
     * controller, under its contract interface.
     */
    public static class Host extends ControllerActivity {
        GameEnterRoomView enterRoom;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_game_live;
        }

        @Override
        public void initControllers() {
            enterRoom = new GameEnterRoomView(this);
            addController(enterRoom, GameEnterRoomContract.GameEnterRoomViewContract.class);
        }
    }

    private ActivityController<Host> controller;
    private View banner;

    @Before
    public void openRoom() {
        // setup drives the activity through creation to resumed, so the layout is inflated and the
        // banner can be found.
        controller = Robolectric.buildActivity(Host.class).setup();
        banner = controller.get().findViewById(R.id.cl_enter_room);
    }

    @After
    public void closeRoom() {
        controller.get().finish();
        // Runs the remaining lifecycle after finish, ending in destroy.
        controller.pause().stop().destroy();
    }

    private static void enter(String nickname, int level) {
        // Only uid 5, the nickname and the level in fourth place are set; every other field is
        // zero, empty, false or null.
        User user = new User(5, nickname, "", level, 0, 0, 0, 0, 0, 0, 0, 0, "", 0, null, null,
                java.util.Collections.emptyList(), 0, 0, "", false, 0, "");
        SocketManager.getInstance().post(new RoomJoinNotify(0, null, user, 0, 0));
        // Idles the main looper so the posted notice is handled before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHighLevelUserIsAnnouncedAndALowOneIsNot() {
        enter("low", 3);
        assertNotEquals(View.VISIBLE, banner.getVisibility());

        enter("high", 40);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The expected text is the nickname followed by a fixed suffix that the view adds.
        assertEquals("high 进入直播间", ((TextView) controller.get().findViewById(R.id.tv_enter_room_name)).getText().toString());
    }

    @Test
    public void fullScreenHidesTheBanner() {
        // true hands a full-screen orientation to the view directly, before the notice arrives.
        controller.get().enterRoom.onOrientationChanged(true);
        enter("high", 40);
        assertNotEquals(View.VISIBLE, banner.getVisibility());
    }
}
