/*
 * Opens the my-videos screen against a server that answers a query containing type=1 with one
 * video, and every other query with five in total and no rows. The tests read the tabs and the
 * first tab's list once the screen has settled.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.fennevel.api.ApiManager;

/** My videos: four tabs by state, the rejected tab counting its videos, each tab listing its own. */
@RunWith(RobolectricTestRunner.class)
public class VodManagerActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheTabsAndTheListedVideos() throws Exception {
        // The trailing & keeps type=1 from matching longer values such as type=10.
        server = new LocalApiServer("qm", r -> r.contains("type=1&")
                ? "{\"code\":0,\"data\":{\"totalCount\":1,\"totalPage\":1,\"page\":1,\"list\":[{\"videoId\":\"5\",\"title\":\"第一条\"}]}}"
                : "{\"code\":0,\"data\":{\"totalCount\":5,\"totalPage\":1,\"page\":1,\"list\":[]}}");
        ApiManager.clearCache();
        VodManagerActivity activity = Robolectric.buildActivity(VodManagerActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/vod/manager"))).setup().get();
        Screens.settle(1000);
        // The first tab asks for type 1, page 1, five videos per page.
        assertTrue(server.requests.toString(), server.received("GET /x/video/manager?", "type=1&", "page=1&", "size=5"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("上架中", tabs.getTabAt(0).getText().toString());
        // The third tab's count of 5 comes from the totalCount of an answer to a query other than
        // type=1.
        assertEquals("未通过(5)", tabs.getTabAt(2).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Child 0 of the list is the one video from the type=1 answer.
        assertEquals("第一条", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
