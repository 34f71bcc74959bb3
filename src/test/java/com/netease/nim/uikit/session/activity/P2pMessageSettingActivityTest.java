/*
 * Opens the chat settings for account 12 with a server that answers the profile request and
 * accepts everything else, then checks the peer's name. It then taps the report row, picks the
 * third row of the report dialog and checks the report POST. Counting logged requests tells each
 * step when its reply has arrived.
 */
package com.netease.nim.uikit.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.module.nim.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A chat's settings page (opened from the chat's setting button with its account and type): the peer's card and a report. */
@RunWith(RobolectricTestRunner.class)
public class P2pMessageSettingActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** The report row drops a tap within the fast-click interval of the last one of any test: the clock restarts per test. */
    @Before
    public void forgetTheLastClick() throws Exception {
        Field lastClick = ClickUtil2.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    /**
     * Waits up to about five seconds until the server has logged at least the given number of
     * requests. It then drains the main looper for 20 rounds so that replies reach the views.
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

    @Test
    public void showsThePeerAndReportsThem() throws Exception {
        server = new LocalApiServer(null, r -> r.startsWith("GET /public/user/info/12")
                ? "{\"code\":0,\"data\":{\"uid\":\"12\",\"nickname\":\"贝贝\",\"level\":\"0\"}}" : "{\"code\":0,\"data\":{}}");
        // The intent names no component; buildActivity sets it.
        Intent intent = new Intent().putExtra("account", "12").putExtra("type", SessionTypeEnum.P2P);
        P2pMessageSettingActivity activity = Robolectric.buildActivity(P2pMessageSettingActivity.class, intent).setup().get();
        // One request, the profile, is expected by now.
        settle(1);
        assertEquals("贝贝", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());

        activity.findViewById(R.id.rl_report_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's rows are the children of the first view in its content frame; index 2 is
        // the third row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView row = (TextView) rows.getChildAt(2);
        assertEquals("色情低俗", row.getText().toString());
        row.performClick();
        // The report is the second logged request.
        settle(2);
        // The peer's id 12 is sent as both id and report_id, with type 1.
        assertTrue(server.requests.toString(), server.received("POST /user/dynamic/report", "id=12", "report_id=12", "type=1"));
    }
}
