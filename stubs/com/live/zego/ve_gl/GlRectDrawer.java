/*
 * Stand-in for the Zego demo's GL helpers (com.live.zego.ve_gl): draws a texture over a viewport rectangle,
 * with its texture matrix.
 */
package com.live.zego.ve_gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlRectDrawer {
    private static final String VERTEX_SHADER =
            "uniform mat4 texMatrix;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  tc = (texMatrix * in_tc).xy;\n"
            + "}\n";
    private static final String RGB_FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform sampler2D tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex, tc);\n"
            + "}\n";
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform samplerExternalOES tex;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(tex, tc);\n"
            + "}\n";
    private static final FloatBuffer RECTANGLE = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEXTURE = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    private static final FloatBuffer TEXTURE_FLIP_Y = floatBuffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);

    private int rgbProgram;
    private int oesProgram;

    public void drawOes(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
                        int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (oesProgram == 0) {
            oesProgram = createProgram(OES_FRAGMENT_SHADER);
        }
        draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, texMatrix, TEXTURE,
                viewportX, viewportY, viewportWidth, viewportHeight);
    }

    public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
                        int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (rgbProgram == 0) {
            rgbProgram = createProgram(RGB_FRAGMENT_SHADER);
        }
        draw(rgbProgram, GLES20.GL_TEXTURE_2D, textureId, texMatrix, TEXTURE,
                viewportX, viewportY, viewportWidth, viewportHeight);
    }

    public void drawRgbFlipY(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
                             int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (rgbProgram == 0) {
            rgbProgram = createProgram(RGB_FRAGMENT_SHADER);
        }
        draw(rgbProgram, GLES20.GL_TEXTURE_2D, textureId, texMatrix, TEXTURE_FLIP_Y,
                viewportX, viewportY, viewportWidth, viewportHeight);
    }

    public void release() {
        if (rgbProgram != 0) {
            GLES20.glDeleteProgram(rgbProgram);
            rgbProgram = 0;
        }
        if (oesProgram != 0) {
            GLES20.glDeleteProgram(oesProgram);
            oesProgram = 0;
        }
    }

    private void draw(int program, int target, int textureId, float[] texMatrix, FloatBuffer texCoords,
                      int x, int y, int width, int height) {
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "in_pos");
        int tc = GLES20.glGetAttribLocation(program, "in_tc");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, RECTANGLE);
        GLES20.glEnableVertexAttribArray(tc);
        GLES20.glVertexAttribPointer(tc, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "texMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glViewport(x, y, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(target, 0);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tc);
    }

    private static int createProgram(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floatBuffer(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
