/*
 * Holds the frames of an animated image as one Drawable: draw paints the current frame, and
 * nextFrame steps on with wrap-around and asks for a redraw. Alpha and the colour filter go to
 * every frame. Nothing here schedules the steps, so the caller must call nextFrame every
 * getFrameDelay.
 */
package com.cydezo.biz.spannable.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Frames of an animated image for DrawableTextSpan: the current frame, stepping to the next every
 * frame delay.
 */
public class DrawableHolder extends Drawable {
    private final Drawable[] frames;
    private final int frameDelay;
    private int index;

    public DrawableHolder(int frameDelay, Drawable... frames) {
        this.frameDelay = frameDelay;
        this.frames = frames;
    }

    public Drawable getCurrentDrawable() {
        // index starts at 0, so at least one frame is needed.
        return frames[index];
    }

    public void nextFrame() {
        // Wraps round: with 3 frames, index 2 steps to 0.
        index = (index + 1) % frames.length;
        // Asks this drawable's callback to redraw it with the new frame.
        invalidateSelf();
    }

    public int getFrameDelay() {
        return frameDelay;
    }

    @Override
    public void draw(Canvas canvas) {
        getCurrentDrawable().draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable frame : frames) {
            frame.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable frame : frames) {
            frame.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
