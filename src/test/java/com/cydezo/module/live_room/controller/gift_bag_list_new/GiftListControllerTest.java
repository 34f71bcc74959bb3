/*
 * Drives a full chat room activity against a local HTTP server to check the gift panel opened from
 * the mic list. The test signs a user in and starts the room with an anchor uid and a room number.
 * It then reports the first frame so that the room info loads from the fake server, and opens the
 * panel for the owner taken from that info. Finally it checks that the panel is visible, lists and
 * checks only the owner, disables select-all and refuses to uncheck the last recipient.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.activity.ChatRoomLiveActivity;
import com.cydezo.module.live_room.adapter.AnchorOnlineAdapter;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.LoginData;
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

import java.util.ArrayList;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The chat room's gift panel: opened for a user on the mic list, with the room owner as the one recipient. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.live.stream.utils", shadows = ZegoManagerTest.ShadowLogs.class)
public class GiftListControllerTest {
    /**
     * Created inside the test and closed in tearDown, which also signs the user out so no login
     * carries into another test.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        UserInfoCache.logout();
        server.close();
    }

    /**
     * Each round sleeps 25 ms so that work on other threads, such as HTTP calls to the local
     * server, can finish. It then runs the main looper's queued tasks so their callbacks reach the
     * views.
     */
    private void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void panelOpensWithTheOwnerAsTheOnlyRecipient() throws Exception {
        Logs.sdkVer = "1.0.0"; // the shadowed static initializer leaves it unset
        // Only the rich and room info paths get success bodies, with room owner uid 1001; every
        // other path gets code 500.
        server = new LocalApiServer(null, r -> r.contains("/get_rich") ? "{\"code\":0,\"data\":{\"diamond\":5}}"
                : r.contains("/x/room/info/get") ? "{\"code\":0,\"data\":{\"uid\":1001,\"lines\":[],\"user\":{\"uid\":1001,\"nickname\":\"host\",\"portrait\":\"\"}}}"
                : "{\"code\":500,\"message\":\"busy\"}");
        ApiManager.clearCache();
        LoginData login = new LoginData(); // the panel opens only for a signed-in user
        login.sid = "s";
        login.token = "t";
        login.userInfo = new User(77, "me");
        UserInfoCache.onLoginSuccess(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomLiveActivity.class)
                .putExtra("anchorUid", 1001).putExtra("no", "2002");
        ChatRoomLiveActivity activity = Robolectric.buildActivity(ChatRoomLiveActivity.class, intent).setup().get();
        idle(10);
        activity.onWindowFocusChanged(true);
        // the stand-in player draws no frame: report the first one, after which the room info is loaded
        activity.getController(RecreationContract.RecreationView.class).getPlayStatusLiveData().setValue(true);
        // Polls at most 80 rounds of at least 25 ms each, about two seconds, and stops as soon as
        // the room info is set.
        for (int i = 0; i < 80 && activity.getRoomViewModel().getRoomInfo() == null; i++) {
            idle(1);
        }
        // On failure the message lists the requests the server received, showing which call never
        // arrived.
        assertNotNull(server.requests.toString(), activity.getRoomViewModel().getRoomInfo());
        User owner = activity.getRoomViewModel().getRoomInfo().user;

        // as ChatRoomMicController does on a click on the owner's seat
        activity.getController(GiftBagListContract.GiftListUserView.class).showUserStreams(owner, new ArrayList<>(), true);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_gift_tab_layout).getVisibility());
        AnchorOnlineAdapter recipients = (AnchorOnlineAdapter) ((RecyclerView) activity.findViewById(R.id.anchor_rev)).getAdapter();
        assertNotNull(recipients);
        // The stream list passed in is empty, so the owner is the single entry and also the only
        // checked one.
        assertEquals(1, recipients.getData().size());
        assertEquals(1001, recipients.getCheckedItems().get(0).getUid());
        // every recipient is checked, so select-all is off
        assertFalse(activity.findViewById(R.id.all_anchor).isEnabled());

        // the last checked recipient cannot be unchecked
        recipients.getOnItemClickListener().onItemClick(recipients, null, 0);
        assertEquals(1, recipients.getCheckedItems().size());
    }
}
