/*
 * Tests a game room's guess entry and chip updates by posting gateway messages through the socket
 * manager. After each post the main looper is idled so the controller's handlers run. The host
 * shows only a hidden text view as the entry and registers the guess controller for room 100.
 * Before each test the current user is set to uid 7 and the test subscribes to chip change events
 * on the default event bus. After each test both are undone and the activity is torn down.
 */
package com.cydezo.module.live_room.controller.guess;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.event.GuessChipsChangeEvent;
import com.cydezo.module_live_room.R;

import java.util.Arrays;
import java.util.Collections;

import app.user.cache.UserInfoCache;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.GuessAward;
import la.shanggou.live.proto.gateway.GuessSubject;
import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.socket.SocketManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import tv.fennevel.arch.ControllerActivity;

/** The guess entry follows the room's open guesses; an award to this user updates the guess chips. */
@RunWith(RobolectricTestRunner.class)
public class GuessControllerTest {

    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        /**
         * Layout id 0 is replaced here: the content becomes a single entry view, hidden until an
         * update shows it.
         */
        @Override
        public void setContentView(int layoutResID) {
            TextView entry = new TextView(this);
            entry.setId(R.id.tv_game_guess);
            entry.setVisibility(View.GONE);
            setContentView(entry);
        }

        @Override
        public void initControllers() {
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            addController(new GuessController(this), GuessContract.View.class);
        }
    }

    private ActivityController<Host> controller;
    private TextView entry;
    /**
     * Counted by onChips, which the event bus calls while this test object is registered.
     */
    private int chipEvents;

    @Subscribe
    public void onChips(GuessChipsChangeEvent event) {
        chipEvents++;
    }

    @Before
    public void openRoom() {
        controller = Robolectric.buildActivity(Host.class).setup();
        entry = controller.get().findViewById(R.id.tv_game_guess);
        UserInfoCache.currentUser = new User(7);
        EventBus.getDefault().register(this);
    }

    @After
    public void closeRoom() {
        EventBus.getDefault().unregister(this);
        UserInfoCache.currentUser = null;
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    private static void push(Object message) {
        SocketManager.getInstance().post(message);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static GuessSubject subject(String title, int endTime) {
        return new GuessSubject(1, title, 1, "", endTime, Collections.emptyList());
    }

    @Test
    public void theEntryShowsAnOpenGuessAndHidesWhenAllHaveEnded() {
        // The time is 1000: the first subject ended at 900 and the second runs to 1300, so the
        // entry names the second one.
        push(new GuessUpdate(100, Arrays.asList(subject("一血", 900), subject("胜负", 1300)), 1000));
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("竞猜：胜负", entry.getText().toString());

        // The update is for room 200, not this room, so the entry stays visible.
        push(new GuessUpdate(200, Collections.emptyList(), 1000));
        assertEquals(View.VISIBLE, entry.getVisibility());

        // At time 1300, equal to its end time, the last subject counts as ended, so the entry
        // hides.
        push(new GuessUpdate(100, Collections.singletonList(subject("胜负", 1300)), 1300));
        assertEquals(View.GONE, entry.getVisibility());
    }

    @Test
    public void onlyAnAwardToThisUserSetsTheChips() {
        GuessAward award = new GuessAward(1, "胜负", "", 500, 1);
        // Uid 8 is not the current user 7, so no chip event follows.
        push(new GuessWin(8, 100, Collections.singletonList(award), 900));
        assertEquals(0, chipEvents);

        push(new GuessWin(7, 100, Collections.singletonList(award), 1500));
        assertEquals(1500, UserInfoCache.getChips());
        assertEquals(1, chipEvents);
    }
}
