/*
 * Moves one animated element frame by frame under a constant acceleration, clamping it at bounds
 * and reversing its velocity when it passes them. A Builder from builder(animator) collects
 * settings, and build() hands the motion to that Animator. Bounds left at -1 are filled by
 * updateBounds, so it must run before step, or the first step clamps to -1. Each step counts calls
 * against frameInterval, adds gravity to the x velocity, moves both coordinates, then checks x
 * against bottomBound and y against rightBound and topBound, firing each edge's callback and, if
 * that edge bounces, clamping and reflecting.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib.physics;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.Animator;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.Position;
import com.cydezo.biz.giftcard.widget.parabolaanimallib.callback.Callback;

/**
 * Represents a motion accelerated by gravity that bounces off the bottom, top and right edges.
 *
 */
public class BounceMotion implements Motion {

    private static final String TAG = "b";

    public static Builder builder(Animator animator) { return new Builder(animator); }

    /**
     * Starts at 1, so with frameInterval 1 every step call moves.
     */
    private int frameCount = 1;
    /**
     * Multiplies the x velocity each time y is clamped at rightBound; values below 1 lose speed on
     * each hit.
     */
    private float rightDamping = 1.0f;
    private float leftDamping = 1.0f;
    /**
     * The constructor takes velocityX separately, so this value only applies once reset is called.
     */
    private float initialVelocityX = 2.0f;
    private final Position position;
    private float velocityX;
    private float gravity = 2.0f;
    private float velocityY = 8.0f;
    /**
     * Values below 1 never equal frameCount, which only grows, so the element would not move.
     */
    private int frameInterval = 1;


    /**
     * Negative means unset; updateBounds replaces it with canvas size minus element size.
     */
    private float bottomBound = -1.0f;
    private float rightBound = -1.0f;
    private float topBound = 0.0f;

    /**
     * Whether the motion bounces back when reaching the bottom bound.
     */
    private boolean bounceBottom = true;

    private boolean bounceTop = true;

    private boolean bounceRight = true;

    @Override
    public Position getPosition() {
        return position;
    }

    private BounceMotion(Position position, int frameCount, float velocityX, float rightDamping, float leftDamping, float initialVelocityX, float gravity, float velocityY, int frameInterval, float bottomBound, float rightBound, float topBound, boolean bounceBottom, boolean bounceTop, boolean bounceRight, Callback onBottomHit, Callback onTopHit, Callback onRightHit) {
        this.position = position;
        this.frameCount = frameCount;
        this.velocityX = velocityX;
        this.rightDamping = rightDamping;
        this.leftDamping = leftDamping;
        this.initialVelocityX = initialVelocityX;
        this.gravity = gravity;
        this.velocityY = velocityY;
        this.frameInterval = frameInterval;
        this.bottomBound = bottomBound;
        this.rightBound = rightBound;
        this.topBound = topBound;
        this.bounceBottom = bounceBottom;
        this.bounceTop = bounceTop;
        this.bounceRight = bounceRight;

        this.onBottomHit = onBottomHit;
        this.onTopHit = onTopHit;
        this.onRightHit = onRightHit;
    }

    private Callback onBottomHit;
    private Callback onTopHit;
    private Callback onRightHit;

    @Override
    public void updateBounds(Canvas canvas, float width, float height) {
        // Only negative bounds are filled, so Builder values are kept: a 1000-pixel canvas height
        // and a 100-pixel element give bottomBound 900. If the element is larger than the canvas
        // the result stays negative and is recomputed on the next call.
        if (bottomBound < 0) {
            bottomBound = canvas.getHeight() - height;
        }
        if (rightBound < 0) {
            rightBound = canvas.getWidth() - width;
        }
    }

    private boolean paused = false;

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }


    @Override
    public void step(Position position) {
        // With frameInterval 3, the first two calls only raise frameCount to 2 and 3; the third
        // matches, resets the count to 1 and moves.
        if (frameCount != frameInterval) {
            ++frameCount;
            return;
        }

        frameCount = 1;

        // The pause check comes after the counter reset, so paused calls still use up the
        // interval.
        if (paused) {
            return;
        }

        // Velocity changes before the move, so the Builder's velocityX of 0 with gravity 2 already
        // moves x by 2 on the first moving frame.
        velocityX += gravity;

        float x = position.x;
        float y = position.y;

        x += velocityX;
        y += velocityY;


        // The callback fires whenever x is past the bound, even with bouncing off, so it repeats
        // on each moving frame while x stays there.
        if (x > bottomBound) {
            if (onBottomHit != null) {
                onBottomHit.call();
            }
            if (bounceBottom) {
                x = bottomBound;
                velocityX *= -1;
            }
        }
        // A rightDamping of 0.5 halves the x speed at each hit while y reverses.
        if(y > rightBound){
            if (onRightHit != null) {
                onRightHit.call();
            }
            if (bounceRight) {
                y = rightBound;
                velocityY *= -1;
                velocityX *= rightDamping;
            }
        }
        if (y < topBound) {
            if (onTopHit != null) {
                onTopHit.call();
            }
            if (bounceTop) {
                y = topBound;
                velocityY *= -1;
                // Reflection comes first: a velocityY of -8 becomes 8, then 4 with a leftDamping
                // of 0.5.
                velocityY *= leftDamping;
            }
        }



        // The result goes into the passed position rather than the one from getPosition, so the
        // caller chooses which Position moves.
        position.y = y;
        position.x = x;
    }
    @Override
    public void reset(long initial){
        // Only the x velocity is restored; position, velocityY and frameCount keep their values.
        velocityX = initialVelocityX;
    }




    public static final class Builder {
        private int frameCount = 1;
        private Callback onBottomHit;
        private Callback onTopHit;
        private Callback onRightHit;
        private float rightDamping = 1.0f;
        private float leftDamping = 1.0f;
        private float initialVelocityX = 2.0f;
        private float velocityX;
        private float gravity = 2.0f;
        private float velocityY = 8.0f;
        private int frameInterval = 1;
        private float bottomBound = -1.0f;
        private float rightBound = -1.0f;
        private float topBound = 0.0f;
        private boolean bounceBottom = true;
        private boolean bounceTop = true;
        private boolean bounceRight = true;
        private float startX;
        private float startY;

        private final Animator parent;

        /**
         * Each call creates a new motion with its own Position and adds it to the parent, so
         * calling build twice adds two motions.
         */
        public void build() {
            parent.add(new BounceMotion(
                    new Position(startX, startY),
                    frameCount,velocityX, rightDamping, leftDamping, initialVelocityX, gravity, velocityY, frameInterval, bottomBound, rightBound ,topBound, bounceBottom, bounceTop, bounceRight, onBottomHit, onTopHit, onRightHit));
        }

        public Builder setGravity(float gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBounceRight(boolean bounceRight){
            this.bounceRight = bounceRight;
            return this;
        }

        public Builder setLeftDamping(float leftDamping){
            this.leftDamping = leftDamping;
            return this;
        }

        public Builder setRightDamping(float rightDamping){
            this.rightDamping = rightDamping;
            return this;
        }

        public Builder setInitialVelocityX(float initialVelocityX) {
            this.initialVelocityX = initialVelocityX;
            return this;
        }

        public Builder setTopBound(float topBound) {
            this.topBound = topBound;
            return this;
        }

        public Builder setRightBound(float rightBound){
            this.rightBound = rightBound;
            return this;
        }

        private Builder(Animator parent) {
            this.parent = parent;
        }

        public Builder setStartPosition(float x, float y) {
            this.startX = x;
            this.startY = y;
            return this;
        }

        public Builder setBounceTop(boolean bounceTop) {
            this.bounceTop = bounceTop;
            return this;
        }

        /**
         * Set the bottom bound to check bouncing against.
         *
         * If not called, the canvas height minus the element height will be used.
         *
         * @param bottomBound The new bottom bound to check.
         * @return This {@link Builder} for chaining.
         */
        public Builder setBottomBound(float bottomBound) {
            this.bottomBound = bottomBound;
            return this;
        }

        /**
         * Set a callback when the the elemental motion hits the top of the screen.
         *
         * @param onTopHit The callback to register.
         * @return This {@link Builder} for chaining.
         */
        public Builder setOnTopHit(@NonNull Callback onTopHit) {
            this.onTopHit = onTopHit;
            return this;
        }
        /**
         * Set a callback when the the elemental motion hits the right of the screen.
         *
         * @param onRightHit The callback to register.
         * @return This {@link Builder} for chaining.
         */
        public Builder setOnRightHit(@NonNull Callback onRightHit) {
            this.onRightHit = onRightHit;
            return this;
        }

        public Builder setFrameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder setVelocityY(float velocityY) {
            this.velocityY = velocityY;
            return this;
        }

        public Builder setBounceBottom(boolean bounceBottom) {
            this.bounceBottom = bounceBottom;
            return this;
        }

        /**
         * Set a callback when the the elemental motion hits the bottom of the screen.
         *
         * @param onBottomHit The callback to register.
         * @return This {@link Builder} for chaining.
         */
        public Builder setOnBottomHit(@NonNull Callback onBottomHit) {
            this.onBottomHit = onBottomHit;
            return this;
        }
    }
}
