package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import android.graphics.Canvas;

/**
 * Something drawn at a point with an alpha, a scale and a rotation.
 */
public interface Shape {
    void draw(Canvas canvas, float x, float y, int alpha, float scale, float scaleY, float rotation);
}
