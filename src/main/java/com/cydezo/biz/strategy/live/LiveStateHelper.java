package com.cydezo.biz.strategy.live;

import android.content.Context;
import android.media.AudioManager;

import com.cydezo.biz.strategy.CallStateManager;

/**
 * The user's live state outside a room: the busy flags and the audio mode a voice session sets.
 */
public class LiveStateHelper {

    /**
     * Ends the live state when a voice session is left: clears the busy flags and gives the audio
     * mode back to normal.
     */
    public static void reset(Context context) {
        CallStateManager.getInstance().refresh();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
}
