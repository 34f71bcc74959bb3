/*
 * Starts the lucky red packet settings screen against a local stub and checks its push switch. The
 * screen posts flag=1 to the coin switch endpoint, and the stub's answer decides whether the
 * switch and the stored "lucky_red_packet_push" preference end up on or off. open builds the stub
 * and clears the API cache. It then starts the activity, waits for the first request and drains
 * the main looper before it returns the switch.
 */
package com.sh.sc.luckyredpacket.activitys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.widget.SwitchView;
import com.dravavik.live.luckyredpacket.R;

import tv.fennevel.api.ApiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The lucky red packet push switch starts from the notification setting and sends it (SY user/push/coinswitch). */
@RunWith(RobolectricTestRunner.class)
public class LuckyRedPacketSettingActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * The lambda ignores its request, so every call the screen makes gets this same answer, and
     * one string fixes the outcome of a whole test.
     */
    private SwitchView open(String answer) throws Exception {
        server = new LocalApiServer("sy", r -> answer);
        ApiManager.clearCache();
        LuckyRedPacketSettingActivity activity = Robolectric.buildActivity(LuckyRedPacketSettingActivity.class).setup().get();
        for (int i = 0; i < 200 && server.requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity.findViewById(R.id.switch_push_lucky_redpacket);
    }

    @Test
    public void sendsTheNotificationStateAndKeepsIt() throws Exception {
        SwitchView push = open("{\"code\":0,\"data\":{}}");
        assertTrue(server.requests.toString(), server.received("POST /user/push/coinswitch", "flag=1"));
        assertTrue(push.isOpened());
        assertTrue(PreferenceUtils.getDefault().getBoolean("lucky_red_packet_push"));
    }

    @Test
    public void aRefusedChangeTurnsTheSwitchBack() throws Exception {
        // Code 500 is the refused case, so both the switch and the preference are expected to end
        // up false.
        SwitchView push = open("{\"code\":500,\"message\":\"busy\"}");
        assertFalse(push.isOpened());
        assertFalse(PreferenceUtils.getDefault().getBoolean("lucky_red_packet_push"));
    }
}
