/*
 * Runs the anchor's voice broadcast start page against a LocalApiServer. Tests check the title
 * hint, the category request, the bottom menu's listeners, and the start flow on Wi-Fi when the
 * start is refused. open saves user 7 "anchor", builds the activity without an intent, gives it
 * window focus and pumps the looper for about 1 s. startOnWifi sets up the server and marks Wi-Fi
 * as connected before calling open. It then types a title, taps start, and waits for the start
 * request and its reply.
 */
package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.cydezo.biz.LocalApiServer;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamContract;
import com.cydezo.module_live_room.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.user.cache.UserInfoCache;
import la.shanggou.live.models.User;
import tv.fennevel.api.ApiManager;

/** The anchor's voice broadcast: its start page (title hint, voice categories) and the start request on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class VoicePushStreamActivityTest {
    /**
     * Each test creates it, directly or through startOnWifi, before opening; tearDown closes it.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void opensTheStartPage() throws Exception {
        // The category list gives one entry, id 31; any other request succeeds with bare code 0.
        server = new LocalApiServer(null, r -> r.startsWith("GET /x/room/get_live_category_list")
                ? "{\"code\":0,\"data\":{\"id\":3,\"lists\":[{\"id\":31}]}}" : "{\"code\":0}");
        VoicePushStreamActivity activity = open();

        EditText title = activity.findViewById(R.id.et_title);
        // The hint is the saved user's nickname "anchor" followed by the broadcast suffix.
        assertEquals("anchor的直播", title.getHint().toString());
        assertTrue(activity.findViewById(R.id.btn_start_live).isShown());
        assertTrue(server.requests.toString(), server.received("GET /x/room/get_live_category_list"));
    }

    @Test
    public void theBottomMenuBindsItsViews() throws Exception {
        // Every request succeeds with no data; only the bound listeners are checked.
        server = new LocalApiServer(null, r -> "{\"code\":0}");
        VoicePushStreamActivity activity = open();
        assertTrue(activity.findViewById(R.id.tv_bottom_menu_input).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.iv_bottom_menu_sound).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.ib_live_close).hasOnClickListeners());
    }

    @Test
    public void startOnWifiAsksForTheStreamAndARefusedStartKeepsTheStartPage() throws Exception {
        // The start is refused with code 1, so the page must stay on its start state.
        VoicePushStreamActivity activity = startOnWifi("{\"code\":1,\"message\":\"closed\"}");
        assertTrue(server.requests.toString(), server.received("GET /user/live/get_stream"));
        // The start form carries audioStyle=2, the typed title "my voice" in the imei field with
        // its space encoded as %20, and platformCategoryId=31 from the first entry of the category
        // list.
        assertTrue(server.requests.toString(), server.received("POST /user/live/start", "audioStyle=2", "imei=my%20voice", "platformCategoryId=31"));
        // After the refusal the start button is still shown, the activity is not finishing and the
        // stream view is not publishing.
        assertTrue(activity.findViewById(R.id.btn_start_live).isShown());
        assertTrue(!activity.isFinishing());
        assertTrue(!activity.getController(VoiceStreamContract.VoiceStreamView.class).isPublishing());
    }

    /** Opens the screen on Wi-Fi, types a title and taps start; user/live/start answers with the given JSON. */
    private VoicePushStreamActivity startOnWifi(String startAnswer) throws Exception {
        // Routes replies by request prefix: get_stream returns livekey k1 and a publish URL, the
        // start request returns startAnswer, the category list returns id 31, and anything else
        // returns code 0.
        server = new LocalApiServer(null, r -> r.startsWith("GET /user/live/get_stream")
                ? "{\"code\":0,\"data\":{\"livekey\":\"k1\",\"publish\":\"rtmp://push.test/live/k1\"}}"
                : r.startsWith("POST /user/live/start") ? startAnswer
                : r.startsWith("GET /x/room/get_live_category_list") ? "{\"code\":0,\"data\":{\"lists\":[{\"id\":31}]}}"
                : "{\"code\":0}");
        // Both the active network and the TYPE_WIFI entry are set to a connected Wi-Fi, so either
        // lookup the activity makes sees Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = Shadows.shadowOf(cm);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowCm.setActiveNetworkInfo(wifi);
        shadowCm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Opened after the network is set, so the activity sees Wi-Fi from its creation.
        VoicePushStreamActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_title)).setText("my voice");
        activity.findViewById(R.id.btn_start_live).performClick();
        // Waits at most 80 × 25 ms, about 2 s, for the start request to arrive.
        for (int i = 0; i < 80 && !server.received("POST /user/live/start"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Ten more rounds, about 250 ms, so the start reply is handled before the caller checks
        // the page.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * Clears ApiManager and saves the anchor user before building, so the page is created with
     * that user. It then gives window focus directly and pumps for 1 s.
     */
    private VoicePushStreamActivity open() throws Exception {
        ApiManager.clearCache();
        UserInfoCache.saveUser(new User(7, "anchor"));
        VoicePushStreamActivity activity = Robolectric.buildActivity(VoicePushStreamActivity.class).setup().get();
        // Window focus is sent by hand, because setup alone does not give the activity focus.
        activity.onWindowFocusChanged(true);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }
}
