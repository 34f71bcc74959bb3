/*
 * Adapts GlFilter to external OES textures. The inline fragment shader samples through
 * samplerExternalOES, and bindTexture binds to GL_TEXTURE_EXTERNAL_OES on unit 0 instead of
 * GL_TEXTURE_2D.
 */
package com.dorviria.gpu.filter;

import android.content.res.Resources;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class OesFilter extends GlFilter {
    public OesFilter(Resources resource) {
        // These strings are asset paths, so GlFilter loads them through the given Resources.
        super(resource, "shader/oes.vert", "shader/oes.frag");
    }

    public OesFilter() {
        super(null, DEFAULT_VERTEX_SHADER, "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 vTextureCo;\n"
                + "uniform samplerExternalOES uTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D( uTexture, vTextureCo);\n"
                + "}");
    }

    @Override
    protected void bindTexture(int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(textureLocation, 0);
    }
}
