/*
 * Opens the youth-mode room with a play_url extra, checks its close button and player views, and
 * checks that tapping close finishes the activity.
 */
package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The youth-mode room: plays the given URL in the room player; the close button leaves. */
@RunWith(RobolectricTestRunner.class)
public class YoungLiveRoomActivityTest {

    @Test
    public void opensThePlayerAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoungLiveRoomActivity.class)
                .putExtra("play_url", "http://127.0.0.1:9/live.flv");
        YoungLiveRoomActivity activity = Robolectric.buildActivity(YoungLiveRoomActivity.class, intent).setup().get();
        // One idle lets work posted during setup run before the views are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.img_btn_close).isShown());
        // The player's stub is inflated when the controllers start.
        assertNotNull(activity.findViewById(R.id.recreation_video_view));
        assertNotNull(activity.findViewById(R.id.qm_video_view));

        // A tap on the close button is enough for the room to start finishing.
        activity.findViewById(R.id.img_btn_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
