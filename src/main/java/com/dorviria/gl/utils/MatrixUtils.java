package com.dorviria.gl.utils;

import android.opengl.Matrix;

/**
 * The default matrix and the coordinates of a full-screen quad, drawn as a triangle strip in the order
 * top-left, bottom-left, top-right, bottom-right.
 */
public class MatrixUtils {

    public static float[] getOriginalMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    public static float[] getOriginalVertexCo() {
        return new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};
    }

    public static float[] getOriginalTextureCo() {
        return new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
    }
}
