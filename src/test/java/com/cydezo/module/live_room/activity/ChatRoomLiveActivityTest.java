package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module_live_room.R;
import com.live.stream.utils.Logs;
import com.live.zego.ZegoManagerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The chat room opens with the room id of its intent, shows its layout, and outlives failing API calls. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream.utils", shadows = ZegoManagerTest.ShadowLogs.class)
public class ChatRoomLiveActivityTest {
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void opensTheRoomOfItsIntent() throws Exception {
        Logs.sdkVer = "1.0.0"; // the shadowed static initializer leaves it unset
        // the balance is answered (the combo button reads it without a check); every other call fails
        server = new LocalApiServer(null, r -> r.contains("/get_rich") ? "{\"code\":0,\"data\":{\"diamond\":5}}"
                : "{\"code\":500,\"message\":\"busy\"}");
        ApiManager.clearCache();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomLiveActivity.class)
                .putExtra("anchorUid", 1001).putExtra("no", "2002");
        ChatRoomLiveActivity activity = Robolectric.buildActivity(ChatRoomLiveActivity.class, intent).setup().get();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("1001", activity.getRoomId());
        assertEquals(1001, activity.getRoomViewModel().getRoomId());
        assertEquals(2002, activity.getRoomViewModel().getRoomNo());
        assertTrue(activity.findViewById(R.id.chat_room_default_bg).isShown());
        assertTrue(server.requests.toString(), !server.requests.isEmpty());
    }
}
