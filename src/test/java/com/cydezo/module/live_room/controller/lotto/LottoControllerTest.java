/*
 * Checks the game room's lotto badge as lotto start and result messages arrive over the socket.
 * The host inflates the lotto layout and adds the controller for room 100. The test posts messages
 * and moves the main looper's clock forward with idleFor so timed tasks run. A start for another
 * room is ignored. A start for this room shows a one-minute countdown that then turns into the
 * drawing text. A result that arrives early is shown only after the countdown, and the badge hides
 * minutes later.
 */
package com.cydezo.module.live_room.controller.lotto;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module_live_room.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.proto.gateway.RoomLotAttrs;
import la.shanggou.live.proto.gateway.RoomLotResult;
import la.shanggou.live.proto.gateway.RoomLotStart;
import la.shanggou.live.proto.gateway.RoomLotWinUser;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tv.fennevel.arch.ControllerActivity;

/** The game room's lotto badge counts down a lotto of its own room and shows the draw after it. */
@RunWith(RobolectricTestRunner.class)
public class LottoControllerTest {

    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_game_lotto;
        }

        @Override
        public void initControllers() {
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            addController(new LottoController(this), LottoContract.View.class);
        }
    }

    private ActivityController<Host> controller;
    private View badge;
    private TextView countdown;

    @Before
    public void openRoom() {
        controller = Robolectric.buildActivity(Host.class).setup();
        badge = controller.get().findViewById(R.id.ll_game_lotto);
        countdown = controller.get().findViewById(R.id.tv_game_lotto_countdown);
    }

    @After
    public void closeRoom() {
        controller.pause().stop().destroy();
    }

    private static void push(Object message) {
        SocketManager.getInstance().post(message);
        idle(0);
    }

    /**
     * idleFor runs the tasks that fall due within that many seconds of the paused looper clock; 0
     * runs only tasks already due.
     */
    private static void idle(long seconds) {
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /**
     * Only the owid varies between calls; with the other fields fixed, the countdown starts at
     * 01:00.
     */
    private static RoomLotStart start(int owid) {
        RoomLotAttrs attrs = new RoomLotAttrs("", 0, "", 0, "", "", 0, 50, 0);
        return new RoomLotStart(9, 1, owid, 7, 1, 1, 1, 1, 0, 60, "1000", "1060", attrs);
    }

    @Test
    public void aLottoOfThisRoomCountsDownThenDraws() {
        push(start(200));
        assertEquals(View.GONE, badge.getVisibility());

        push(start(100));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("01:00", countdown.getText().toString());

        // 61 seconds passes the 60 seconds shown, so the countdown ends.
        idle(61);
        assertEquals("开奖中", countdown.getText().toString());
    }

    @Test
    public void aResultDuringTheCountdownWaitsForItsEndAndClosesLater() {
        push(start(100));
        push(new RoomLotResult(100, 2, null, Collections.singletonList(new RoomLotWinUser(5, 10))));
        // The result does not interrupt the countdown, which still reads 01:00.
        assertEquals("01:00", countdown.getText().toString());

        idle(61);
        assertEquals("已开奖", countdown.getText().toString());

        // Five more minutes of looper time hide the badge.
        idle(5 * 60);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
