/*
 * Checks the second-level yule screen. It finds its category in StrategyConfig by the title in the
 * intent. It then hosts a YLSecondClassifyFragment with one pager tab per child category, and the
 * first tab asks for its items by that child's id. The config list is a singleton field, so it is
 * set in the test and reset in tearDown.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.sh.sc.friend.R;
import com.sh.sc.friend.ui.fragment.YLSecondClassifyFragment;
import com.sh.sc.session.model.bean.HomeClassifyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** /yule/second/activity: a yule category's child categories as tabs, each listing its items. */
@RunWith(RobolectricTestRunner.class)
public class YLSecondMainActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        // The singleton outlives the test, so its list is reset to null for later tests.
        StrategyConfig.getInstance().classifyList = null;
    }

    /**
     * Builds a child category with only the id and name that the tabs need.
     */
    private static HomeClassifyBean.ListBean child(String id, String name) {
        HomeClassifyBean.ListBean bean = new HomeClassifyBean.ListBean();
        bean.classify_id = id;
        bean.classify_name = name;
        return bean;
    }

    @Test
    public void theConfiguredCategoryOpensWithATabPerChildCategory() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"list\":[{\"id\":1,\"title\":\"海边\"}]}}");
        ApiManager.clearCache();
        HomeClassifyBean wallpapers = new HomeClassifyBean();
        wallpapers.id = "4";
        wallpapers.primary_classify_name = "壁纸";
        wallpapers.list = new ArrayList<>(Arrays.asList(child("41", "风景"), child("42", "动漫")));
        // The only configured category has the same name as the YL_TITLE extra below, so that is
        // the one the screen must pick.
        StrategyConfig.getInstance().classifyList = Collections.singletonList(wallpapers);

        YLSecondMainActivity activity = Robolectric.buildActivity(YLSecondMainActivity.class,
                new Intent().putExtra("YL_TITLE", "壁纸")).setup().get();
        // Waits up to about five seconds for the first tab's request, then pumps the looper for
        // about half a second.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("壁纸", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof YLSecondClassifyFragment);
        ViewPager pager = activity.findViewById(R.id.vp_classify);
        // Two children give two tabs; the title of page 1 is the second child's name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("动漫", pager.getAdapter().getPageTitle(1).toString());
        // The first tab loads its items by the first child's id, 41.
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/category-recommend?", "childCategory=41"));
    }
}
