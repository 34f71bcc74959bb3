/*
 * Robolectric test of an unpaid order. ARouter is asked to open /friend/orderpay for order o9, the
 * recorded start is taken with SkillTraitEditActivityTest.nextStarted, and the activity is built
 * from that intent. The screen loads the order from the "qm" server. The test checks the total,
 * status and seller nickname, then that the pay button opens a payment dialog that is showing.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.sh.sc.friend.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An unpaid order (/friend/orderpay, opened by the web page's pay call): loaded, shown, and its payment sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderPaymentActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void loadsTheOrderAndOffersItsPayment() throws Exception {
        // num 2 at price 50 gives the 100钻石 shown, and status 1 reads as 待付款. The nickname
        // displayed is the anchor's, not the user's.
        server = new LocalApiServer("qm", r -> "{\"code\":0,\"data\":{\"status\":1,\"num\":2,\"price\":50,\"order_id\":\"o9\","
                + "\"user\":{\"nickname\":\"买家\"},\"anchor\":{\"uid\":12,\"nickname\":\"贝贝\",\"vip\":1}}}");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/friend/orderpay").withString("ORDER_ID", "o9").navigation(app);
        Intent started = SkillTraitEditActivityTest.nextStarted(app);
        PlaceOrderPaymentActivity activity = Robolectric.buildActivity(PlaceOrderPaymentActivity.class, started).setup().get();
        // Polls until the price view has text, up to 200 times 25 ms apart, idling the looper each
        // time, because the order arrives after setup returns.
        for (int i = 0; i < 200 && ((TextView) activity.findViewById(R.id.tv_price)).length() == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(server.requests.toString(), server.received("GET /x/billing/play/order/o9"));
        assertEquals("100钻石", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("贝贝", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_pay_bt).getVisibility());

        activity.findViewById(R.id.tv_pay_bt).performClick();
        assertNotNull(activity.getPaymentDialog());
        assertTrue(activity.getPaymentDialog().isShowing());
    }
}
