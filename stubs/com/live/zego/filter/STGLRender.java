/*
 * Stand-in for the SenseTime demo's GL renderer (STGLRender, not in the tree), a renderer, so plain: frames
 * pass through unconverted, and onDrawFrame draws the texture over the current surface.
 */
package com.live.zego.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.live.zego.ve_gl.GlRectDrawer;

import java.nio.ByteBuffer;

class STGLRender {
    private final float[] matrix = new float[16];
    private GlRectDrawer drawer;
    private int width;
    private int height;

    STGLRender() {
        Matrix.setIdentityM(matrix, 0);
    }

    void init(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void adjustTextureBuffer(int orientation, boolean flipHorizontal, boolean flipVertical) {
    }

    void calculateVertexBuffer(int displayWidth, int displayHeight, int imageWidth, int imageHeight) {
        width = displayWidth;
        height = displayHeight;
    }

    /** Returns the texture to process; the RGBA buffer is left as it is. */
    int preProcess(int textureId, ByteBuffer rgbaBuffer) {
        return textureId;
    }

    void onDrawFrame(int textureId) {
        if (drawer == null) {
            drawer = new GlRectDrawer();
        }
        drawer.drawRgb(textureId, matrix, width, height, 0, 0, width, height);
        GLES20.glFlush();
    }

    void destroyFrameBuffers() {
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }

    void destroyResizeFrameBuffers() {
    }
}
