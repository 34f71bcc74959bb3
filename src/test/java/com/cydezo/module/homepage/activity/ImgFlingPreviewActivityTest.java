/*
 * Opens the image pager in both of its ways: with a serialized item, as from the recommend list,
 * or with just an id, as from a chat message, against a server on the qm base. With an item the
 * screen reports the detail view and can send a like. With an id it first loads the item from the
 * server. Both end with one page per image and the author's name shown.
 */
package com.cydezo.module.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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

/** The image pager (/homepage/img/flingpreiew): opened with an item from the recommend list, or with an id from a chat message. */
@RunWith(RobolectricTestRunner.class)
public class ImgFlingPreviewActivityTest {
    /**
     * Two image URLs, so the pager should hold two pages; id 5 is what each request carries as
     * pastime_id.
     */
    private static final String ITEM = "{\"id\":5,\"name\":\"Ann\",\"title\":\"Sea\",\"ctime\":\"2026-01-02 10:00:00\","
            + "\"url_image\":[\"http://127.0.0.1:9/a.jpg\",\"http://127.0.0.1:9/b.jpg\"]}";
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private ImgFlingPreviewActivity open(Intent started) throws Exception {
        ImgFlingPreviewActivity activity = Robolectric.buildActivity(ImgFlingPreviewActivity.class, started).setup().get();
        // Waits up to about 5 s for the first request, then settles for 400 ms so the answer
        // reaches the views.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        Screens.settle(400);
        return activity;
    }

    @Test
    public void anItemShowsOnePagePerImageAndALikeIsSent() throws Exception {
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        RecommendContentBean item = JsonUtil2.fromJson(ITEM, RecommendContentBean.class);
        ImgFlingPreviewActivity activity = open(Screens.start(ARouter.getInstance().build("/homepage/img/flingpreiew").withSerializable("bean", item)));
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewpager2)).getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("+关注", ((TextView) activity.findViewById(R.id.txt_follow)).getText().toString());
        // Opening with an item sends a carrier request with carrier=detail for that item.
        assertTrue(server.requests.toString(), server.received("POST /x/app/pastime/carrier", "pastime_id=5", "carrier=detail"));

        activity.findViewById(R.id.ll_like).performClick();
        // The like shows as selected at once, before the server sees the request.
        assertTrue(activity.findViewById(R.id.img_like).isSelected());
        // Polls until the like request arrives, up to 200 tries of 25 ms.
        for (int i = 0; i < 200 && !server.received("POST /x/app/pastime/like"); i++) {
            Thread.sleep(25);
        }
        assertTrue(server.requests.toString(), server.received("POST /x/app/pastime/like", "pastime_id=5"));
    }

    @Test
    public void anIdFromAMessageLoadsTheItem() throws Exception {
        // Only the detail query gets the item back, wrapped as data; other requests get an empty
        // success.
        server = new LocalApiServer("qm", r -> r.contains("/pastime/detail") ? "{\"code\":0,\"data\":" + ITEM + "}" : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        ImgFlingPreviewActivity activity = open(Screens.start(ARouter.getInstance().build("/homepage/img/flingpreiew").withInt("id", 5)));
        assertTrue(server.requests.toString(), server.received("GET /x/app/pastime/detail?", "pastime_id=5"));
        assertEquals(2, ((ViewPager2) activity.findViewById(R.id.viewpager2)).getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.txt_user_name)).getText().toString());
    }
}
