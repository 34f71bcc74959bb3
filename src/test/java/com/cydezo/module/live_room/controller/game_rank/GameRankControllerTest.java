/*
 * Hosts the game rank controller in an activity whose content is a single frame holding the rank
 * view stub. It then feeds the controller room info through the room view model and messages
 * through the socket manager. The guard count starts as the sum of the room info's two guard
 * fields and grows only with guard notices of one type. A room join sets the noble count, and the
 * star light entry shows only when the join's status is 1.
 */
package com.cydezo.module.live_room.controller.game_rank;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.socket.SocketManager;
import tv.fennevel.arch.ControllerActivity;

/**
 * The game room's rank entries: guard and noble counts and the star light entry follow the room
 * info and the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRankControllerTest {

    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            // No layout id is given; the overridden setContentView below builds the content
            // instead.
            return 0;
        }

        /**
         * Replaces layout inflation with a frame holding the rank stub under the id the controller
         * expects. It then sets that frame through the View overload, so the method does not call
         * itself.
         */
        @Override
        public void setContentView(int layoutResID) {
            FrameLayout root = new FrameLayout(this);
            ViewStub rankStub = new ViewStub(this, R.layout.module_live_room_game_rank);
            rankStub.setId(R.id.vs_game_rank);
            root.addView(rankStub);
            setContentView(root);
        }

        @Override
        public void initControllers() {
            addController(new GameRankController(this), GameRankContract.View.class);
        }
    }

    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup so views inflated during creation get AppCompat
        // attributes.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        host = controller.setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void post(Object message) {
        SocketManager.getInstance().post(message);
        // Idles the main looper so the controller has handled the message before the view is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static RoomJoinResp join(int nobles, int status) {
        // The fourth argument is the live status and the tenth the noble count; all others are
        // zero or false.
        LiveData liveData = new LiveData(0, 0, 0, status, 0, 0, 0, false, 0, nobles, 0, 0, 0, 0);
        return new RoomJoinResp.Builder().setOwid(0).setLiveData(liveData).build();
    }

    @Test
    public void guardCountFollowsRoomInfoAndGuardNotices() {
        NewRoomInfoModel roomInfo = new NewRoomInfoModel();
        roomInfo.guard = 2;
        roomInfo.guardGold = 1;
        // guard 2 plus guardGold 1 gives the 3 shown.
        ViewModelProviders.of(host).get(RoomViewModel.class).getRoomInfoLiveData().setValue(roomInfo);
        assertEquals("守护 3", text(R.id.tv_game_rank_guard));

        // A notice whose second value is 2 adds its third value to the count: 3 + 4 = 7.
        post(new GuardToRoomNotify(0, 2, 4, 3));
        assertEquals("守护 7", text(R.id.tv_game_rank_guard));
        // other guard types leave the count
        post(new GuardToRoomNotify(0, 3, 9, 9));
        assertEquals("守护 7", text(R.id.tv_game_rank_guard));
    }

    @Test
    public void roomJoinShowsNoblesAndStarLightOnlyWhileLive() {
        post(join(12, 0));
        // Status 0 shows the nobles but keeps the star light entry GONE; the join with status 1
        // below makes it visible.
        assertEquals("贵族 12", text(R.id.tv_game_rank_noble));
        assertEquals(View.GONE, host.findViewById(R.id.tv_game_rank_star_light).getVisibility());

        post(join(12, 1));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_game_rank_star_light).getVisibility());
    }
}
