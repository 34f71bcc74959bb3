/*
 * Stand-in for the SenseTime STMobile SDK (vendor engine, not served): a face with 106 key points. Plain: no detection or effect is
 * computed; handles are created as on success and processing reports "not processed", so callers keep their
 * own texture.
 */
package com.sensetime.stmobile.model;

public class STMobile106 {
    public float score;
    private final float[] points = new float[106 * 2];

    /** Scales the key points, x by sx and y by sy. */
    public void scale(float sx, float sy) {
        for (int i = 0; i < points.length; i += 2) {
            points[i] *= sx;
            points[i + 1] *= sy;
        }
    }
}
