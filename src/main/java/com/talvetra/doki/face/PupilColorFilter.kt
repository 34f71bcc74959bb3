/*
 * Tints a square around one eye's landmark with a color image: the previous frame and the decoded
 * image are drawn into the square. The shader blends the image over the frame, with alpha reduced
 * on brighter pixels and scaled by intensity. setImagePath marks the image for decoding,
 * onPrepareDraw performs the decoding before building the square, and setMMCVInfo stores the
 * tracking result that drawFrame checks. The filter is enabled only when a face parameter is set
 * and the image file exists.
 */
package com.talvetra.doki.face

import android.graphics.PointF
import android.opengl.GLES20
import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.cv.MMCVInfoListener
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderSource
import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 美瞳
 */
class PupilColorFilter: BaseTextureFilter(2, 2), MMCVInfoListener, IntensityAware,
    FaceParameterListener {
    private val intensityName = "intensity"
    private var intensityLocation = 0
    /**
     * The default is full strength, and applyIntensity passes values through unscaled.
     */
    private var intensity = 1.0f
    private var textureId = 0
    private var imagePath = ""
    /**
     * setImagePath sets this flag and loadPupilTexture clears it, so each path change is decoded
     * once.
     */
    private var pendingLoad = false
    private var useLeftEye = true

    /**
     * A null result stored here also suppresses drawing in drawFrame.
     */
    private var mmcvInfo: FaceTrackResult? = null

    private var faceParameter: FaceParameter? = null
    /**
     * Both stay 0 until a non-null tracking result arrives; at 0 the square collapses to a single
     * point.
     */
    private var scaleX = 0f
    private var scaleY = 0f

    /**
     * Both eyes use the same corners, in the same order as the square's vertices, so u grows with
     * image x and v with image y.
     */
    var leftEyeCoords = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)
    var rightEyeCoords = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)

    init {
        drawMode = GLES20.GL_TRIANGLE_STRIP
    }

    /**
     * FileUtil.exist is checked on every call, so a missing image file disables the filter even
     * after a texture was loaded.
     */
    override fun isEnabled(): Boolean {
        return faceParameter != null && FileUtil.exist(imagePath)
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun applyIntensity(f: Float) {
        this.intensity = f
    }

    /**
     * Null is stored as well, which makes drawFrame skip; the scales keep their last values on
     * null.
     */
    override fun setMMCVInfo(info: FaceTrackResult?) {
        this.mmcvInfo = info
        if (info == null) return
        scaleX = 1.0f
        scaleY = 1.0f
    }

    fun setImagePath(path: String) {
        imagePath = path
        pendingLoad = true
    }

    /**
     * The image's alpha falls as luma rises, by the factor 1 - clamp((luma + 0.6)^20, 0, 1). Luma
     * 0.2 gives 0.8^20 ≈ 0.0115 and keeps about 99% of the image's alpha, while luma 0.4 or more
     * gives 1 and removes it. That alpha is then scaled by intensity and the frame's alpha, and
     * the image is blended over the frame made opaque.
     */
    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}0;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}1;
varying vec2 ${BaseTextureFilter.names.texCoordName()}0;
varying vec2 ${BaseTextureFilter.names.texCoordName()}1;
uniform float intensity;

${ShaderSource.ShaderLibrary.normalBlendShader()}
void main() {
    vec4 color = texture2D(${BaseTextureFilter.names.samplerName()}0, ${BaseTextureFilter.names.texCoordName()}0);
    vec4 pupilColor = texture2D(${BaseTextureFilter.names.samplerName()}1, ${BaseTextureFilter.names.texCoordName()}1);
    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);
    float lightness = dot(color.rgb, lumCoeff);
    pupilColor.a = pupilColor.a * (1.0 - clamp(pow(lightness + 0.6, 20.0), 0.0, 1.0)) * intensity * color.a;
    gl_FragColor = normalBlend(vec4(color.rgb, 1.0), pupilColor);
}
"""
    }

    override fun lookupLocations() {
        super.lookupLocations()
        intensityLocation = GLES20.glGetUniformLocation(program, intensityName)
    }

    /**
     * The texture upload comes before the square is built, so textureId is valid when it is added;
     * one eye is drawn per pass, chosen by useLeftEye.
     */
    override fun onPrepareDraw() {
        super.onPrepareDraw()
        loadPupilTexture()
        if (useLeftEye) {
            drawLeftEye()
        } else {
            drawRightEye()
        }
    }

    // 仅在检测到人脸时绘制
    override fun drawFrame() {
        if (mmcvInfo != null && mmcvInfo!!.getFaceCount() != 0) {
            super.drawFrame()
        }
    }

    /**
     * A null landmark array makes this method change nothing.
     */
    private fun drawLeftEye() {
        val currentLandMark = faceParameter!!.getLandMark137()
        if (currentLandMark != null) {
            val point1 = PointF(currentLandMark[87] * scaleX, currentLandMark[224] * scaleY)
            val distance = Math.hypot(((currentLandMark[96] - currentLandMark[88]) * scaleX).toDouble(), ((currentLandMark[233] - currentLandMark[225]) * scaleY).toDouble()).toFloat()
            // A landmark distance of 70 gives fLen 20, a 40 by 40 square; the divisor is 3.5 here,
            // against 3.6 in EyeEnhanceFilter.
            val fLen = distance / 3.5f
            val newPoint1 = PointF(
                point1.x + fLen,
                point1.y + fLen
            )
            val newPoint2 = PointF(
                point1.x - fLen,
                point1.y + fLen
            )
            val newPoint3 = PointF(
                point1.x - fLen,
                point1.y - fLen
            )
            val newPoint4 = PointF(
                point1.x + fLen,
                point1.y - fLen
            )
            //左眼三角面
            val tempCoord = FloatArray(8)
            // Clip-space conversion: x 180 of width 720 gives -0.5, and y 640 of height 1280 gives
            // 0.
            tempCoord[0] = newPoint3.x / width * 2 - 1
            tempCoord[1] = (1.0 - newPoint3.y / height * 2).toFloat()
            tempCoord[2] = newPoint2.x / width * 2 - 1
            tempCoord[3] = (1.0 - newPoint2.y / height * 2).toFloat()
            tempCoord[4] = newPoint4.x / width * 2 - 1
            tempCoord[5] = (1.0 - newPoint4.y / height * 2).toFloat()
            tempCoord[6] = newPoint1.x / width * 2 - 1
            tempCoord[7] = (1.0 - newPoint1.y / height * 2).toFloat()
            //左眼三角面的纹理坐标
            val colorTextureCoord = floatArrayOf(
                newPoint3.x / width, (1.0 - newPoint3.y / height).toFloat(),
                newPoint2.x / width, (1.0 - newPoint2.y / height).toFloat(),
                newPoint4.x / width, (1.0 - newPoint4.y / height).toFloat(),
                newPoint1.x / width, (1.0 - newPoint1.y / height).toFloat()
            )
            // Positions, frame coordinates and then image coordinates are added; the textures are
            // the frame then the image, matching samplers 0 and 1 in the shader.
            clearCoords()
            addCoords(tempCoord)
            addCoords(colorTextureCoord)
            addCoords(leftEyeCoords)
            clearTextures()
            addTexture(lastTexture)
            addTexture(textureId)
        }
    }

    /**
     * This uses the same construction as drawLeftEye, with 104/241 for the center and 105/242
     * against 113/250 for the distance.
     */
    private fun drawRightEye() {
        val currentLandMark = faceParameter!!.getLandMark137()
        if (currentLandMark != null) {
            val point1 = PointF(currentLandMark[104] * scaleX, currentLandMark[241] * scaleY)
            val distance = Math.hypot(((currentLandMark[105] - currentLandMark[113]) * scaleX).toDouble(), ((currentLandMark[242] - currentLandMark[250]) * scaleY).toDouble()).toFloat()
            val fLen = distance / 3.5f
            val newPoint1 = PointF(
                point1.x + fLen,
                point1.y + fLen
            )
            val newPoint2 = PointF(
                point1.x - fLen,
                point1.y + fLen
            )
            val newPoint3 = PointF(
                point1.x - fLen,
                point1.y - fLen
            )
            val newPoint4 = PointF(
                point1.x + fLen,
                point1.y - fLen
            )
            //右眼三角面
            val tempCoord = FloatArray(8)
            tempCoord[0] = newPoint3.x / width * 2 - 1
            tempCoord[1] = (1.0 - newPoint3.y / height * 2).toFloat()
            tempCoord[2] = newPoint2.x / width * 2 - 1
            tempCoord[3] = (1.0 - newPoint2.y / height * 2).toFloat()
            tempCoord[4] = newPoint4.x / width * 2 - 1
            tempCoord[5] = (1.0 - newPoint4.y / height * 2).toFloat()
            tempCoord[6] = newPoint1.x / width * 2 - 1
            tempCoord[7] = (1.0 - newPoint1.y / height * 2).toFloat()
            //右眼三角面的纹理坐标
            val colorTextureCoord = floatArrayOf(
                newPoint3.x / width, (1.0 - newPoint3.y / height).toFloat(),
                newPoint2.x / width, (1.0 - newPoint2.y / height).toFloat(),
                newPoint4.x / width, (1.0 - newPoint4.y / height).toFloat(),
                newPoint1.x / width, (1.0 - newPoint1.y / height).toFloat()
            )
            clearCoords()
            addCoords(tempCoord)
            addCoords(colorTextureCoord)
            addCoords(rightEyeCoords)
            clearTextures()
            addTexture(lastTexture)
            addTexture(textureId)
        }
    }

    /**
     * Decoding waits for the file to exist, and pendingLoad stays set until then, so a path set
     * before its file is written is picked up later. An existing texture id is refilled rather
     * than replaced.
     */
    private fun loadPupilTexture() {
        if (!FileUtil.exist(imagePath)) return
        if (!pendingLoad) return
        val imageFrameHolder = ImageFrameHolder()
        ImageUtils.decodeMMCVImage(imageFrameHolder, imagePath)
        if (textureId != 0) {
            TextureHelper.loadDataToTexture(textureId, imageFrameHolder)
        } else {
            textureId = TextureHelper.bitmapToTexture(imageFrameHolder)
        }
        pendingLoad = false
    }

    override fun bindInputs() {
        super.bindInputs()
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    /**
     * This also drops the face parameter, so isEnabled returns false until applyFaceParameter is
     * called again.
     */
    override fun destroy() {
        super.destroy()
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
        faceParameter = null
    }

    fun setUseLeftEye(useLeftEye: Boolean) {
        this.useLeftEye = useLeftEye
    }
}
