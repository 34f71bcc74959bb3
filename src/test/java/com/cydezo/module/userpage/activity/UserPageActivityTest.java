/*
 * Serves a canned profile for uid 4321 from a local server, opens the user page through its
 * newIntent factory and polls the main looper until the nickname arrives. It then checks that the
 * profile request was made, that the name is shown and that the bottom bar is visible.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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

/** A user's page opens for a uid: it asks for that user's profile, shows the name and the follow and message bar. */
@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {
    /**
     * Created inside the test and closed after it, so each run gets its own server.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void opensForTheUserAndAsksForTheProfile() throws Exception {
        // Only the GET for uid 4321 gets the full user object; every other request gets an empty
        // list, so other calls the page makes still succeed.
        server = new LocalApiServer("sy", r -> r.startsWith("GET /public/user/info/4321")
                ? "{\"code\":0,\"data\":{\"uid\":\"4321\",\"nickname\":\"小鹿\",\"no\":\"88\",\"authed\":\"0\",\"diamond\":\"0\",\"emotion\":\"0\",\"fans\":\"0\",\"fight\":\"0\",\"follows\":\"0\",\"gender\":\"0\",\"isblock\":\"0\",\"isfollow\":\"0\",\"level\":\"0\",\"noType\":\"0\",\"paymentMedal\":\"0\",\"rider\":\"0\",\"starlight\":\"0\",\"status\":\"0\",\"verified\":\"0\",\"noble\":{\"level\":\"0\",\"weight\":\"0\",\"status\":\"0\"},\"contribute\":[]}}"
                : "{\"code\":0,\"data\":{\"list\":[]}}");
        ApiManager.clearCache();
        UserPageActivity activity = Robolectric.buildActivity(UserPageActivity.class,
                UserPageActivity.newIntent(RuntimeEnvironment.getApplication(), 4321)).setup().get();
        TextView name = activity.findViewById(R.id.profile_username);
        // Up to 200 rounds of 25 ms, about five seconds. The sleep lets the reply arrive off the
        // main thread, and idleMainLooper runs the callbacks it posts. The loop ends as soon as
        // the name appears.
        for (int i = 0; i < 200 && !name.getText().toString().contains("小鹿"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The request log is the failure message, so a wrong path shows what was actually asked
        // for.
        assertTrue(server.requests.toString(), server.received("GET /public/user/info/4321"));
        // The name view holds the nickname followed by one space.
        assertEquals("小鹿 ", name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_opeator).getVisibility());
    }
}
