/*
 * Acts as the parser's completion. On success it shows the view, plays the entity once and starts
 * the sound, and the finish callback releases the sound and hides the view.
 */
package com.cydezo.biz.widget.svga;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;

/**
 * Plays a parsed scene animation once with its sound, and hides the view when it ends.
 */
public class SvgaSceneCallback implements SVGAParser.ParseCompletion {
    private final SVGAImageView view;
    private final File soundFile;
    private final SvgaSound sound = new SvgaSound();

    public SvgaSceneCallback(SVGAImageView view, File soundFile) {
        this.view = view;
        this.soundFile = soundFile;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.setVisibility(View.VISIBLE);
        view.setVideoItem(videoItem);
        view.setLoops(1);
        view.setCallback(new SvgaFinishCallback(() -> {
            sound.stop();
            view.setVisibility(View.GONE);
        }));
        // SvgaSound skips a null or missing sound file, so in that case the scene plays without
        // sound.
        sound.play(soundFile);
        view.startAnimation();
    }

    @Override
    public void onError() {
        // A parse error only hides the view; no sound is started.
        view.setVisibility(View.GONE);
    }
}
