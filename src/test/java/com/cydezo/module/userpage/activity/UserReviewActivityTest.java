/*
 * Builds the ARouter postcard for the review path, lets Screens turn it into an intent and checks
 * that the intent targets the review activity. Starting the activity with that intent must show
 * the review title and the waiting message.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.Screens;
import com.cydezo.module.userpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The route the mine tab and the application form take to the application under review. */
@RunWith(RobolectricTestRunner.class)
public class UserReviewActivityTest {

    @Test
    public void theRouteOpensTheReviewScreen() throws Exception {
        // The returned intent is reused to start the activity, so one test covers both the route
        // and the screen.
        Intent next = Screens.start(ARouter.getInstance().build("/userpage/user/review"));
        assertEquals(UserReviewActivity.class.getName(), next.getComponent().getClassName());
        UserReviewActivity activity = Robolectric.buildActivity(UserReviewActivity.class, next).setup().get();
        assertEquals("资料审核", ((TextView) activity.findViewById(R.id.include_toolbar_title)).getText().toString());
        assertEquals("资料审核中，请耐心等待", ((TextView) activity.findViewById(R.id.review_status)).getText().toString());
    }
}
