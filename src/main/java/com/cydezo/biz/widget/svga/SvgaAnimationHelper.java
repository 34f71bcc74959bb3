/*
 * Shows the view, plays the drawable once and starts the mount's sound alongside it. When the
 * animation finishes, the sound is released, the view is hidden and the listener is told.
 */
package com.cydezo.biz.widget.svga;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

/**
 * Plays a mount's svga once in its view, with the sound.m4a of the mount's resource folder, and
 * tells the finish listener when it ends.
 */
public class SvgaAnimationHelper {
    private static final String SOUND_FILE_NAME = "sound.m4a";

    public interface FinishListener {
        void onFinish();
    }

    private final SVGAImageView view;
    private final String resourcePath;
    private final SvgaSound sound = new SvgaSound();
    private FinishListener finishListener;

    public SvgaAnimationHelper(SVGAImageView view, String resourcePath) {
        this.view = view;
        this.resourcePath = resourcePath;
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    public void start(SVGADrawable drawable) {
        view.setVisibility(View.VISIBLE);
        view.setImageDrawable(drawable);
        view.setLoops(1);
        view.setCallback(new SvgaFinishCallback(() -> {
            sound.stop();
            view.setVisibility(View.GONE);
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }));
        // With no resource path, the animation plays without sound.
        if (resourcePath != null) {
            File path = new File(resourcePath);
            // A folder path uses its own sound.m4a; any other path is taken as a file inside a
            // folder, so folder/mount.svga uses folder/sound.m4a. SvgaSound skips a file that does
            // not exist.
            sound.play(path.isDirectory() ? new File(path, SOUND_FILE_NAME) : new File(path.getParentFile(), SOUND_FILE_NAME));
        }
        view.startAnimation();
    }
}
