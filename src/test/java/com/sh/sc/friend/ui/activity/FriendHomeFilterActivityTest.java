/*
 * Robolectric test of the hall's filter screen with the skill filter switched on in
 * StrategyConfig. The "qm" server returns one group of two skills, and the adapter is expected to
 * hold four items, two of them ahead of the skills. The test marks the last skill as selected,
 * resets the ClickUtil2 debounce clock and confirms. The activity should finish, leaving gender -1
 * and the chosen config id in LocalFilter.filter.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.ClickUtil2;
import com.sh.sc.friend.R;
import com.sh.sc.friend.model.FilterBean;
import com.sh.sc.friend.model.LocalFilter;
import com.sh.sc.friend.ui.adapter.FilterDialogAdapter;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The hall's filter (QM g/beibei/skill/sortlist): gender first, then "all" and the skills; confirming keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class FriendHomeFilterActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        // showSkillFilter lives on a singleton, so it is reset here to keep it out of other tests.
        StrategyConfig.getInstance().showSkillFilter = false;
    }

    @Test
    public void keepsTheChosenSkills() throws Exception {
        StrategyConfig.getInstance().showSkillFilter = true;
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":[{\"list\":[{\"config_id\":\"3\",\"name\":\"王者\"},{\"config_id\":\"7\",\"name\":\"唱歌\"}]}]}}");
        ApiManager.clearCache();
        FriendHomeFilterActivity activity = Robolectric.buildActivity(FriendHomeFilterActivity.class).setup().get();
        // Waits up to 5 s for the list request, then idles the looper 40 times so the adapter is
        // filled.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /g/beibei/skill/sortlist"));
        FilterDialogAdapter adapter = (FilterDialogAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // Two skills from the response plus two leading items make four, so index 3 is the second
        // skill, 唱歌.
        assertEquals(4, adapter.getItemCount());
        FilterBean singing = adapter.getList().get(3);
        assertEquals("唱歌", singing.name);
        // The selection is set on the bean itself; confirming reads it back from the adapter's
        // list.
        singing.isSelect = true;
        // the last click of an earlier test (static, on a clock that each test resets) is no fast click here
        java.lang.reflect.Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);

        activity.findViewById(R.id.txt_confrim).performClick();
        assertTrue(activity.isFinishing());
        // No gender is picked in this test and -1 is what is kept. The keys of filter_ids are
        // config ids as strings, so "7" comes from 唱歌.
        assertEquals(-1, LocalFilter.filter.get("filter_gender"));
        assertTrue(((Map<?, ?>) LocalFilter.filter.get("filter_ids")).containsKey("7"));
    }
}
