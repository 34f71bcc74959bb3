/*
 * Configures and launches one animated element through a chain of calls that each return this
 * object. parabolic() calls clearMotions() and then opens a fresh BounceMotion builder bound to
 * this object, so settings from an earlier chain are not carried over. The motion setters fill
 * that builder, with() and rotate() set the shape and auto-rotation on this object, and end()
 * builds the motion. parabolic() must come before any motion setter or end(), because the builder
 * field is null until it runs.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.callback.Callback;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.physics.BounceMotion;

/**
 * An element thrown on a bouncing parabola, set up step by step:
 * with(shape).parabolic().position(..)...endCallback(..).end().
 */
public class ParabolaObject extends Animator {
    private BounceMotion.Builder motion;

    public ParabolaObject with(Shape shape) {
        this.shape = shape;
        return this;
    }

    public ParabolaObject parabolic() {
        clearMotions();
        motion = BounceMotion.builder(this);
        return this;
    }

    public ParabolaObject position(float x, float y) {
        motion.setStartPosition(x, y);
        return this;
    }

    public ParabolaObject bounce(boolean bounce) {
        motion.setBounceBottom(bounce);
        return this;
    }

    public ParabolaObject bottomY(float bottom) {
        motion.setBottomBound(bottom);
        return this;
    }

    public ParabolaObject initialVelocityX(float velocity) {
        motion.setInitialVelocityX(velocity);
        return this;
    }

    public ParabolaObject initialVelocityY(float velocity) {
        motion.setVelocityY(velocity);
        return this;
    }

    public ParabolaObject endCallback(Callback callback) {
        motion.setOnBottomHit(callback);
        return this;
    }

    public ParabolaObject rotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    /** Starts the motion set up so far. */
    public void end() {
        motion.build();
    }
}
