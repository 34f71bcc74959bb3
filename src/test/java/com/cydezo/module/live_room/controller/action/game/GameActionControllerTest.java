/*
 * Hosts GameActionController alone in a small ControllerActivity. The test checks that a
 * RechargeEvent posted on the default EventBus adds the recharge success dialog fragment once the
 * main looper is idled.
 */
package com.cydezo.module.live_room.controller.action.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.cydezo.biz.recharge.event.RechargeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import tv.fennevel.arch.ControllerActivity;

/**
 * The game room's action area answers a finished recharge with the recharge result.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActionControllerTest {

    /**
     * Uses a platform list item layout and registers only the action controller, so no other
     * controller reacts to the event.
     */
    public static class Host extends ControllerActivity {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initControllers() {
            addController(new GameActionController(this), GameActionContract.View.class);
        }
    }

    private ActivityController<Host> controller;

    @After
    public void tearDown() {
        // Destroys the host after each test, so its controller lifecycle ends before the next
        // test.
        controller.destroy();
    }

    @Test
    public void aRechargeShowsItsResult() {
        controller = Robolectric.buildActivity(Host.class);
        // The AppCompat theme is set before setup, so it is in place when the activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Host host = controller.setup().get();
        // No result dialog exists before the recharge event.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("rechargeSuccessDialog"));

        EventBus.getDefault().post(new RechargeEvent(1, 30));
        // Runs the work queued on the main looper, so the dialog fragment is added before the
        // lookup by tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("rechargeSuccessDialog"));
    }
}
