package com.cydezo.biz.giftcard.widget.parabolaanimallib;

/**
 * Where an animated element is, moved by its motions frame by frame.
 */
public class Position {
    public float x;
    public float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
