/*
 * Runs the welcome video screen on Robolectric's main looper with a fake clock. After 3 s the skip
 * counter must be visible and nothing may have started yet. A click on the counter must open the
 * homepage deep link and finish the screen.
 */
package com.sh.sc.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sh.sc.session.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome video shows its skip counter after 3 s; skipping opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoWelcomeActivityTest {

    @Test
    public void skippingOpensTheHomeScreen() {
        VideoWelcomeActivity activity = Robolectric.buildActivity(VideoWelcomeActivity.class).setup().get();
        View skip = activity.findViewById(R.id.ll_count);
        // Advances the main looper clock by 3 s, so delayed posts due by then run without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Reaching 3 s alone must not leave the screen; only the click below may start the next
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        skip.performClick();
        assertEquals("xindongtv://mobile.app/homepage/all", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
