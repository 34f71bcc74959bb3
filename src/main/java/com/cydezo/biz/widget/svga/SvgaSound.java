package com.cydezo.biz.widget.svga;

import android.media.MediaPlayer;

import java.io.File;

/**
 * The sound that goes with an svga animation, played once from a file if it exists.
 */
class SvgaSound {
    private MediaPlayer player;

    void play(File file) {
        stop();
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
