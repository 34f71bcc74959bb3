/*
 * Checks, in a Robolectric-built voice push activity, that the big action web view stays hidden
 * for a landscape-only page and shows for a portrait page. A local API server answers every
 * request with code 0 and is closed after the test.
 */
package com.cydezo.module.live_room.controller.big_action;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.activity.VoicePushStreamActivity;
import com.cydezo.module.live_room.model.BigActionModel;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The big action page shows only where its display_location allows (0 anywhere, 1 portrait, 2 landscape). */
@RunWith(RobolectricTestRunner.class)
public class BigActionControllerTest {
    /**
     * Assigned by the test itself; tearDown closes it after each test.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aPageForLandscapeStaysHiddenInPortraitAndAPortraitPageShows() throws Exception {
        // Every request gets the same bare success body, so whatever the activity asks for during
        // setup succeeds with no payload.
        server = new LocalApiServer(null, r -> "{\"code\":0}");
        // Cleared so the API manager starts this test with no cached state.
        ApiManager.clearCache();
        UserInfoCache.saveUser(new User(7, "anchor"));
        VoicePushStreamActivity activity = Robolectric.buildActivity(VoicePushStreamActivity.class).setup().get();
        BigActionContract.View2 bigAction = activity.getController(BigActionContract.View2.class);

        // display_location 2 is landscape only, and the activity runs in portrait here, so the
        // view must be GONE.
        bigAction.renderBigAction(model(2));
        assertEquals(View.GONE, activity.findViewById(R.id.web_big_action).getVisibility());

        // 1 is portrait, so the same view turns VISIBLE on the second render.
        bigAction.renderBigAction(model(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_big_action).getVisibility());
    }

    /**
     * Builds a model with a fixed link; display_location is the only value that changes between
     * calls.
     */
    private static BigActionModel model(int displayLocation) {
        BigActionModel model = new BigActionModel();
        model.data = new BigActionModel.DataBean();
        model.data.link = "https://act.test/big";
        model.data.display_location = displayLocation;
        return model;
    }
}
