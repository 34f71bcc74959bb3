/*
 * Drives StarlightExchangeActivity through a local server with three answers. user/rich/info gets
 * 1200 starlight, exchangeConfig gets two steps (100 starlight for 10 diamonds, 500 for 50), and
 * the exchange POST gets whatever answer the test passes in. exchangeFirstStep waits for both
 * rows, checks the balance, taps the first row and waits until the POST is seen; the tests then
 * read the activity's result code. A successful answer must send starlight=100, the first step's
 * price, and set RESULT_OK; an error code must leave RESULT_CANCELED.
 */
package com.cydezo.module.money.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.money.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Starlight exchange: the steps from the server, and a tapped step traded for diamonds. */
@RunWith(RobolectricTestRunner.class)
public class StarlightExchangeActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * The request line picks the answer, checked in order, so any unmatched request gets an empty
     * data object. The method returns once the exchange request has reached the server and the
     * activity has had time to handle the answer.
     */
    private StarlightExchangeActivity exchangeFirstStep(String exchangeAnswer) throws Exception {
        server = new LocalApiServer("sy", r -> r.startsWith("GET /user/rich/info") ? "{\"code\":0,\"data\":{\"starlight\":1200}}"
                : r.startsWith("GET /user/starlight/exchangeConfig")
                ? "{\"code\":0,\"data\":{\"list\":[{\"id\":\"1\",\"diamond\":\"10\",\"starlight\":\"100\"},{\"id\":\"2\",\"diamond\":\"50\",\"starlight\":\"500\"}]}}"
                : r.startsWith("POST /user/starlight/exchange") ? exchangeAnswer : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        StarlightExchangeActivity activity = Robolectric.buildActivity(StarlightExchangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.exchange_list);
        // Two children means both configured steps are bound, so child 0 is the 100-starlight
        // step.
        await(() -> list.getChildCount() == 2);
        assertEquals("1200", ((TextView) activity.findViewById(R.id.my_startlight)).getText().toString());
        list.getChildAt(0).performClick();
        await(() -> server.received("POST /user/starlight/exchange"));
        return activity;
    }

    /**
     * Polls done every 25 ms while draining the main looper, for up to 600 rounds (about 15 s). It
     * then idles 40 more rounds (about a second) so that work following the awaited event, such as
     * handling the server's answer after the request is seen, can finish.
     */
    private void await(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aTappedStepIsExchangedAndTheWalletIsToldToReload() throws Exception {
        StarlightExchangeActivity activity = exchangeFirstStep("{\"code\":0,\"data\":{}}");
        // The request list is the failure message, so a miss shows what was actually sent.
        assertTrue(server.requests.toString(), server.received("POST /user/starlight/exchange", "starlight=100"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedExchangeLeavesNoResult() throws Exception {
        StarlightExchangeActivity activity = exchangeFirstStep("{\"code\":3001,\"message\":\"not enough starlight\"}");
        // RESULT_CANCELED is the result an activity reports when setResult was never called, so a
        // refusal must set nothing or cancel.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
