/*
 * Collects launch settings through chained setters, then prepare() turns them into one
 * BounceMotion from the start position with velocity split from speed and angle, bounded below by
 * the height and reporting the bottom hit to the callback if one is set.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.callback.Callback;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.physics.BounceMotion;

/**
 * An element thrown from a position at a speed and an angle (degrees), falling until it reaches
 * the given height, where the callback is called. prepare() applies the settings made so far.
 */
public class ParabolaAnimation extends Animator {
    private float startX;
    private float startY;
    /**
     * Stays -1 unless setHeight is called, and is passed to the builder as is.
     */
    private float height = -1;
    private float speed;
    private float angle;
    private Callback callback;

    public ParabolaAnimation setBitmapProvider(BitmapProvider provider) {
        // Shape and auto-rotation are read by Animator on every draw, so these two take effect
        // without prepare().
        this.shape = provider;
        return this;
    }

    public ParabolaAnimation setPosition(float x, float y) {
        startX = x;
        startY = y;
        return this;
    }

    public ParabolaAnimation setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    public ParabolaAnimation setHeight(float height) {
        this.height = height;
        return this;
    }

    public ParabolaAnimation setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public ParabolaAnimation setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    public ParabolaAnimation setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ParabolaAnimation prepare() {
        // Earlier motions are dropped first, so repeated calls start from an empty list.
        clearMotions();
        double radians = Math.toRadians(angle);
        // E.g. speed 10 at 30 degrees gives x velocity 8.66 and y velocity 5.
        BounceMotion.Builder builder = BounceMotion.builder(this)
                .setStartPosition(startX, startY)
                .setInitialVelocityX((float) (speed * Math.cos(radians)))
                .setVelocityY((float) (speed * Math.sin(radians)))
                .setBottomBound(height);
        if (callback != null) {
            builder.setOnBottomHit(callback);
        }
        builder.build();
        return this;
    }
}
