/*
 * Starts the user-name screen with nothing stored and checks that the label is hidden. It then
 * saves a name and checks that it shows. Finally it destroys that activity and starts a new one,
 * which must load the saved name. settle() lets background work finish between steps.
 */
package com.cydezo.module.userpage.holder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.module.userpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The user-name screen: no name hides the label; a saved name shows and is loaded again on the next start. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Twenty rounds of 25 ms sleep and main-looper idling, about half a second, so work done off
     * the main thread can post its results.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aSavedNameIsShownAndLoadedOnTheNextStart() throws Exception {
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity activity = controller.get();
        settle();
        TextView name = activity.findViewById(R.id.user_name);
        assertEquals(View.INVISIBLE, name.getVisibility());

        ((EditText) activity.findViewById(R.id.user_input)).setText("阿青");
        activity.findViewById(R.id.submit).performClick();
        settle();
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("阿青", name.getText().toString());
        // Takes the first instance through pause, stop and destroy, so the second instance can
        // only get the name from what was stored.
        controller.pause().stop().destroy();

        UserActivity again = Robolectric.buildActivity(UserActivity.class).setup().get();
        settle();
        assertEquals("阿青", ((TextView) again.findViewById(R.id.user_name)).getText().toString());
    }
}
