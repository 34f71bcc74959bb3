/*
 * Takes no texture inputs: the vertex shader passes each position straight to clip space at 5
 * pixels per point, and GL_POINTS makes every vertex a separate dot.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import com.talvetra.doki.filter.basic.BaseTextureFilter

// 以红色点绘制传入的顶点
class PointFilter : BaseTextureFilter(0,1) {
    init {
        drawMode = GLES20.GL_POINTS
    }

    override fun getFragmentShader(): String {
        return """precision mediump float;
void main(){
   gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);
}
"""
    }

    override fun buildVertexShader(): String {
        return """attribute vec4 ${BaseTextureFilter.names.positionAttrName()};
void main() {
   gl_PointSize = 5.0;
   gl_Position = ${BaseTextureFilter.names.positionAttrName()};
}
"""
    }
}
