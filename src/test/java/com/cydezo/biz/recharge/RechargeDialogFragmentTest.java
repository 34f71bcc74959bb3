/*
 * Shows the recharge panel against a LocalApiServer that serves two payment tiers and an order,
 * then presses confirm without choosing a tier. The test checks that the first tier is ordered by
 * WeChat for owner 42, that a toast asks for WeChat, and that the panel stays open.
 */
package com.cydezo.biz.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.live.R;
import com.cydezo.biz.recharge.fragment.RechargeDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls for up to about two seconds until the server has seen the request, then waits 100 ms
     * more and runs the main looper so the reply's callback is applied before the test goes on.
     */
    private void await(String request) throws Exception {
        for (int i = 0; i < 100 && !server.received(request); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFirstTierIsOrderedAndStaysUnpaidWithoutWeChat() throws Exception {
        // The reply is chosen by path: two tiers for rich/payment, an order with id o1 for
        // pay/order, and an empty success for anything else.
        server = new LocalApiServer(null, r -> r.contains("rich/payment")
                ? "{\"code\":0,\"data\":{\"payment\":[{\"id\":1,\"diamond\":60,\"payMoney\":600},{\"id\":2,\"diamond\":300,\"payMoney\":3000}]}}"
                : r.contains("pay/order") ? "{\"code\":0,\"data\":{\"orderId\":\"o1\",\"credential\":\"{}\"}}" : "{\"code\":0,\"data\":{}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // 42 is the owner id; it comes back as owid=42 in the order request.
        RechargeDialogFragment.newInstance(42, "honor", false, 100).show(fm, "recharge");
        fm.executePendingTransactions();
        // Waits for the tier list so that the confirm click acts on the loaded tiers.
        await("GET /user/rich/payment");

        RechargeDialogFragment dialog = (RechargeDialogFragment) fm.findFragmentByTag("recharge");
        // No tier is clicked first, so the order uses the first tier, 60 diamonds, as the later
        // check requires.
        dialog.getView().findViewById(R.id.tv_confirm_recharge).performClick();
        await("POST /user/pay/order");

        assertTrue(server.received("POST /user/pay/order", "diamond=60", "payment=wx", "owid=42"));
        // WeChat is not installed: the user is asked to install it and nothing is paid
        assertEquals("请先安装微信", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The panel is still held by the manager after the unpaid order.
        assertNotNull(fm.findFragmentByTag("recharge"));
    }
}
