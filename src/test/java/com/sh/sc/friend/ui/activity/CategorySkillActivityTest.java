/*
 * Robolectric test of the skill-category list. The "sy" server returns three categories, one of
 * them empty, and the adapter is expected to flatten them into a title row followed by that
 * category's skill rows. A click on an applied skill shows a toast and starts nothing. A click on
 * an unapplied skill goes through ARouter and starts MySkillEditActivity with that skill's config
 * id.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.fennevel.api.ApiManager;

/** Applying for a skill: the categories of SY user/skill/list, each a title row over its skills. */
@RunWith(RobolectricTestRunner.class)
public class CategorySkillActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void listsTheCategoriesAndOpensTheEditorOfAnUnappliedSkill() throws Exception {
        // Per the clicks below, user_apply_status 1 is the already applied case that gives the
        // toast, and -1 is one that can still be applied for.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"list\":["
                + "{\"name\":\"游戏\",\"list\":[{\"config_id\":3,\"name\":\"王者\",\"user_apply_status\":1},{\"config_id\":4,\"name\":\"吃鸡\",\"user_apply_status\":-1}]},"
                + "{\"name\":\"空\",\"list\":[]},"
                + "{\"name\":\"娱乐\",\"list\":[{\"config_id\":8,\"name\":\"唱歌\",\"user_apply_status\":-1}]}]}}");
        ApiManager.clearCache();
        CategorySkillActivity activity = Robolectric.buildActivity(CategorySkillActivity.class).setup().get();
        // Waits up to 5 s for the list request, then idles the looper 40 times so the response is
        // bound to the list.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /user/skill/list"));
        RecyclerView list = activity.findViewById(R.id.rcSkillListView);
        // two titles and three skills; the empty category has no row
        assertEquals(5, list.getAdapter().getItemCount());
        // RecyclerView only creates view holders after measure and layout. 1080 by 3000 pixels is
        // tall enough for all five rows, so every position has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        // Positions are 0 title 游戏, 1 王者, 2 吃鸡, 3 title 娱乐, 4 唱歌; the empty category adds nothing
        // between them.
        assertEquals("游戏", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals("娱乐", ((TextView) list.findViewHolderForAdapterPosition(3).itemView).getText().toString());
        View singing = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("唱歌", ((TextView) singing.findViewById(R.id.tv_skill_name)).getText().toString());

        // Position 1 is 王者, whose user_apply_status is 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该技能已申请", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // ARouter keeps the application of the first test of this JVM: starts go through this one's
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so setting it on null changes the router's context for every later
        // test in this JVM.
        context.set(null, RuntimeEnvironment.getApplication());
        singing.performClick();
        // the route's interceptors run off the main thread; the start is posted back to it
        Intent editor = null;
        for (int i = 0; i < 100 && editor == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            editor = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MySkillEditActivity.class.getName(), editor.getComponent().getClassName());
        // 8 is the config_id of 唱歌 in the server response.
        assertEquals(8, editor.getIntExtra("CONFIG_ID", 0));
    }
}
