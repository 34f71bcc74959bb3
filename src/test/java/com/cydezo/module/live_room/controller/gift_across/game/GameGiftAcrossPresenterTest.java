/*
 * Hosts the game across-gift controller on the across-gift layout, gives it one banner template
 * with id 7 through the config view model, and logs in user 5. Banner notices posted through the
 * socket manager are followed by 20 simulated seconds on the main looper, long enough for queued
 * banners to cross and end. The shield preference decides whether banners from other senders are
 * dropped, leaving only the logged-in user's own.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossConfigViewModel;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftBannerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.BannerNotify;
import la.shanggou.live.socket.SocketManager;
import tv.fennevel.arch.ControllerActivity;

/**
 * The game room's across banner: gift banners from the socket cross the room one at a time;
 * while gift effects are shielded only the user's own banners are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GameGiftAcrossPresenterTest {

    public static class Host extends ControllerActivity {
        GameGiftAcrossController across;

        @Override
        protected int getLayoutId() {
            return R.layout.module_live_room_across_gift;
        }

        @Override
        public void initControllers() {
            across = new GameGiftAcrossController(this);
            addController(across, GameGiftAcrossContract.View.class);
        }
    }

    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Host.class);
        // The theme is set before setup so views inflated during creation get AppCompat
        // attributes.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        host = controller.setup().get();
        GiftBannerModel banner = new GiftBannerModel();
        banner.id = 7;
        // The notices built below use template id 7, matching this banner.
        ViewModelProviders.of(host).get(GiftAcrossConfigViewModel.class).getBanners().setValue(Collections.singletonList(banner));
        // User 5 is logged in, so notices sent by uid 5 count as the user's own banners.
        UserInfoCache.saveUser(new User(5));
        // The shield starts off. The preference persists between tests, so the shield test resets
        // it in its finally block.
        PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", false);
    }

    @After
    public void tearDown() {
        // Clears the logged-in user so later tests don't see user 5.
        UserInfoCache.currentUser = null;
        controller.destroy();
    }

    private static BannerNotify notify(int senderUid, String txt) {
        // Only the sender uid and the text vary; the template, gift, attribute, count and anchor
        // uid 2 are fixed.
        return new BannerNotify.Builder().setOwid(0).setTemplateId(7).setGid(1).setAttrId(1).setGiftCount(1).setTxt(txt)
                .setUser(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(senderUid).build())
                .setAnchor(new la.shanggou.live.proto.gateway.User.UserBuilder().setUid(2).build())
                .build();
    }

    /**
     * Hands the messages to the socket's receivers together, then lets the room run (the banners
     * cross and end).
     */
    private static void post(BannerNotify... notifies) {
        for (BannerNotify notify : notifies) {
            SocketManager.getInstance().post(notify);
        }
        // 20 simulated seconds lets every queued banner finish, so the views are read after the
        // last one has ended.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
    }

    /**
     * The text of the last banner shown.
     */
    private String lastShown() {
        return ((TextView) host.findViewById(R.id.tv_across_content)).getText().toString();
    }

    @Test
    public void aGiftBannerCrossesTheRoom() {
        post(notify(9, "rocket for the anchor"));
        assertEquals("rocket for the anchor", lastShown());
        // The text stays in place after the banner ends, while the banner itself is back to
        // INVISIBLE.
        assertEquals(View.INVISIBLE, host.findViewById(R.id.cl_across_gift).getVisibility());
    }

    @Test
    public void shieldedEffectsKeepOnlyOwnBanners() {
        PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", true);
        try {
            post(notify(9, "someone else's"));
            // With the shield on, another sender's banner never shows, so the text stays empty.
            assertEquals("", lastShown());

            // queued behind the own banner: the other's is skipped, the next own one follows
            post(notify(5, "my own"), notify(9, "someone else's again"), notify(5, "my next"));
            assertEquals("my next", lastShown());
        } finally {
            // Reset even on failure, because the preference outlives the test.
            PreferenceUtils.getDefault().putBoolean3("SHIELD_GIFT_SPECIAL", false);
        }
    }
}
