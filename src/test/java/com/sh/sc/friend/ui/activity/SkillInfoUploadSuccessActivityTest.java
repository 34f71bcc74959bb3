/*
 * Checks the page shown after a skill is submitted for review. The test opens it through its
 * ARouter route rather than by class, which also checks that the route resolves. It then builds
 * the screen from the captured intent and checks the title, the holder view and the back button.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sh.sc.friend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page a submitted skill lands on (/friend/skilluploadsuccess, opened by MySkillEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class SkillInfoUploadSuccessActivityTest {

    @Test
    public void showsTheReviewPageAndGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // navigation only queues the start; the intent is collected afterwards, once the main
        // looper has been pumped.
        ARouter.getInstance().build("/friend/skilluploadsuccess").navigation(app);
        // The helper polls for up to about two seconds and returns null if nothing started, so a
        // broken route fails on the next line rather than here.
        Intent started = SkillTraitEditActivityTest.nextStarted(app);
        // Passing the routed intent rather than a bare one keeps whatever extras the route adds.
        SkillInfoUploadSuccessActivity activity = Robolectric.buildActivity(SkillInfoUploadSuccessActivity.class, started).setup().get();
        assertEquals("技能资料审核", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sp_holder).getVisibility());
        // Back on this page simply finishes it; nothing is sent to the opener.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
