/*
 * Drives the skill booking screen against a LocalApiServer whose answers are keyed on the request
 * line's prefix. open routes to the screen with a seller id and a skill JSON, then waits for its
 * start-up requests. Each test then places an order, which posts the cart and then the checkout.
 * On success it opens PlaceOrderSuccessActivity with the total and finishes. When checkout answers
 * with an error code, it fetches payment data and shows the recharge sheet instead.
 */
package com.sh.sc.friend.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Booking a skill (/friend/placeorder): service time from the seller's hours, count, order, diamond checkout, success page. */
@RunWith(RobolectricTestRunner.class)
public class SkillPlaceOrderActivityTest {
    /**
     * Created in open and closed after each test, so every test must call open first.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Waits up to 200 polls of 25 ms, about five seconds, for the server to have seen the given
     * number of requests, then pumps the main looper 20 times so the responses' callbacks run on
     * the UI thread.
     */
    private void settle(int requests) throws Exception {
        for (int i = 0; i < 200 && server.requests.size() < requests; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private SkillPlaceOrderActivity open(String checkout) throws Exception {
        // Answers are chosen by prefix, so anything unlisted gets an empty success body.
        server = new LocalApiServer(null, r -> {
            // The seller's hours for today span the whole day, so a service time for today can
            // always be offered.
            if (r.startsWith("GET /user/takeOrder/time")) {
                return "{\"code\":0,\"data\":{\"today\":{\"date\":\"2026-12-16\",\"start_time\":\"00:00\",\"end_time\":\"24:00\"}}}";
            }
            // The user info lookup is answered with a non-zero code; the booking flow is expected
            // to go on regardless.
            if (r.startsWith("GET /public/user/info")) {
                return "{\"code\":404,\"message\":\"gone\"}";
            }
            if (r.startsWith("POST /x/billing/play/checkout")) {
                return checkout;
            }
            // The cart answer supplies order id o77, which the checkout request must then carry.
            return r.startsWith("POST /x/billing/play/cart") ? "{\"code\":0,\"data\":{\"order_id\":\"o77\"}}" : "{\"code\":0,\"data\":{}}";
        });
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/friend/placeorder").withInt("USER_ID", 12)
                .withString("SKILL_INFO", "{\"skill_id\":4,\"config_id\":2,\"name\":\"王者\",\"price\":50,\"unit\":\"局\"}").navigation(app);
        // The routed intent is taken before anything else is started, so nextStarted sees only
        // this screen.
        Intent started = SkillTraitEditActivityTest.nextStarted(app);
        // The success page is later started without a context, so ARouter's stored Application is
        // pointed at this test's app; otherwise the start would not be seen by nextStarted on this
        // app.
        SkillTraitEditActivityTest.routeWithoutContextFrom(app);
        SkillPlaceOrderActivity activity = Robolectric.buildActivity(SkillPlaceOrderActivity.class, started).setup().get();
        // The screen makes three requests on start-up, including the hours request checked below.
        settle(3);
        return activity;
    }

    @Test
    public void ordersTwoRoundsAndPaysInDiamonds() throws Exception {
        SkillPlaceOrderActivity activity = open("{\"code\":0,\"data\":{}}");
        Application app = activity.getApplication();
        assertTrue(server.requests.toString(), server.received("GET /user/takeOrder/time?", "owid=12"));
        assertEquals("王者", ((TextView) activity.findViewById(R.id.tv_skill_name)).getText().toString());
        // The price and the unit are joined as price, diamonds, slash, unit.
        assertEquals("50钻石/局", ((TextView) activity.findViewById(R.id.tv_price_unit)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_place_order_time)).getText().toString().startsWith("今天"));

        // The count starts at 1, so one press makes it 2 and the total is 2 × 50 = 100 diamonds.
        activity.findViewById(R.id.tv_increase).performClick();
        assertEquals("100钻石", ((TextView) activity.findViewById(R.id.tv_total_dimand)).getText().toString());
        activity.findViewById(R.id.bt_place_order).performClick();
        // Five requests: the three from start-up plus the cart and the checkout.
        settle(5);
        // The date sent is the one from the hours answer, so the chosen time is today's.
        assertTrue(server.requests.toString(), server.received("POST /x/billing/play/cart", "owid=12", "skill_id=4", "num=2", "datetime=2026-12-16"));
        assertTrue(server.requests.toString(), server.received("POST /x/billing/play/checkout", "order_id=o77"));
        Intent success = SkillTraitEditActivityTest.nextStarted(app);
        assertEquals(PlaceOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success page receives the same total shown on the screen, 100.
        assertEquals(100, success.getIntExtra("TOTAL_ZS", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortBalanceOpensTheRechargeSheet() throws Exception {
        // A non-zero checkout code is taken as a short balance.
        SkillPlaceOrderActivity activity = open("{\"code\":99,\"message\":\"钻石不足\"}");
        activity.findViewById(R.id.bt_place_order).performClick();
        // Six requests: the five of a normal order plus the payment data request.
        settle(6);
        assertTrue(server.requests.toString(), server.received("GET /user/rich/payment"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Nothing in the answers gives a balance, so the sheet shows zero diamonds.
        assertEquals("0钻石", ((TextView) sheet.findViewById(R.id.tv_balance)).getText().toString());
        // The screen stays open behind the sheet instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
