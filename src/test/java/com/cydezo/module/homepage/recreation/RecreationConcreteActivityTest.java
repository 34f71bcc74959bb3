/*
 * Navigates to the recreation category route with title, slug and cateId strings, catches the
 * Intent the route starts and builds RecreationConcreteActivity from it. The test then checks that
 * the activity shows the title in txt_title and holds a CateSubConcreteFragment in its container.
 */
package com.cydezo.module.homepage.recreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecreationConcreteActivityTest {

    @Test
    public void routeOpensTheCategoryScreenWithItsTitleAndRoomList() throws Exception {
        // Navigating with the Application as context makes the start appear in the Application's
        // shadow.
        ARouter.getInstance().build("/homepage/recreation/concrete")
                .withString("title", "Music").withString("slug", "music").withString("cateId", "7")
                .navigation(RuntimeEnvironment.getApplication());
        // the route's interceptors run off the main thread; the start is posted back to it
        Intent started = null;
        // Polls up to 100 × 20 ms, about 2 s, draining the main looper each time so the posted
        // start can happen.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(RecreationConcreteActivity.class.getName(), started.getComponent().getClassName());

        // Building from the caught Intent hands the route's extras to the activity as they were
        // sent.
        RecreationConcreteActivity activity = Robolectric.buildActivity(RecreationConcreteActivity.class, started).setup().get();
        assertEquals("Music", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // The container holds the category fragment once setup has run.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CateSubConcreteFragment);
    }
}
