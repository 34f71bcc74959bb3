/*
 * Replaces the frame with a kept texture wherever a mask image is bright, drawing over the whole
 * face triangulation rather than only the lips. applyFaceParameter and setTexturePaths supply the
 * inputs. isEnabled also compares two spans measured between landmark points. onPrepareDraw
 * uploads the images, rebuilds coordinates and binds the kept texture, the mask and the previous
 * output. destroy deletes both textures and zeroes their names.
 */
package com.talvetra.doki.face

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty2.FaceDataProvider
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IndexedDrawable
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.utils.PointMath

/**
 * Uses the full indexes list of the current faceKey triangulation; construction throws if it is
 * missing.
 */
class LipMaskFilter : IndexedDrawable(FaceDataProvider.triangulationFor(FaceDataProvider.faceKey)!!.indexes!!, 3, 2), FaceParameterListener {
    private var faceParameter: FaceParameter? = null
    private var maskPath: String? = null
    private var lipStickPath: String? = null

    /**
     * 0 means not uploaded; loadTextures decodes an image only while its name is 0.
     */
    private var maskTexture = 0
    private var lipStickTexture = 0

    /**
     * Because an image is decoded only while its name is 0, a path set after the first upload
     * takes effect only after destroy has cleared the names.
     */
    private fun loadTextures() {
        if (!maskPath.isNullOrEmpty() && maskTexture == 0) {
            val maskTextureHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(maskTextureHolder, maskPath)
            if (maskTexture != 0) {
                TextureHelper.loadDataToTexture(maskTexture, maskTextureHolder)
            } else {
                maskTexture = TextureHelper.bitmapToTexture(maskTextureHolder)
            }
        }
        if (!lipStickPath.isNullOrEmpty() && lipStickTexture == 0) {
            val lipStickTextureHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(lipStickTextureHolder, lipStickPath)
            if (lipStickTexture != 0) {
                TextureHelper.loadDataToTexture(lipStickTexture, lipStickTextureHolder)
            } else {
                lipStickTexture = TextureHelper.bitmapToTexture(lipStickTextureHolder)
            }
        }
    }

    override fun onPrepareDraw() {
        super.onPrepareDraw()
        loadTextures()
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        // The fixed landmark set here comes from landmarkKey, while the triangulation comes from
        // faceKey.
        val landmarks = FaceDataProvider.landmarksFor(FaceDataProvider.landmarkKey)!!
        addCoords(landmarks.landmarks!!)
        // Added in sampler order: keepTexture as sampler 0, the mask as sampler 1 and lastTexture
        // as sampler 2.
        clearTextures()
        addTexture(keepTexture)
        addTexture(maskTexture)
        addTexture(lastTexture)
    }

    override fun bindInputs() {
        super.bindInputs()
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun isEnabled(): Boolean {
        val parameter = faceParameter
        if (parameter == null || TextUtils.isEmpty(maskPath) || TextUtils.isEmpty(lipStickPath)) {
            return false
        }
        // Each PointF takes its x from one index of landMark137 and its y from the index 137
        // higher; the !! throws if the array is null.
        val landmarks = parameter.landMark137!!
        val leftEyeTop = PointF(landmarks[42], landmarks[179])
        val leftEyeBottom = PointF(landmarks[29], landmarks[166])
        val leftMouthCorner = PointF(landmarks[60], landmarks[197])
        val rightMouthCorner = PointF(landmarks[52], landmarks[189])
        // Example: with d1 = 52 the relative bound is 10, so d2 must exceed 10; with d1 = 104 it
        // must exceed 20.
        val d1 = PointMath.distance(leftEyeTop, leftEyeBottom)
        val d2 = PointMath.distance(leftMouthCorner, rightMouthCorner)
        // Only drawn when the mouth span is large enough, relative to the other span and in absolute terms
        return d2 > d1 / 5.2 && d2 > 10
    }

    override fun destroy() {
        super.destroy()
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            // Zeroing the names lets the next onPrepareDraw decode the images again.
            this.maskTexture = 0
        }
        if (lipStickTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lipStickTexture), 0)
            this.lipStickTexture = 0
        }
    }

    override fun getFragmentShader(): String {
        // Outputs mix(inputColor, color, mask.r). Where mask.r is 1 the kept texture shows, where
        // it is 0 the previous stage's output passes through, and values in between blend
        // linearly, alpha included.
        return "precision highp float;\n" +
                "uniform sampler2D ${names.textureSampler()}0;\n" +
                "uniform sampler2D ${names.textureSampler()}1;\n" +
                "uniform sampler2D ${names.textureSampler()}2;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}0;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}1;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(${names.textureSampler()}0, ${names.textureCoordinateVarying()}0);\n" +
                "    vec4 mask = texture2D(${names.textureSampler()}1, ${names.textureCoordinateVarying()}1);\n" +
                "    vec4 inputColor = texture2D(${names.textureSampler()}2, ${names.textureCoordinateVarying()}0);\n" +
                "    gl_FragColor = mix(inputColor, color, mask.r);\n" +
                "}"
    }

    /**
     * Only stores the paths; nothing is decoded until the next onPrepareDraw.
     */
    fun setTexturePaths(
        maskPath: String,
        lipStickPath: String
    ) {
        this.maskPath = maskPath
        this.lipStickPath = lipStickPath
    }
}
