package com.cydezo.biz.giftcard.widget.parabolaanimallib.physics;

import android.graphics.Canvas;

import com.cydezo.biz.giftcard.widget.parabolaanimallib.Position;

/**
 * The {@code Motion} is the interface that abstracts the motion of an animated element.
 */
public interface Motion {

    /**
     * Receives the canvas and the element size so the motion can derive limits it was not given.
     */
    void updateBounds(Canvas canvas, float width, float height);

    void setPaused(boolean paused);

    boolean isPaused();

    Position getPosition();

    /**
     * Advances one frame and writes the new coordinates into the given position.
     */
    void step(Position position);

    void reset(long initial);

}
