/*
 * Serves two skills nested under data.list[0].list, waits for the skill list request, lays out the
 * grid, taps the second skill and confirms. The result carries code 531 with the tapped skill's
 * id, name and price, so the tap replaces the preselected first entry.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The skill picker the companion form opens: lists the skills, preselects private chat, returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class UserSkillsListActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void returnsTheTappedSkill() throws Exception {
        // Both skills sit in one inner list, and the grid shows that list's items, two here.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":[{\"list\":["
                + "{\"config_id\":\"1\",\"name\":\"私信聊天\",\"price\":10,\"unit\":\"次\"},"
                + "{\"config_id\":\"5\",\"name\":\"唱歌\",\"price\":20,\"unit\":\"首\"}]}]}}");
        ApiManager.clearCache();
        UserSkillsListActivity activity = Robolectric.buildActivity(UserSkillsListActivity.class).setup().get();
        for (int i = 0; i < 200 && !server.received("GET /g/beibei/skill/sortlist"); i++) {
            Thread.sleep(25);
        }
        // Runs 20 rounds whatever happens, about half a second, so the reply's callbacks reach the
        // adapter.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt would return null. A spec of 0 means unspecified.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());
        TextView second = grid.getChildAt(1).findViewById(R.id.txt_title);
        assertEquals("唱歌", second.getText().toString());

        second.performClick();
        activity.findViewById(R.id.txt_confrim).performClick();
        assertTrue(activity.isFinishing());
        // 531 is the code the picker finishes with.
        assertEquals(531, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The id comes back as the string config_id, and the price as an int.
        assertEquals("5", result.getStringExtra("params_skill_id"));
        assertEquals("唱歌", result.getStringExtra("params_skill_name"));
        assertEquals(20, result.getIntExtra("params_skill_price", 0));
    }
}
