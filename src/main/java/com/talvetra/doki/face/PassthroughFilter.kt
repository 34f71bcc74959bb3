/*
 * Copies the previous stage's output to the target unchanged by drawing a single quad that covers
 * the whole viewport.
 */
package com.talvetra.doki.face

import com.talvetra.doki.filter.basic.BaseTextureFilter

class PassthroughFilter : BaseTextureFilter(1, 1) {

    /**
     * The corners run bottom-left, bottom-right, top-left, top-right, paired one to one with
     * textureCoords, so the image is neither flipped nor mirrored.
     */
    val vertexCoords = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    val textureCoords = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)

    override fun onPrepareDraw() {
        super.onPrepareDraw()
        clearCoords()
        addCoords(vertexCoords)
        addCoords(textureCoords)
        clearTextures()
        addTexture(lastTexture)
    }

    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D ${names.textureSampler()}0;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}0;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(${names.textureSampler()}0, ${names.textureCoordinateVarying()}0);\n" +
                "    gl_FragColor = color;\n" +
                "}"
    }
}
