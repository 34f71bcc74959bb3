/*
 * Hands ResolveCrash an ActivityBind that names the lifecycle callback in which a crash happened,
 * and checks whether the bound activity is finished. The activities are built but never set up, so
 * isFinishing reflects only what resolveCrash did.
 */
package com.cydezo.module.homepage.activity.resolve_crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cydezo.lib_crash_intercept.ActivityBind;
import com.cydezo.module.homepage.activity.HomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A crash closes the screen it happened on; the home screen only when it crashed while being created. */
@RunWith(RobolectricTestRunner.class)
public class ResolveCrashTest {

    @Test
    public void theHomeScreenIsClosedOnlyForACrashWhileItIsCreated() {
        // Built only: the callback name given in the bind is the sole input that decides the
        // result.
        HomepageActivity running = Robolectric.buildActivity(HomepageActivity.class).get();
        // A crash reported from onActivityResumed leaves the home screen running.
        new ResolveCrash().resolveCrash(new ActivityBind(running, "onActivityResumed"), Thread.currentThread(), new RuntimeException());
        assertFalse(running.isFinishing());

        HomepageActivity starting = Robolectric.buildActivity(HomepageActivity.class).get();
        // The same crash reported from onActivityCreated finishes the home screen.
        new ResolveCrash().resolveCrash(new ActivityBind(starting, "onActivityCreated"), Thread.currentThread(), new RuntimeException());
        assertTrue(starting.isFinishing());
    }

    @Test
    public void anyOtherScreenIsClosed() {
        Activity other = Robolectric.buildActivity(Activity.class).get();
        // A plain Activity is finished even for the resumed callback that spares the home screen.
        new ResolveCrash().resolveCrash(new ActivityBind(other, "onActivityResumed"), Thread.currentThread(), new RuntimeException());
        assertTrue(other.isFinishing());
    }
}
