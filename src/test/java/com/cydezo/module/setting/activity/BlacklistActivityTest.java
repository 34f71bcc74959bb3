/*
 * Opens BlacklistActivity against a server that gives every request the same answer, then checks
 * the first-page request and what the list shows. open waits for the first request to arrive and
 * idles the main looper for about a second so the answer is applied. It then lays out the
 * RecyclerView at 1000×1000 so view holders exist. A one-user page must produce one row whose name
 * starts with Ann; an error answer must leave the adapter empty.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.setting.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The blacklist screen loads the blocked users page by page and lists them. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private RecyclerView open(String answer) throws Exception {
        server = new LocalApiServer("sy", r -> answer);
        ApiManager.clearCache();
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Sleeps without pumping the looper, since only the server's request list is polled; the
        // limit is 200 waits of 25 ms.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        // A fixed 40 rounds after the request, so the answer can come back and be posted to the
        // main thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Without a measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void listsTheBlockedUsersOfTheFirstPage() throws Exception {
        RecyclerView list = open("{\"code\":0,\"data\":{\"total\":1,\"list\":[{\"uid\":7,\"nickname\":\"Ann\",\"description\":\"hi\"}]}}");
        // The & on both sides means page=1 must sit between other query parameters.
        assertTrue(server.requests.toString(), server.received("GET /user/block/list?", "&page=1&"));
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        // startsWith leaves room for anything the row adds after the nickname.
        assertTrue(name, name.startsWith("Ann"));
    }

    @Test
    public void aFailedPageLeavesTheListEmpty() throws Exception {
        RecyclerView list = open("{\"code\":500,\"message\":\"busy\"}");
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
