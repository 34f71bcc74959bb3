/*
 * Launches OtherFollowActivity with OtherFollowActivity:uid 4321, and no signed-in user, against a
 * server that returns the given body for every request. It checks the follow-list request for that
 * uid and then either the listed rows or the empty view. open waits for the first request of any
 * kind, then pumps the main looper for 20 rounds.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** A user's follow list, opened from the user's page, loads that user's follows and lists them. */
@RunWith(RobolectricTestRunner.class)
public class OtherFollowActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private OtherFollowActivity open(String answer) throws Exception {
        // Every request gets the same answer, whatever its path.
        server = new LocalApiServer("sy", r -> answer);
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFollowActivity.class)
                .putExtra("OtherFollowActivity:uid", 4321);
        OtherFollowActivity activity = Robolectric.buildActivity(OtherFollowActivity.class, intent).setup().get();
        // Waits up to 5 s for any request at all, since the follow list is the only call the
        // assertions need.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void listsTheFollowsOfTheUser() throws Exception {
        OtherFollowActivity activity = open("{\"code\":0,\"data\":{\"total\":2,\"list\":["
                + "{\"uid\":7,\"nickname\":\"阿青\"},{\"uid\":8,\"nickname\":\"小舟\"}]}}");
        // The request carries the uid from the extra, not a signed-in user's uid, with page=1
        // among other parameters.
        assertTrue(server.requests.toString(), server.received("GET /public/user/follow/4321?", "&page=1&"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Layout on a fixed 1080 × 1920 area creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        // Only requires the nickname to appear in the name text; the text itself is the failure
        // message.
        assertTrue(name.getText().toString(), name.getText().toString().contains("阿青"));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        // A total of 0 with an empty list shows empty_view.
        OtherFollowActivity activity = open("{\"code\":0,\"data\":{\"total\":0,\"list\":[]}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
