package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.graphics.Canvas;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.physics.Motion;

import java.util.ArrayList;
import java.util.List;

/**
 * An element moved by its motions and drawn by its shape each frame, optionally turned along the
 * way it moves.
 */
public class Animator {
    private final List<Motion> motions = new ArrayList<>();
    protected Shape shape;
    protected boolean autoRotate;
    private float rotation;

    public void add(Motion motion) {
        motions.add(motion);
    }

    protected void clearMotions() {
        motions.clear();
    }

    /** Steps every motion once and draws the element where it now is. */
    public void draw(Canvas canvas) {
        for (Motion motion : motions) {
            Position position = motion.getPosition();
            float oldX = position.x;
            float oldY = position.y;
            motion.updateBounds(canvas, 0, 0);
            motion.step(position);
            if (autoRotate && (position.x != oldX || position.y != oldY)) {
                rotation = (float) Math.toDegrees(Math.atan2(position.y - oldY, position.x - oldX));
            }
            if (shape != null) {
                shape.draw(canvas, position.x, position.y, 255, 1f, 1f, rotation);
            }
        }
    }
}
