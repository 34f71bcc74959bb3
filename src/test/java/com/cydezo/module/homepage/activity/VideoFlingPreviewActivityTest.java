/*
 * Opens the video pager through its route with one recommend item and a local API server, then
 * checks which follow-up request its last page sends. open builds the server reply, turns the
 * routed request into an Intent, starts the activity from it and lays out the window so the first
 * page is selected. It then polls until the category-recommend request arrives and checks the
 * carrier report for the opening item. Each test checks the query of that request and that the one
 * returned item is added after the opening one, and tearDown closes the server that open created.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.RecommendContentBean;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video pager (/homepage/video/preview), opened from the recommend list: its last page asks for more. */
@RunWith(RobolectricTestRunner.class)
public class VideoFlingPreviewActivityTest {
    /**
     * Created in open and closed in tearDown, so each test calls open before anything else.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private ViewPager2 open(boolean childCategory) throws Exception {
        // The "qm" server answers any category-recommend request with one more item, id 8, and
        // every other request with an empty data object.
        server = new LocalApiServer("qm", r -> r.contains("category-recommend")
                ? "{\"code\":0,\"data\":{\"list\":[{\"id\":8,\"type\":0,\"title\":\"Next\"}]}}" : "{\"code\":0,\"data\":{}}");
        // Cleared after the server starts, so no API state from an earlier test is reused for
        // these requests.
        ApiManager.clearCache();
        // Item id 7, type 0, childCategory 4: the requests below are matched against these values.
        RecommendContentBean item = JsonUtil2.fromJson("{\"id\":7,\"type\":0,\"childCategory\":4,\"title\":\"Run\"}", RecommendContentBean.class);
        // Screens.start turns the route, with its bean and isAccessChildData flag, into the Intent
        // the activity is built from.
        Intent started = Screens.start(ARouter.getInstance().build("/homepage/video/preview")
                .withSerializable("bean", item).withBoolean("isAccessChildData", childCategory));
        VideoFlingPreviewActivity activity = Robolectric.buildActivity(VideoFlingPreviewActivity.class, started).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewpager2);
        // the first layout selects the first page
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // Polls at most 200 times with a 25 ms settle each, about 5 s, and stops as soon as the
        // category-recommend GET is seen.
        for (int i = 0; i < 200 && !server.received("GET /x/app/pastime/category-recommend"); i++) {
            Screens.settle(25);
        }
        // The extra 400 ms lets the reply reach the pager's adapter before the tests count its
        // items.
        Screens.settle(400);
        // The opening item, id 7, must be reported as a detail carrier; the request log becomes
        // the failure message.
        assertTrue(server.requests.toString(), server.received("POST /x/app/pastime/carrier", "pastime_id=7", "carrier=detail"));
        return pager;
    }

    @Test
    public void aChildCategoryItemAsksForMoreOfItsCategory() throws Exception {
        ViewPager2 pager = open(true);
        // With isAccessChildData true, the query carries the item's childCategory 4 as well as its
        // type 0.
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/category-recommend?", "childCategory=4", "type=0"));
        // The opening item plus the one returned item gives 2.
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void otherItemsAskForMoreOfTheirType() throws Exception {
        ViewPager2 pager = open(false);
        // Without the flag, no childCategory parameter is sent and only the type selects the list.
        assertFalse(server.requests.toString(), server.received("GET /x/app/pastime/category-recommend?", "childCategory="));
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/category-recommend?", "type=0"));
        assertEquals(2, pager.getAdapter().getItemCount());
    }
}
