/*
 * Robolectric test of the user's skill list against a "sy" server. The list request returns two
 * skills, only one of them online, and the adapter shows both plus a last tile. Switching on the
 * second skill sends a switch request with its skill_id and raises the count in the notice.
 * Clicking the tile starts CategorySkillActivity.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.widget.SwitchView;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** /friend/myskill: the user's skills, switched on for orders through SY user/skill/switch; the last tile applies for one. */
@RunWith(RobolectricTestRunner.class)
public class MySkillActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waits up to 5 s for the given number of requests, then idles the main looper 20 times, 25 ms
     * apart, so responses reach the views. A short count does not fail here; the assertions that
     * follow report it.
     */
    private void settle(int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void listsTheSkillsAndSwitchesOneOn() throws Exception {
        // Only the my_skill list request returns skills; the switch request gets an empty data
        // object.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/my_skill/list")
                ? "{\"code\":0,\"data\":{\"list\":[{\"skill_id\":1,\"config_id\":3,\"name\":\"王者\",\"status\":1,\"is_online\":1},"
                + "{\"skill_id\":2,\"config_id\":4,\"name\":\"唱歌\",\"status\":1,\"is_online\":0}]}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        MySkillActivity activity = Robolectric.buildActivity(MySkillActivity.class).setup().get();
        settle(1);
        RecyclerView list = activity.findViewById(R.id.rc_skill_list);
        // Two skills and the apply tile make three items. The notice counts skills with is_online
        // 1, which gives one.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("已开启1个技能", ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString());

        // Measure and layout create the view holders that are looked up by position below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Position 1 is 唱歌, skill_id 2, which is off before the click.
        SwitchView singing = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sv_skill_status);
        singing.performClick();
        settle(2);
        assertTrue(server.requests.toString(), server.received("GET /user/skill/switch?", "skill_id=2"));
        // Once the switch succeeds, both skills are on and the count reads 2.
        assertEquals("已开启2个技能", ((TextView) activity.findViewById(R.id.tv_notice)).getText().toString());

        // Position 2 is the apply tile; its start is polled for about 2 s.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent apply = null;
        for (int i = 0; i < 100 && apply == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            apply = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CategorySkillActivity.class.getName(), apply.getComponent().getClassName());
    }
}
