/*
 * Redraws the previous frame through the face mesh supplied by the face parameter: positions and
 * texture coordinates come from the two arrays of getFaceArray137, and the shader copies the
 * sampled color with alpha forced to 1.
 */
package com.talvetra.doki.face

import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 脸部轮廓
 */
class FaceContourFilter: BaseTextureFilter(1, 1), FaceParameterListener {

    private var faceParameter: FaceParameter? = null

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun isEnabled(): Boolean {
        return faceParameter != null
    }

    /**
     * A null face array leaves the lists untouched; faceParameter is asserted non-null, so drawing
     * is only valid after isEnabled returned true.
     */
    override fun onPrepareDraw() {
        super.onPrepareDraw()
        val faceArray137 = faceParameter!!.getFaceArray137()
        if (faceArray137 != null) {
            clearCoords()
            addCoords(faceArray137[0])
            addCoords(faceArray137[1])
            clearTextures()
            addTexture(lastTexture)
        }
    }

    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}0;
varying vec2 ${BaseTextureFilter.names.texCoordName()}0;
void main() {
    vec4 result = texture2D(${BaseTextureFilter.names.samplerName()}0, ${BaseTextureFilter.names.texCoordName()}0);
    result.a = 1.0;
    gl_FragColor = result;
}
"""
    }

}
