/*
 * Opens the buy-guard screen for room 42, taps buy on the first guard page and checks what each
 * server answer leads to. Code 0 shows a toast naming the guard, and code 10 shows the
 * diamond-shortage dialog. Both tests go through the same buy helper, which also asserts the gift
 * request.
 */
package com.cydezo.module.buy_guard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.widget.GuardView;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Buying a guard sends it as a gift to the room's anchor; a diamond shortage offers a top-up. */
@RunWith(RobolectricTestRunner.class)
public class BuyGuardActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Opens the screen for room 42 and buys one month of the first page's guard. */
    private void buy(String answer) throws Exception {
        server = new LocalApiServer("sy", r -> answer);
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyGuardActivity.class)
                .putExtra("intent_change_room_id", "42");
        BuyGuardActivity activity = Robolectric.buildActivity(BuyGuardActivity.class, intent).setup().get();
        // The pager's first child is a GuardView whose last child is its buy button.
        ViewGroup page = (GuardView) ((ViewPager) activity.findViewById(R.id.guard_viewpage)).getChildAt(0);
        ((Button) page.getChildAt(page.getChildCount() - 1)).performClick();
        // First waits up to about 5 s for the request without idling, then idles the main looper
        // 40 times over about 1 s so the answer's toast or dialog appears.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // The guard goes out as one gift, gid 119, with the room id 42 as toUid.
        assertTrue(server.requests.toString(),
                server.received("POST /user/gift/send", "toUid=42", "gid=119", "count=1"));
    }

    @Test
    public void aBoughtGuardIsConfirmed() throws Exception {
        buy("{\"code\":0,\"message\":\"\",\"data\":{}}");
        // The toast's view is itself a TextView holding the guard's length and name.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("1个月的守护者", ((TextView) toast).getText().toString());
    }

    @Test
    public void code10OffersTheDiamondTopUp() throws Exception {
        buy("{\"code\":10,\"message\":\"no diamonds\",\"data\":{}}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is read from the standard android.R.id.message view.
        assertTrue(dialog.isShowing());
        assertEquals("钻石余额不足", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
