/*
 * Tests for MyStarlightActivity with StrategyConfig's starlightEnabled switched on before launch;
 * tearDown switches it back off. The server answers amount-list requests with AMOUNTS and any
 * other request with the log body passed to open. open waits until two requests are logged, the
 * amounts and the first log page, then pumps the main looper. The tests check the balance, the
 * rate, which action rows show and the log list or its no-data view.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.module.userpage.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** My starlight: the balance and rates from amount-list, and the withdraw log page by page. */
@RunWith(RobolectricTestRunner.class)
public class MyStarlightActivityTest {
    /**
     * exchangeOpen 1 shows the exchange row and withdrawOpen 0 hides the withdraw row. divide
     * 0.457 is shown as 45%, so 45.7 is cut down, not rounded.
     */
    private static final String AMOUNTS = "{\"code\":0,\"data\":{\"exchangeOpen\":1,\"withdrawOpen\":0,"
            + "\"starlight\":{\"leftStarlight\":1200,\"exchange\":10,\"divide\":0.457,\"withStarlight\":300,\"exchangeStarlight\":50}}}";
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        // Resets the flag that open sets on the shared StrategyConfig instance.
        StrategyConfig.getInstance().starlightEnabled = false;
    }

    private MyStarlightActivity open(String log) throws Exception {
        server = new LocalApiServer("qm", r -> r.contains("amount-list") ? AMOUNTS : log);
        ApiManager.clearCache();
        StrategyConfig.getInstance().starlightEnabled = true;
        MyStarlightActivity activity = Robolectric.buildActivity(MyStarlightActivity.class).setup().get();
        // Waits on a count of two logged requests, not on a named path, so the order of the two
        // calls does not matter.
        for (int i = 0; i < 200 && server.requests.size() < 2; i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private String text(MyStarlightActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBalanceAndTheWithdrawLog() throws Exception {
        MyStarlightActivity activity = open("{\"code\":0,\"data\":[{\"channel\":4,\"action\":1,\"val\":100,\"dateline\":\"2026-12-01\"}]}");
        // The first log page is requested with page=0, limit=20 and channel=2.
        assertTrue(server.requests.toString(), server.received("GET /g/withdraw/starlight?page=0&limit=20&channel=2"));
        assertEquals("1200", text(activity, R.id.tv_starlight_balance));
        assertEquals("(分成比例:45%)", text(activity, R.id.tv_starlight_rate));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_withdraw_starlight).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_exchange_diamonds).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_withdraw_detail);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // A log of one entry gives two adapter items, so the adapter holds one item beyond the
        // entries.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("提现", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // The entry with channel 4 and action 1 is titled "提现", and its val of 100 shows as
        // "+100星光".
        assertEquals("+100星光", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());
    }

    @Test
    public void anEmptyLogShowsNoData() throws Exception {
        // An empty data array shows tv_no_data and hides the detail block.
        MyStarlightActivity activity = open("{\"code\":0,\"data\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_withdraw_detail).getVisibility());
    }
}
