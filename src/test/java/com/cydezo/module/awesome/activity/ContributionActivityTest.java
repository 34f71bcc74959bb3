/*
 * Opens ContributionActivity for user 4321 against a LocalApiServer that returns four
 * contributors, then checks the weekly contribution request and the list layout. The four users
 * become two adapter items: a header holding the top three, and one row for the fourth. The test
 * polls with real sleeps while draining the main looper because the reply arrives over a socket.
 * It then measures and lays out the RecyclerView by hand so that its child views exist to be read.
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

/** An anchor's contribution list (/awesome/contribute): the top three head the list, the rest follow as rows. */
@RunWith(RobolectricTestRunner.class)
public class ContributionActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theTopThreeHeadTheList() throws Exception {
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"total\":4,\"list\":["
                + "{\"uid\":1,\"nickname\":\"一\"},{\"uid\":2,\"nickname\":\"二\"},"
                + "{\"uid\":3,\"nickname\":\"三\"},{\"uid\":4,\"nickname\":\"四\"}]}}");
        // Clears cached API state so that nothing from an earlier test carries over into this
        // request.
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributionActivity.class)
                .putExtra("ContributionActivity:key_userid", 4321);
        ContributionActivity activity = Robolectric.buildActivity(ContributionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Runs up to 200 rounds of 25 ms, about five seconds, and stops as soon as both items are
        // in.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The request list serves as the failure message, showing what was actually sent.
        assertTrue(server.requests.toString(), server.received("GET /public/user/weekcontribute/4321"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Until it is measured and laid out, the RecyclerView has no child views; a 1080 by 1920
        // box is enough for both items.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        // Child 0 is the header showing the first contributor, and child 1 is the row for the
        // fourth.
        assertEquals("一", ((TextView) list.getChildAt(0).findViewById(R.id.name_first)).getText().toString());
        assertEquals("四", ((TextView) list.getChildAt(1).findViewById(R.id.username)).getText().toString());
    }
}
