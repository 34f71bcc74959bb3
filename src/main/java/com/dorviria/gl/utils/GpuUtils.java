/*
 * Builds GLES 2.0 shader programs from source strings or asset files and creates texture names for
 * 2D or external OES targets. Asset paths go through readAsset and then into createGLProgram,
 * which compiles each stage with loadShader and links the two. A failure at any step is logged and
 * becomes 0, so callers must check for 0 rather than catch exceptions. Every method issues GL
 * calls and needs a current GL context on the calling thread.
 */
package com.dorviria.gl.utils;

import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dorviria.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shader programs and textures. A program that fails to compile or link gives 0.
 */
public class GpuUtils {
    private static final String TAG = "GpuUtils";

    public static int createGLProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either stage failed, the method stops here, before any program object is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        // Both shaders must be attached before linking. glLinkProgram itself reports nothing, so
        // the link status is queried below.
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Logger.logAlways(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            // The failed program is deleted so its name is not left allocated. 0 is returned
            // because GL never uses 0 as a program name.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** The two sources are asset paths. */
    public static int createGLProgramByAssetsFile(Resources resources, String vertexPath, String fragmentPath) {
        String vertex = readAsset(resources, vertexPath);
        String fragment = readAsset(resources, fragmentPath);
        if (vertex == null || fragment == null) {
            return 0;
        }
        return createGLProgram(vertex, fragment);
    }

    public static int createTextureID(boolean oes) {
        // SurfaceTexture images are sampled through external OES targets, and those targets only
        // accept CLAMP_TO_EDGE wrapping, which is set below.
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The new texture is still bound to its target when this returns.
        return textures[0];
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // GL_FALSE is 0, so any other status counts as a successful compile.
        if (status[0] == 0) {
            Logger.logAlways(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static String readAsset(Resources resources, String path) {
        try (InputStream in = resources.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. The bytes are decoded
            // as UTF-8 only after the whole file is in memory.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.logAlways(TAG, "cannot read " + path);
            return null;
        }
    }
}
