/*
 * Signs in a cached user with 35 withdrawable starlight, routes to /setting/about/host/info and
 * builds HostInfoActivity. The server answers income_detail with 120 and playHistory with the
 * test's own body. open waits for three requests, then settles 500 ms for the answers to land. The
 * page must show the cached 35 as 35星光, ask for income from the first day of the current month,
 * send the history request, and show 当月星光120 and the month's time; a missing allTimeLength must
 * show 0.
 */
package com.cydezo.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.Screens;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.module.setting.R;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host page (/setting/about/host/info, the mine tab's host row): starlight, this month's totals. */
@RunWith(RobolectricTestRunner.class)
public class HostInfoActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private HostInfoActivity open(String history) throws Exception {
        // The starlight figure on the page comes from this cached user, since no server answer
        // carries withdrawStarlight.
        UserInfoCache.saveUser(JsonUtil2.fromJson("{\"uid\":7,\"nickname\":\"me\",\"rich\":{\"withdrawStarlight\":35}}", User.class));
        UserInfoCache.saveSession("s7");
        // Matched with contains rather than startsWith, so the method and path prefix don't
        // matter; anything else gets an empty data object.
        server = new LocalApiServer("sy", r -> r.contains("income_detail")
                ? "{\"code\":0,\"data\":{\"starlight\":{\"total\":120}}}"
                : r.contains("playHistory") ? history : "{\"code\":0,\"data\":{}}");
        ApiManager.clearCache();
        Intent started = Screens.start(ARouter.getInstance().build("/setting/about/host/info"));
        HostInfoActivity activity = Robolectric.buildActivity(HostInfoActivity.class, started).setup().get();
        // Sleeps until at least three requests have arrived or 200 rounds of 25 ms have passed.
        for (int i = 0; i < 200 && server.requests.size() < 3; i++) {
            Thread.sleep(25);
        }
        Screens.settle(500);
        return activity;
    }

    private static String text(HostInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStarlightAndThisMonthsTotals() throws Exception {
        HostInfoActivity activity = open("{\"code\":0,\"data\":{\"allTimeLength\":\"3h\"}}");
        assertEquals("35星光", text(activity, R.id.tv_host_mystarlight_no));
        // The first day of the current month in ISO form; a run on the 17th asks from the 1st of
        // that month.
        String month = LocalDate.now().withDayOfMonth(1).toString();
        assertTrue(server.requests.toString(), server.received("GET /user/rich/income_detail?", "from=" + month));
        // The fragment is matched against the raw request line as sent, still URL-encoded.
        assertTrue(server.requests.toString(), server.received("POST /room/playHistory", "size%5C%22%3A10"));
        assertEquals("当月星光120", text(activity, R.id.gift_number_tv));
        assertEquals("当月时长:3h", text(activity, R.id.time_number_tv));
    }

    @Test
    public void noBroadcastTimeShowsZero() throws Exception {
        HostInfoActivity activity = open("{\"code\":0,\"data\":{}}");
        // With no allTimeLength in the data, the label falls back to 0.
        assertEquals("当月时长:0", text(activity, R.id.time_number_tv));
    }
}
