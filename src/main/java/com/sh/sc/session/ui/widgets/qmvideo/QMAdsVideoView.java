package com.sh.sc.session.ui.widgets.qmvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays the splash ad video; its sound can be switched off and on.
 */
public class QMAdsVideoView extends VideoView {
    private MediaPlayer mediaPlayer;
    private boolean muted;

    public QMAdsVideoView(Context context) {
        this(context, null);
    }

    public QMAdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
            }
        });
    }

    /**
     * @param play true plays the video's sound, false mutes it
     */
    public void setPlayAudioStream(boolean play) {
        muted = !play;
        applyVolume();
    }

    public boolean isMuted() {
        return muted;
    }

    public void release() {
        stopPlayback();
        mediaPlayer = null;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
