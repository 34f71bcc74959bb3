/*
 * Opens the game room activity against a LocalApiServer whose replies come from answer. The tests
 * then check the room's route extras, its player views, the settings dialog, the finish page, back
 * in landscape and the first-enter flag. open builds the intent from four route extras and runs
 * setup. It then pumps the main looper until the server has seen the video list request, and once
 * more after a pause, so the reply's callbacks can post to the UI. Every test goes through open,
 * which creates the server that tearDown closes.
 */
package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.controller.activity.game.GameActivityContract;
import com.cydezo.module.setting.widget.PlaySettingView;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.fennevel.api.ApiManager;

/** The game room opens with the room of its route, shows its player and finish page, and keeps its own rules. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveActivityTest {
    /**
     * Created in open and closed in tearDown, so every test here must call open.
     */
    private LocalApiServer server;

    /** The balance answers, and the anchor's video list says the anchor has stopped and recommends another live room; every other call fails. */
    private static String answer(String request) {
        // Requests are matched by substring, so this matches the path wherever it appears in the
        // request text.
        if (request.contains("x/room/get_rich")) {
            return "{\"code\":0,\"data\":{\"diamond\":25000}}";
        }
        if (request.contains("x/video/list")) {
            // The recommended live room's title "next room" and username "anchor B" are the values
            // the finish page test reads back.
            return "{\"code\":0,\"data\":{\"userInfo\":{\"status\":1},\"recommend\":{\"type\":1,"
                    + "\"live\":{\"uid\":3003,\"cateId\":5,\"playerType\":1,\"title\":\"next room\",\"username\":\"anchor B\"}}}}";
        }
        // Any other request gets code 500, so the room opens with those calls failing.
        return "{\"code\":500,\"message\":\"busy\"}";
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private ActivityController<GameLiveActivity> open() throws Exception {
        server = new LocalApiServer(null, GameLiveActivityTest::answer);
        // Cleared before each build so that ApiManager state from an earlier test does not carry
        // over into this room.
        ApiManager.clearCache();
        // The route maps as the first test checks: game_anchorUid 1001 becomes the view model's
        // room id, the string game_no "2002" becomes the room title, and category id 5 is returned
        // by getRoomId2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameLiveActivity.class)
                .putExtra("game_anchorUid", 1001).putExtra("game_no", "2002")
                .putExtra("game_live_room_category_id", 5).putExtra("liveroom_play_type", 1);
        ActivityController<GameLiveActivity> controller = Robolectric.buildActivity(GameLiveActivity.class, intent).setup();
        // Waits at most 200 rounds of 25 ms, about 5 s, and stops as soon as the video list
        // request has arrived.
        for (int i = 0; i < 200 && !server.received("GET /x/video/list"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // One more pause and idle, so the callback for the video list reply can run on the main
        // looper before the test reads views.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void opensTheRoomOfItsRouteWithItsPlayer() throws Exception {
        GameLiveActivity activity = open().get();

        assertEquals(1001, activity.getRoomViewModel().getRoomId());
        assertEquals("2002", activity.getRoomTitle());
        assertEquals(5, activity.getRoomId2());
        assertTrue(activity.findViewById(R.id.fl_video_container).isShown());
        assertTrue(activity.findViewById(R.id.player_game_live).isShown());
        assertNotNull(activity.getController(GameActivityContract.View.class));
    }

    @Test
    public void theFirstWindowFocusEntersTheRoomOnceThePlayerIsReady() throws Exception {
        ActivityController<GameLiveActivity> controller = open();
        // Opening alone does not ask for the room info; only the first window focus does.
        assertFalse(server.received("GET /x/room/info/get"));

        controller.windowFocusChanged(true);
        // Pumps for at most 80 × 25 ms, about 2 s, while waiting for the room info request.
        for (int i = 0; i < 80 && !server.received("GET /x/room/info/get"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        // The uid=1001 part checks that the room info request carries the anchor uid from the
        // route.
        assertTrue(server.requests.toString(), server.received("GET /x/room/info/get", "uid=1001"));
    }

    @Test
    public void theToolbarSettingButtonOpensThePlaySettings() throws Exception {
        GameLiveActivity activity = open().get();

        activity.findViewById(R.id.btn_toolbar_setting).performClick();

        // The tap shows the play settings as a dialog, which is found through the shadow's latest
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(holdsPlaySettings(dialog.getWindow().getDecorView()));
    }

    /**
     * Depth-first search of the view tree. It returns true at the first PlaySettingView, and false
     * once every child has been checked without a match.
     */
    private static boolean holdsPlaySettings(View view) {
        if (view instanceof PlaySettingView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsPlaySettings(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aRoomWhoseAnchorStoppedShowsTheRecommendedRoom() throws Exception {
        GameLiveActivity activity = open().get();
        // findViewById gives null until the finish page is inflated, so this waits up to a further
        // 40 × 25 ms for the title view.
        for (int i = 0; i < 40 && activity.findViewById(R.id.tv_game_finish_title) == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        TextView title = activity.findViewById(R.id.tv_game_finish_title);
        assertTrue(title.isShown());
        assertEquals("next room", title.getText().toString());
        assertEquals("anchor B", ((TextView) activity.findViewById(R.id.tv_game_finish_name)).getText().toString());
    }

    @Test
    public void backInLandscapeTurnsToPortraitAndStays() throws Exception {
        // The landscape qualifier is added before open, so the activity is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        GameLiveActivity activity = open().get();

        // In landscape, back only asks for portrait; the activity is not finishing afterwards.
        activity.onBackPressed();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFirstEnterFlagClearsWhenTheRoomIsLeft() throws Exception {
        ActivityController<GameLiveActivity> controller = open();
        assertTrue(controller.get().isFirstEnter());

        // finish comes before pause, stop and destroy, so the room is already finishing through
        // its whole teardown, as when it is left.
        controller.get().finish();
        controller.pause().stop().destroy();

        assertFalse(controller.get().isFirstEnter());
    }
}
