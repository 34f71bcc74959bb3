package com.sh.audiocall.util;

import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.cydezo.lib.util.AppContextHolder;
import com.cydezo.lib.util.LogUtil;

/**
 * The sounds of a call screen: the ringing of an incoming call and the waiting tone of an
 * outgoing one, played in a loop until stopped. The device's own ringtone and notification
 * sound are used.
 */
public class AVChatSoundPlayer {
    private static final String TAG = "AVChatSoundPlayer";

    public enum RingerTypeEnum {
        /** Waiting for the callee to answer. */
        CONNECTING,
        /** A call is coming in. */
        RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    private Ringtone ringtone;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        Uri uri = RingtoneManager.getDefaultUri(type == RingerTypeEnum.RING
                ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
        try {
            ringtone = RingtoneManager.getRingtone(AppContextHolder.getContext(), uri);
            if (ringtone == null) {
                return;
            }
            ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(type == RingerTypeEnum.RING ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE
                            : AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                    .build());
            ringtone.setLooping(true);
            ringtone.play();
        } catch (Exception e) {
            // a device without the sound still takes the call
            LogUtil.log(TAG, "play " + type + " failed: " + e);
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public synchronized boolean isPlaying() {
        return ringtone != null;
    }
}
