/*
 * Brightens lip pixels toward white using a glow mask image and a second texture, drawing only
 * over the lips triangles from FaceDataProvider. The caller sets externalTextureId and
 * glowMaskPath, calls enable, and supplies face data through applyFaceParameter. onPrepareDraw
 * then decodes the mask image once, rebuilds the per-frame coordinates and binds three textures.
 * destroy frees the decoded texture, so the next prepare decodes it again.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty2.FaceDataProvider
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IndexedDrawable
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Construction reads the lips triangulation for the current faceKey; if the triangulation or its
 * lips list is null, the !! makes the constructor throw.
 */
class GlowMaskFilter : IndexedDrawable(
    FaceDataProvider.buildIndices(
        FaceDataProvider.triangulationFor(FaceDataProvider.faceKey)!!.lips!!,
        false
    ), 3, 2
), FaceParameterListener {

    /**
     * Must be set before the first onPrepareDraw, because its point arrays are dereferenced with
     * !! there.
     */
    var faceParameter: FaceParameter? = null
    var externalTextureId: Int = 0
    var glowMaskPath: String? = null
    /**
     * 0 means not yet uploaded; onPrepareDraw decodes glowMaskPath only while this is 0.
     */
    private var glowMaskTexture: Int = 0
    private var enabled: Boolean = false

    override fun onPrepareDraw() {
        super.onPrepareDraw()
        if (glowMaskTexture == 0 ) {
            if (!glowMaskPath.isNullOrEmpty()) {
                val glowMaskTextureHolder = ImageFrameHolder()
                ImageUtils.decodeMMCVImage(glowMaskTextureHolder, this.glowMaskPath)
                if (this.glowMaskTexture != 0) {
                    TextureHelper.loadDataToTexture(this.glowMaskTexture, glowMaskTextureHolder)
                } else {
                    this.glowMaskTexture = TextureHelper.bitmapToTexture(glowMaskTextureHolder)
                }
            }
        }
        // Coordinates are rebuilt every frame: the face's vertex positions, then its 137-point
        // image landmarks, then the fixed lip landmarks for faceKey.
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        val landmarks = FaceDataProvider.landmarksFor(FaceDataProvider.faceKey)!!
        addCoords(landmarks.landmarks!!)
        // Added in sampler order: externalTextureId, then glowMaskTexture, then lastTexture, the
        // output of the previous stage.
        clearTextures()
        addTexture(externalTextureId)
        addTexture(glowMaskTexture)
        addTexture(lastTexture)
    }

    fun disable() {
        enabled = false
    }

    fun enable() {
        enabled = true
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    /**
     * All three conditions must hold, so without an external texture or a path the filter reports
     * itself disabled even after enable.
     */
    override fun isEnabled(): Boolean {
        return enabled && (externalTextureId != 0)  && (glowMaskPath != null)
    }

    override fun destroy() {
        super.destroy()
        if (this.glowMaskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(this.glowMaskTexture), 0)
            // Reset to 0 so a later onPrepareDraw uploads the image again instead of reusing a
            // deleted name.
            this.glowMaskTexture = 0
        }
    }

    override fun getFragmentShader(): String {
        // The whitening factor is glowMask.r * mask.r * clamp(luma * 1.6, 0, 1), using Rec. 601
        // luma weights. For example, luma 0.5 gives 0.8, so with both masks at 1.0 the pixel moves
        // 80% toward white. Any luma of 0.625 or more reaches full strength, and alpha is kept
        // from lipColor.
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}0;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}1;\n" +
                "\n" +
                "void main(){\n" +
                "  vec4 glowMask = texture2D(inputImageTexture0, ${names.textureCoordinateVarying()}0);\n" +
                "  vec4 mask = texture2D(inputImageTexture1, ${names.textureCoordinateVarying()}1);\n" +
                "  vec4 lipColor = texture2D(inputImageTexture2, ${names.textureCoordinateVarying()}0);\n" +
                "  gl_FragColor = vec4(mix(lipColor.rgb, vec3(1.0), glowMask.r * mask.r * clamp(dot(lipColor.rgb,vec3(0.299, 0.587, 0.114)) * 1.6, 0.0, 1.0)), lipColor.a);\n" +
                "}"
    }

    override fun buildVertexShader(): String {
        // Passes both texture coordinate sets through unchanged and uses the position attribute
        // directly as the clip-space position, with no matrix.
        return "attribute vec4 ${names.positionAttribute()};\n" +
                "attribute vec2 ${names.textureCoordinateAttribute()}0;\n" +
                "attribute vec2 ${names.textureCoordinateAttribute()}1;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}1;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}0;\n" +
                "void main() {\n" +
                "  ${names.textureCoordinateVarying()}0 = ${names.textureCoordinateAttribute()}0;\n" +
                "  ${names.textureCoordinateVarying()}1 = ${names.textureCoordinateAttribute()}1;\n" +
                "   gl_Position = ${names.positionAttribute()};\n" +
                "}\n"
    }
}
