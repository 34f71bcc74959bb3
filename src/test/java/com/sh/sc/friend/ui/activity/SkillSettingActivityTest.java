/*
 * Checks that the order-taking settings screen loads the hours from the server on start and
 * formats them. The time window is shown as start~end. The weekday cycle is shown as a list in
 * which a run of three or more consecutive days is collapsed into a range.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The order-taking hours (SY user/takeOrder/get): runs of three or more days read "from ... to". */
@RunWith(RobolectricTestRunner.class)
public class SkillSettingActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheHoursAndTheDays() throws Exception {
        // Every request gets the same answer; the cycle "1,2,3,5,0" uses 0 for Sunday.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"start_time\":\"10:00\",\"end_time\":\"22:00\",\"cycle\":\"1,2,3,5,0\"}}");
        // Called after the server is set up and before the screen is built, as in the other tests
        // here that use a LocalApiServer.
        ApiManager.clearCache();
        SkillSettingActivity activity = Robolectric.buildActivity(SkillSettingActivity.class).setup().get();
        // Waits up to about five seconds for the first request, then pumps the main looper for
        // about a second so the answer reaches the views.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /user/takeOrder/get"));
        // Both texts end with a trailing space, which the assertions must match exactly.
        assertEquals("10:00~22:00 ", ((TextView) activity.findViewById(R.id.tv_skill_setting_time)).getText().toString());
        // Days 1, 2 and 3 form a run of three and become one range; 5 stands alone; 0 is listed
        // last as Sunday, not first.
        assertEquals("周一至周三、周五、周日 ", ((TextView) activity.findViewById(R.id.tv_skill_setting_week)).getText().toString());
    }
}
