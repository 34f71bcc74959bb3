/*
 * Drives the floating live window through FloatWindowManager's shared instance. Without the
 * overlay permission, showFloat starts FloatActivity, which asks for the permission, shows the
 * window only when it comes back granted, and finishes itself either way. The first test then
 * reaches the window through the /floatwindow/service route and checks that setting an anchor uid
 * hides it. Because the manager is shared, it is released around every test.
 */
package com.cydezo.biz.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.FloatWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * Runs both before and after each test, so a window left over from an earlier test cannot make
     * isShowing true at the start.
     */
    @Before
    @After
    public void tearDown() {
        FloatWindowManager.getInstance().release();
    }

    /**
     * A minimal room record, room 42 with a title, handed to showFloat.
     */
    private LiveHistoryBean live() {
        LiveHistoryBean live = new LiveHistoryBean();
        live.roomId = 42;
        live.title = "live";
        return live;
    }

    @Test
    public void windowWaitsForTheOverlayPermissionAndLeavesWhenARoomOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // The overlay check reports no permission, so showFloat has to go through FloatActivity
        // first.
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowManager.getInstance().showFloat(live());

        // Without the permission the permission screen is asked for and nothing is shown yet.
        assertFalse(FloatWindowManager.getInstance().isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the very intent showFloat started, so it reads whatever
        // extras showFloat put there.
        ActivityController<FloatActivity> controller = Robolectric.buildActivity(FloatActivity.class, started).setup();
        // The permission is granted before the result is delivered, so when FloatActivity handles
        // the result the overlay check passes.
        ShadowSettings.setCanDrawOverlays(true);
        // Delivers RESULT_OK for the request FloatActivity started, as if the user came back from
        // the system permission screen.
        shadowOf(controller.get()).receiveResult(
                shadowOf(controller.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(FloatWindowManager.getInstance().isShowing());
        assertTrue(controller.get().isFinishing());

        // A room about to open takes the player over through /floatwindow/service.
        FloatWindowService service = (FloatWindowService) ARouter.getInstance().build("/floatwindow/service").navigation();
        service.setAnchorUid(7);
        assertFalse(FloatWindowManager.getInstance().isShowing());
    }

    @Test
    public void refusedPermissionLeavesTheWindowHidden() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowManager.getInstance().showFloat(live());
        ActivityController<FloatActivity> controller = Robolectric.buildActivity(FloatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // With RESULT_CANCELED and the permission still off, the activity still finishes and the
        // window stays hidden.
        shadowOf(controller.get()).receiveResult(
                shadowOf(controller.get()).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(FloatWindowManager.getInstance().isShowing());
        assertTrue(controller.get().isFinishing());
    }
}
