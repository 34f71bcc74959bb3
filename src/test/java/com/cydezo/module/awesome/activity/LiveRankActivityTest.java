/*
 * Opens LiveRankActivity for user 4321 and checks that it shows the total contribution ranking
 * first. The LocalApiServer answers the total contribution path with four users and every other
 * path with an empty success. As on the contribution screen, the four users fold into a header of
 * three plus one row. The wait loop also accepts a RecyclerView with no adapter yet, so the data
 * may arrive before the adapter is attached.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** A room's ranking (/awesome/rank) opens on the total list: the top three in the header, the rest as rows. */
@RunWith(RobolectricTestRunner.class)
public class LiveRankActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void opensOnTheTotalRanking() throws Exception {
        // Any other request the screen sends gets code 0 with empty data, so it does not fail.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /public/user/contribute/")
                ? "{\"code\":0,\"data\":{\"total\":4,\"list\":["
                + "{\"uid\":1,\"nickname\":\"一\"},{\"uid\":2,\"nickname\":\"二\"},"
                + "{\"uid\":3,\"nickname\":\"三\"},{\"uid\":4,\"nickname\":\"四\"}]}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRankActivity.class)
                .putExtra("LiveRankActivity:key_userid", 4321);
        LiveRankActivity activity = Robolectric.buildActivity(LiveRankActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is tested for null before its count, because it may not be set when the loop
        // begins.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The request list serves as the failure message; the path carries the user id 4321 from
        // the intent.
        assertTrue(server.requests.toString(), server.received("GET /public/user/contribute/4321"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Until it is measured and laid out, the RecyclerView has no child views to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        // Child 0 is the header showing the first user, and child 1 is the row for the fourth.
        assertEquals("一", ((TextView) list.getChildAt(0).findViewById(R.id.name_first)).getText().toString());
        assertEquals("四", ((TextView) list.getChildAt(1).findViewById(R.id.username)).getText().toString());
    }
}
