/*
 * Opens the show room against a LocalApiServer that answers the balance and the medal check and
 * fails every other call. One test checks the room ids and the coin view. With a signed-in viewer,
 * the other tests open the landscape gift list and the gift panel. openSignedIn stores a login in
 * UserInfoCache before building the activity. tearDown closes the server and logs out, so neither
 * the server nor the sign-in carries into the next test.
 */
package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListPresenterContract;
import com.sh.sc.session.model.LoginData;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The show room opens with the room id of its intent and outlives failing API calls; its gift panels open. */
@RunWith(RobolectricTestRunner.class)
public class RecreationLiveActivityTest {
    /**
     * Each test creates the server before opening the activity; tearDown closes it.
     */
    private LocalApiServer server;

    /** The balance and the anchor's medal (not owned) answer; every other call fails. */
    private static String answer(String request) {
        if (request.contains("x/room/get_rich")) {
            return "{\"code\":0,\"data\":{\"diamond\":25000}}";
        }
        if (request.contains("x/room/get_honor_single")) {
            // own:false means the viewer lacks the anchor's medal, which leads the gift panel to
            // show the fan-club intro.
            return "{\"code\":0,\"data\":{\"own\":false}}";
        }
        // Every other call fails with code 500, so the room must stay usable while those calls
        // fail.
        return "{\"code\":500,\"message\":\"busy\"}";
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // Clears the login that openSignedIn stored, because UserInfoCache is shared across tests.
        UserInfoCache.logout();
    }

    @Test
    public void opensTheRoomOfItsIntent() throws Exception {
        server = new LocalApiServer(null, RecreationLiveActivityTest::answer);
        ApiManager.clearCache();
        // The string extra "no" of "2002" ends up as the int 2002 from getRoomNo.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecreationLiveActivity.class)
                .putExtra("anchorUid", 1001).putExtra("no", "2002");
        RecreationLiveActivity activity = Robolectric.buildActivity(RecreationLiveActivity.class, intent).setup().get();
        // Pumps a fixed 40 × 25 ms, about 1 s, because no single request marks the room as ready.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1001, activity.getRoomViewModel().getRoomId());
        assertEquals(2002, activity.getRoomViewModel().getRoomNo());
        assertTrue(activity.findViewById(R.id.coin_container_view).isShown());
        // The request list is the failure message, so a failing run shows what was sent.
        assertTrue(server.requests.toString(), !server.requests.isEmpty());
    }

    @Test
    public void aSignedInViewerOpensTheLandscapeGiftList() throws Exception {
        server = new LocalApiServer(null, RecreationLiveActivityTest::answer);
        ApiManager.clearCache();
        RecreationLiveActivity activity = openSignedIn();

        // Shows the landscape gift list through the controller registered under View2.
        activity.getController(GiftBagListPresenterContract.View2.class).show();
        // Gives the list 20 × 25 ms to lay out before its container is checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.findViewById(R.id.cl_hor_hor_gift_list).isShown());
    }

    @Test
    public void theGiftPanelOfAViewerWithoutTheMedalShowsTheFanClubIntro() throws Exception {
        server = new LocalApiServer(null, RecreationLiveActivityTest::answer);
        ApiManager.clearCache();
        RecreationLiveActivity activity = openSignedIn();

        activity.getController(GiftBagListContract.GiftListUserView.class).showGiftPanel(null, false);
        // Waits up to 1 s for the medal request, then idles once more after 100 ms so its reply
        // can update the panel.
        for (int i = 0; i < 40 && !server.received("GET /x/room/get_honor_single"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.findViewById(R.id.rl_gift_tab_layout).isShown());
        // With own:false, the detail line is the fan-club intro text.
        assertEquals("一次性送出10钻石及以上礼物，即可成为主播真爱团成员",
                ((TextView) activity.findViewById(R.id.gif_list_detail)).getText().toString());
        assertTrue(activity.findViewById(R.id.ll_gif_introduction).isShown());

        // Reopened on the bag: without noble gifts there is no noble tab, so the bag is the second tab.
        GiftBagViewRegistry.get(activity).showPropTab();
        // Reopening after showPropTab selects the bag tab rather than the panel's first tab.
        activity.getController(GiftBagListContract.GiftListUserView.class).showGiftPanel(null, false);
        // Tab positions count from 0, so 1 is the second tab.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab_layout_gift_list)).getSelectedTabPosition());
    }

    /**
     * The login is stored before the activity is built, so the room sees a signed-in viewer with
     * user id 7 from its creation. The intent extras match those of opensTheRoomOfItsIntent.
     */
    private static RecreationLiveActivity openSignedIn() {
        LoginData login = new LoginData();
        login.sid = "session";
        login.token = "token";
        login.userInfo = new User(7, "nick");
        UserInfoCache.onLoginSuccess(login);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecreationLiveActivity.class)
                .putExtra("anchorUid", 1001).putExtra("no", "2002");
        return Robolectric.buildActivity(RecreationLiveActivity.class, intent).setup().get();
    }
}
