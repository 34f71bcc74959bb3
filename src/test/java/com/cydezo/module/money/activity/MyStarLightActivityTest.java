/*
 * Starts MyStarLightActivity against a local API server that answers by request line. The
 * user/rich/info request gets a wallet with 1200 starlight, 12.5 taken out today and 300.0 in
 * total, and every other request gets an empty list. The test pumps the main looper until the
 * balance view has text. It then checks that the info request went out and that all three numbers
 * are shown, the two withdrawals with a 元 suffix.
 */
package com.cydezo.module.money.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.money.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The starlight wallet shows the balance and what was withdrawn, from user/rich/info. */
@RunWith(RobolectricTestRunner.class)
public class MyStarLightActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheStarlightBalanceAndTheWithdrawals() throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/rich/info")
                ? "{\"code\":0,\"data\":{\"starlight\":1200,\"takeoutToday\":12.5,\"takeoutTotal\":300.0}}"
                : "{\"code\":0,\"data\":{\"list\":[]}}");
        // The cache is cleared after the server starts and before the activity is built, the order
        // every test in these files keeps whenever it starts a server.
        ApiManager.clearCache();
        MyStarLightActivity activity = Robolectric.buildActivity(MyStarLightActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.my_startlight);
        // The answer arrives asynchronously, so the loop sleeps 25 ms and drains posted
        // main-thread work until the balance is filled in, giving up after 200 rounds, about five
        // seconds.
        for (int i = 0; i < 200 && balance.getText().length() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.received("GET /user/rich/info"));
        assertEquals("1200", balance.getText().toString());
        // The withdrawals keep the decimal form of the JSON numbers: 12.5 shows as 12.5元, and
        // 300.0 shows as 300.0元, not 300元.
        assertEquals("12.5元", ((TextView) activity.findViewById(R.id.takeout_today)).getText().toString());
        assertEquals("300.0元", ((TextView) activity.findViewById(R.id.takeout_total)).getText().toString());
    }
}
