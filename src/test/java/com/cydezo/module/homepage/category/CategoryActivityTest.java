/*
 * Opens the game channel's category screen against a local "sy" server. It checks the two lists,
 * the save request after an edit, and the reload state after an error reply. open serves the
 * chosen gameList body, starts the activity for the game parent tab, waits for the first request
 * and settles the main looper. layout gives a RecyclerView a size so its rows bind, and tearDown
 * closes the server each test creates.
 */
package com.cydezo.module.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.homepage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The game channel's all-categories screen: the groups of SY x/app/category/gameList, and saving the user's pick. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * 40 rounds of a 25 ms sleep plus draining the main looper, about 1 s, give the background
     * reply time to arrive and its posted callbacks time to run.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Without a measure and layout, RecyclerView creates no view holders and
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /**
     * One group holding categories 11 and 12, no recommendations, and the user already owning 11;
     * the counts and the saved list in the tests follow from these.
     */
    private static final String CATEGORIES = "{\"code\":0,\"data\":{\"gameCateList\":[{\"cateGroupId\":1,\"cateGroupName\":\"热门\",\"cateList\":["
                + "{\"cateId\":11,\"cateName\":\"王者\",\"slug\":\"wz\"},{\"cateId\":12,\"cateName\":\"吃鸡\",\"slug\":\"cj\"}]}],"
                + "\"cateRecommendList\":[],\"userCateList\":[{\"cateId\":11,\"name\":\"王者\"}]}}";

    private CategoryActivity open(String categories) throws Exception {
        // Only GET gameList gets the chosen body; other requests, such as the save POST, get an
        // empty success.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /x/app/category/gameList?") ? categories : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        // These extras open the screen outside home for the "game" parent tab, the same tab the
        // game fragment's 更多 entry sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("extra_isHome", false).putExtra("extra_parent_tab", "game");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // Waits at most about 5 s for the first request before settling.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        settle();
        return activity;
    }

    @Test
    public void listsTheCategoryGroupsAndTheUsersCategories() throws Exception {
        CategoryActivity activity = open(CATEGORIES);
        RecyclerView list = activity.findViewById(R.id.list);
        // The single group in the reply gives a single row in the main list.
        assertEquals(1, list.getAdapter().getItemCount());
        // the user's one category, then the "待添加" placeholder
        RecyclerView edit = activity.findViewById(R.id.list_edit);
        assertEquals(2, edit.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void aCategoryAddedInEditModeIsSavedAfterTheUsersOwn() throws Exception {
        CategoryActivity activity = open(CATEGORIES);
        // Edit mode is turned on first, so that clicking a grid entry adds it to the user's list.
        activity.findViewById(R.id.btn_edit).performClick();
        settle();
        RecyclerView list = activity.findViewById(R.id.list);
        layout(list);
        // The grid belongs to the first and only group; child 1 is clicked, and the expected save
        // lists 12 after the user's 11.
        GridLayout grid = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_cates);
        grid.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_done).performClick();
        // Polls up to about 5 s for the save POST, which is sent off the main thread.
        for (int i = 0; i < 200 && !server.received("POST /x/app/category/saveGame"); i++) {
            Thread.sleep(25);
        }
        // userCateJson is [11,12] URL-encoded: %5B and %5D are the brackets, %2C the comma.
        assertTrue(server.requests.toString(), server.received("POST /x/app/category/saveGame", "userCateJson=%5B11%2C12%5D"));
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        // A non-zero code with a message is served as the gameList reply, so loading fails.
        CategoryActivity activity = open("{\"code\":500,\"message\":\"busy\"}");
        ViewGroup content = activity.findViewById(R.id.layout_content);
        MultiStateView state = null;
        // The MultiStateView is found by type among layout_content's direct children; if there
        // were several, the last one would win.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MultiStateView) state = (MultiStateView) content.getChildAt(i);
        }
        assertEquals(MultiStateView.STATE_RELOAD, state.getViewState());
        // With nothing loaded, the edit button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_edit).getVisibility());
    }
}
