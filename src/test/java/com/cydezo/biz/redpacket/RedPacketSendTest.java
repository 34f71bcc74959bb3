/*
 * Sends a cash red packet from RedPacketSendVerFragment with room limits and a balance of 50,
 * while LocalApiServer answers the send with code 2020. The test checks that the request carries
 * the amount in hundredths together with the room, count and default code, that
 * RedPacketPayVerFragment opens with the amount as typed, and that the send panel is removed.
 * Tear-down clears the saved user as well as closing the server.
 */
package com.cydezo.biz.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.fragment.RedPacketPayVerFragment;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.sh.sc.session.model.RedPacketRoomINormModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;

@RunWith(RobolectricTestRunner.class)
public class RedPacketSendTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        // The current user is a static field, so it is reset to keep this user out of other tests.
        UserInfoCache.currentUser = null;
        server.close();
    }

    @Test
    public void sendingBeyondTheCashBalanceOpensThePayDialog() throws Exception {
        // the send is answered with code 2020: the cash balance is too low
        server = new LocalApiServer("sy", r -> r.contains("cashpacket/send") ? "{\"code\":2020,\"message\":\"余额不足\"}" : "{\"code\":0,\"data\":{}}");
        // A user with uid 7 is saved before the panel opens.
        UserInfoCache.saveUser(new User(7, "nick"));
        // Limits of 100 to 20000, 3 packets, default code hello and a cash balance of 50; the
        // request's num and code come from here.
        RedPacketRoomINormModel room = new RedPacketRoomINormModel();
        room.minmoney = 100;
        room.maxmoney = 20000;
        room.num = 3;
        room.defaultCode = "hello";
        room.cashBalance = 50;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        RedPacketSendVerFragment.newInstance(42, "share", room).show(fm, "send");
        fm.executePendingTransactions();

        RedPacketSendVerFragment send = (RedPacketSendVerFragment) fm.findFragmentByTag("send");
        ((EditText) send.getView().findViewById(R.id.et_red_packet_amount)).setText("3");
        send.getView().findViewById(R.id.btn_red_packet_send).performClick();

        // The pay panel appears only after the 2020 reply, so this polls for up to about two
        // seconds, running the main looper each round.
        for (int i = 0; i < 100 && fm.findFragmentByTag("RedPacketPayVerFragment") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the amount is entered in yuan and sent in hundredths
        assertTrue(server.received("POST /activity/cashpacket/send?", "money=300", "owid=42", "num=3", "code=hello"));
        RedPacketPayVerFragment pay = (RedPacketPayVerFragment) fm.findFragmentByTag("RedPacketPayVerFragment");
        assertNotNull(pay);
        // The pay panel receives the amount as typed, 3, not the 300 that was sent.
        assertEquals(3, pay.requireArguments().getInt("amount"));
        // Runs the pending removal of the send panel before checking that it is gone.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("send"));
    }
}
