/*
 * Opens the silenced-users record for anchor 55 against a local server whose single answer each
 * test picks, then checks the list and the empty note. The open helper waits for the first request
 * before settling, so the views are read after the answer has had time to be handled.
 */
package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.module.awesome.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The silenced users of the anchor's room are listed with who silenced them; none shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class SilencedRecordActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private SilencedRecordActivity open(String answer) throws Exception {
        server = new LocalApiServer("sy", r -> answer);
        ApiManager.clearCache();
        SilencedRecordActivity activity = Robolectric.buildActivity(SilencedRecordActivity.class,
                Screens.start(ARouter.getInstance().build("/awesome/silenced").withInt("anchorUid", 55))).setup().get();
        // Waits up to about 5 s (200 sleeps of 25 ms) for the first request; Screens.settle(300)
        // then gives the answer time to reach the views.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        Screens.settle(300);
        return activity;
    }

    @Test
    public void listsTheSilencedUsers() throws Exception {
        SilencedRecordActivity activity = open("{\"code\":0,\"data\":{\"list\":[{\"user\":{\"uid\":9,\"nickname\":\"小明\"},"
                + "\"opUser\":{\"uid\":3,\"nickname\":\"房管\"},\"dateline\":1500000000}],\"total\":1}}");
        // The anchorUid extra reaches the server as owid, and the first page is asked for.
        assertTrue(server.received("GET /user/room/gag_list?", "owid=55", "page=1"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getChildCount());
        assertEquals("小明", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("房管", ((TextView) list.getChildAt(0).findViewById(R.id.admin)).getText().toString());
        // With rows shown, the note is INVISIBLE rather than GONE, so the check is for that exact
        // value.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void noneShowsTheEmptyNote() throws Exception {
        SilencedRecordActivity activity = open("{\"code\":0,\"data\":{\"list\":[],\"total\":0}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        // An empty list gives zero adapter items as well as the visible note.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
