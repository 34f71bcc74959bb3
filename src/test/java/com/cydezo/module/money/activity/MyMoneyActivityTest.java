package com.cydezo.module.money.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.money.R;

import java.util.function.BooleanSupplier;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The wallet: balance and recharge steps; a chosen step is ordered and the payment app's answer reported. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private MyMoneyActivity open() throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/rich/get") ? "{\"code\":0,\"data\":{\"diamond\":350}}"
                : r.startsWith("GET /user/rich/payment")
                ? "{\"code\":0,\"data\":{\"payment\":[{\"id\":11,\"diamond\":60,\"payMoney\":600},{\"id\":12,\"diamond\":300,\"payMoney\":3000}]}}"
                : r.startsWith("POST /user/pay/order") ? "{\"code\":0,\"data\":{\"orderId\":\"o77\",\"credential\":\"\"}}"
                : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        MyMoneyActivity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.pay_list);
        await(() -> list.getChildCount() == 3);
        return activity;
    }

    @Test
    public void aChosenStepIsOrderedAndAFailedPaymentIsReported() throws Exception {
        MyMoneyActivity activity = open();
        assertEquals("350", ((TextView) activity.findViewById(R.id.my_diamond)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.pay_list);
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_pay_wechat).performClick();
        await(() -> server.received("POST /user/pay/result"));
        assertTrue(server.requests.toString(), server.received("POST /user/pay/order", "pid=12", "payment=wx"));
        // an empty credential is a failed payment
        assertTrue(server.requests.toString(), server.received("POST /user/pay/result", "orderId=o77", "status=0"));
    }

    @Test
    public void theCustomRowWithoutAnAmountOrdersNothing() throws Exception {
        MyMoneyActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.pay_list);
        list.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btn_pay_alipay).performClick();
        await(() -> true);
        assertFalse(server.requests.toString(), server.received("POST /user/pay/order"));
    }
}
