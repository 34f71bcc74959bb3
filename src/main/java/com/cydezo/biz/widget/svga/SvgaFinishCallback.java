package com.cydezo.biz.widget.svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * An SVGACallback that only runs its action when the animation finishes.
 */
class SvgaFinishCallback implements SVGACallback {
    private final Runnable onFinished;

    SvgaFinishCallback(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        onFinished.run();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
