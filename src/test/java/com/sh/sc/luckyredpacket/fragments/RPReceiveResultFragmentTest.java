/*
 * Attaches the result fragment to a bare activity, with a red packet message passed as a JSON
 * string argument. A stub answers the packet's history request, and the test checks the header.
 * The id r1 from the argument appears in the request path, and the category becomes the title. The
 * me.coin of 30 from the response fills the received count, whose block must be visible.
 */
package com.sh.sc.luckyredpacket.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.LocalApiServer;
import com.dravavik.live.luckyredpacket.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The result of a lucky red packet: its history (SY api/laisee/{id}/history) and what this user got. */
@RunWith(RobolectricTestRunner.class)
public class RPReceiveResultFragmentTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void showsTheCoinsThisUserReceived() throws Exception {
        // The stubbed list is empty, so only status and me feed the checks below.
        server = new LocalApiServer("sy", r -> "{\"code\":0,\"data\":{\"status\":1,\"me\":{\"coin\":30},\"list\":[]}}");
        ApiManager.clearCache();
        RPReceiveResultFragment result = new RPReceiveResultFragment();
        Bundle args = new Bundle();
        // The message travels as JSON text under S_RP_MESSAGE_INFO, with only id, category and
        // name given.
        args.putString(RPReceiveResultFragment.S_RP_MESSAGE_INFO, "{\"id\":\"r1\",\"category\":\"福利\",\"name\":\"恭喜\"}");
        result.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        // Waits up to 5 s for the history request, then idles the main looper for about 1 s so the
        // response is shown.
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // r1 sits in the path, matching the id in the argument.
        assertTrue(server.requests.toString(), server.received("GET /api/laisee/r1/history?", "page="));
        View root = result.requireView();
        assertEquals("福利", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("30", ((TextView) root.findViewById(R.id.receive_count)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.recevie_count_block).getVisibility());
    }
}
