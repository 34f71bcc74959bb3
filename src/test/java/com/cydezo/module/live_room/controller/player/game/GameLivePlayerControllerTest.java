/*
 * Hosts the real controller in a ControllerActivity built from the game room layout. Before setup,
 * each test stores IS_BACK_OPEN and registers media info for the fixed URL with ShadowMediaPlayer,
 * so playback can start without a network. The tests then post anchor status notices and read the
 * overlay's state, or check whether the video is playing right after setup. After each test the
 * activity is driven through finish, pause, stop and destroy, and the shared video view is
 * released.
 */
package com.cydezo.module.live_room.controller.player.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;

import com.cydezo.biz.widget.video.SharedVideoViewHolder;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.live_room.widget.player.GameLiveVideoStatusView;
import com.cydezo.module_live_room.R;

import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.socket.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.fennevel.arch.ControllerActivity;

/** The game room's player: the anchor's live status reaches its overlay, and background play follows the setting. */
@RunWith(RobolectricTestRunner.class)
public class GameLivePlayerControllerTest {

    /**
     * This is only a key for ShadowMediaPlayer's registered media info; nothing listens on it.
     */
    private static final String URL = "http://localhost/live/1.flv";

    /**
     * Public and static so Robolectric can create it through buildActivity.
     */
    public static class Host extends ControllerActivity {
        GameLivePlayerController player;

        @Override
        protected int getLayoutId() {
            return R.layout.activity_game_live;
        }

        @Override
        public void initControllers() {
            player = new GameLivePlayerController(this);
            player.setMainUrl(URL);
            addController(player, GameLivePlayerContract.GameLivePlayerView.class);
        }
    }

    private ActivityController<Host> controller;

    /**
     * The setting is written before setup because the tests read the playing state right after
     * setup, so the choice must already be stored. MediaInfo(60000, 0) gives a 60000 ms stream
     * with no preparation delay.
     */
    private Host open(String backOpen) {
        PreferenceUtils.getInstance("config").putString2("IS_BACK_OPEN", backOpen);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(Host.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // finish() comes first so the following pause, stop and destroy take the activity down as
        // a finishing one.
        controller.get().finish();
        controller.pause().stop().destroy();
        // The player is shared by every room.
        SharedVideoViewHolder.getInstance().releaseVideoView();
    }

    @Test
    public void theAnchorsLiveStatusReachesTheOverlay() {
        Host host = open("1");
        GameLiveVideoStatusView status = host.findViewById(R.id.status_view);

        // Notice (0, 2) must put the overlay in state -1, and notice (0, 1) must put it in state
        // 1. Each post is followed by idling the main looper so the delivery runs.
        SocketManager.getInstance().post(new AnchorLiveStatusNotify(0, 2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, status.state);

        SocketManager.getInstance().post(new AnchorLiveStatusNotify(0, 1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, status.state);
    }

    @Test
    public void withBackgroundPlayOnTheStreamStartsBeforeTheRoomIsInFront() {
        // With "1", the video is already playing when setup returns.
        assertTrue(open("1").player.getVideoView().isVideoPlaying());
    }

    @Test
    public void withBackgroundPlayOffTheStreamWaitsForTheRoomToBeInFront() {
        // With "0", setup alone leaves the video stopped.
        assertFalse(open("0").player.getVideoView().isVideoPlaying());
    }
}
