/*
 * Checks that the skill list fragment, created for a user id, fetches that user's skills and shows
 * one row per skill, with the skill name in each row.
 */
package com.sh.sc.friend.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A user's skills (SY public/skill/list), as the user page shows them. */
@RunWith(RobolectricTestRunner.class)
public class SkillListFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void listsTheSkillsOfTheUser() throws Exception {
        // The second skill has no unit, so a row must be built without one.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"list\":[{\"skill_id\":1,\"icon\":\"http://127.0.0.1:1/a.png\",\"name\":\"王者\",\"price\":50,\"unit\":\"局\"},"
                + "{\"skill_id\":2,\"icon\":\"http://127.0.0.1:1/b.png\",\"name\":\"唱歌\",\"price\":20}]}}");
        ApiManager.clearCache();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The id given here is sent as owid in the request.
        SkillListFragment skills = SkillListFragment.newInstance("7");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, skills).commitNow();
        // Waits up to about five seconds for the request, then pumps the looper for about a
        // second.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /public/skill/list?", "owid=7"));
        RecyclerView list = skills.requireView().findViewById(R.id.rv_skill);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measured and laid out so that the first row's holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.skill_name_tv);
        assertEquals("王者", name.getText().toString());
    }
}
