/*
 * Builds a host activity on an empty layout, adds view stubs for the around menu and the danmu
 * list, and wires the danmu list controller and the around menu controller to each other by their
 * contract types. One test posts follow change events on the default EventBus and checks that the
 * follow button reacts only to room 100. The other clicks the danmu switch twice and checks that
 * the list turns invisible and then visible again.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.core.event.FollowChangedEvent;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.danmu.adapter.DanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuController;
import com.cydezo.module.live_room.controller.danmu.game.GameDanmuControllerImpl;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.arch.ControllerActivity;

/** The bar under the game player: the follow button follows the room's follow state, the switch the danmu. */
@RunWith(RobolectricTestRunner.class)
public class AroundMenuControllerTest {

    /**
     * Activity holding only the two controllers under test, on stubs added at run time.
     */
    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_stub_empty;
        }

        /**
         * Adds a view stub with the given id to the content frame; the stub holds the layout
         * resource until it is inflated.
         */
        private void stub(int id, int layout) {
            ViewStub stub = new ViewStub(this, layout);
            stub.setId(id);
            ((ViewGroup) findViewById(android.R.id.content)).addView(stub);
        }

        @Override
        public void initControllers() {
            // The room id 100 is set before the controllers are created; the follow test relies on
            // it to tell this room's events from another room's.
            ViewModelProviders.of(this).get(RoomViewModel.class).setRoomId(100);
            stub(R.id.vs_game_around_menu, R.layout.module_live_room_game_around_menu);
            stub(R.id.vs_danmu_list, R.layout.module_live_room_danmu_list);
            GameDanmuControllerImpl list = new GameDanmuControllerImpl(this);
            list.setAdapter(new DanmuAdapter(this));
            addController(list, GameDanmuController.View.class);
            AroundMenuController menu = new AroundMenuController(this);
            addController(menu, AroundMenuContract.View.class);
            // Each controller is given the other's contract type once both are registered.
            list.setAroundMenuView(AroundMenuContract.View.class);
            menu.setDanmuView(GameDanmuController.View.class);
        }
    }

    private Host host;

    @Before
    public void openRoom() {
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @Test
    public void theFollowButtonShowsTheFollowStateOfThisRoom() {
        TextView follow = host.findViewById(R.id.tv_around_follow);
        // Before any event, the button shows the not-followed text.
        assertEquals("关注", follow.getText().toString());

        // A follow of room 200 belongs to another room, so the button stays unselected.
        EventBus.getDefault().post(new FollowChangedEvent(true, 200));
        assertFalse(follow.isSelected());

        EventBus.getDefault().post(new FollowChangedEvent(true, 100));
        // A follow of room 100 selects the button and switches its text to the followed label.
        assertTrue(follow.isSelected());
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void theSwitchHidesAndShowsTheDanmuList() {
        View list = host.findViewById(R.id.danmu_list_view);
        View danmuSwitch = host.findViewById(R.id.tv_around_danmu);

        // The first click selects the switch and hides the list as INVISIBLE, not GONE; the second
        // click makes the list VISIBLE again.
        danmuSwitch.performClick();
        assertTrue(danmuSwitch.isSelected());
        assertEquals(View.INVISIBLE, list.getVisibility());

        danmuSwitch.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
