/*
 * Attaches GameFragment to a bare host against a local "sy" server. The server answers the tabs
 * request with one cateType-2 tab and the game recommend request with one category and one feed.
 * The test waits for the recommend request, settles the main looper, then checks the pager pages,
 * the recommend list's rows, and that the last category entry opens CategoryActivity for the game
 * tab. layout gives views a size so pages and rows are created, and settle lets posted work run.
 */
package com.cydezo.module.homepage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryActivity;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The game tab: its category tabs (SY x/app/tabs type 2) after the fixed recommend page, which lists x/app/game/recommend. */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * ViewPagers and RecyclerViews create pages and view holders only after a layout, so
     * findViewHolderForAdapterPosition below depends on this.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /**
     * 40 rounds of a 25 ms sleep plus draining the main looper, about 1 s.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheTabsAndTheRecommendPageRows() throws Exception {
        server = new LocalApiServer("sy", r -> {
            // Requests are told apart by path prefix; anything else gets an empty array.
            if (r.startsWith("GET /x/app/tabs?")) {
                return "{\"code\":0,\"data\":[{\"title\":\"王者\",\"cateType\":2,\"tabId\":57}]}";
            } else if (r.startsWith("GET /x/app/game/recommend?")) {
                // One category, then one feed named 热门直播 holding one entry.
                return "{\"code\":0,\"data\":{\"category\":[{\"name\":\"英雄联盟\",\"id\":1,\"cateId\":1,\"slug\":\"lol\"}],"
                        + "\"feed\":[{\"id\":3,\"name\":\"热门直播\",\"slug\":\"hot\",\"list\":[{\"uid\":7,\"nick\":\"阿青\",\"no\":\"7\"}]}]}}";
            }
            return "{\"code\":0,\"data\":[]}";
        });
        ApiManager.clearCache();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameFragment game = new GameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, game).commitNow();
        ViewPager pager = game.requireView().findViewById(R.id.pager_home_game);
        layout(pager);
        // Waits up to about 5 s for the recommend GET; the tabs request is checked afterwards for
        // type=2.
        for (int i = 0; i < 200 && !server.received("GET /x/app/game/recommend?"); i++) {
            Thread.sleep(25);
        }
        settle();
        assertTrue(server.requests.toString(), server.received("GET /x/app/tabs?", "type=2"));
        // "推荐" plus the one loaded tab
        assertEquals(2, pager.getAdapter().getCount());
        // a tab of cateType 2 is a first-level page
        assertTrue(((GameFragment.MyAdapter) pager.getAdapter()).getItem(1) instanceof FirstLevelFragment);

        // The current page is position 0, the fixed recommend ListFragment.
        ListFragment recommend = (ListFragment) game.getCurrentFragment();
        RecyclerView list = recommend.requireView().findViewById(R.id.list);
        layout(list);
        // categories (with "更多"), the feed card, the footer
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the feed card, whose left title is the feed's name.
        TextView feedTitle = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_title_left);
        assertEquals("热门直播", feedTitle.getText().toString());

        // the last category entry, "更多", opens the game channel's category screen
        ViewGroup categories = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_categories);
        // The last child of layout_categories is the more entry, placed after the one returned
        // category.
        TextView more = (TextView) categories.getChildAt(categories.getChildCount() - 1);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        // The click starts the activity from the Application, so the Application's shadow holds
        // the Intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("game", started.getStringExtra("extra_parent_tab"));
    }
}
