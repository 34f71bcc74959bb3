/*
 * Recolors a square around one eye of the previous frame: the square is centred on one landmark of
 * the chosen eye and sized from the distance between two others. A shader then applies a color
 * lookup from a decoded image, but only to pixels darker than a threshold read from the
 * pupil-value texture and not covered by the mask. onPrepareDraw loads the image and mask textures
 * first, then the eye routine replaces the coordinate and texture lists, and bindInputs sends the
 * uniforms. The filter is enabled only once a face parameter, an image path and a mask path are
 * all present.
 */
package com.talvetra.doki.face

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.cv.MMCVInfoListener
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderSource
import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 眼部增强（亮眼）
 */
class EyeEnhanceFilter : BaseTextureFilter(4, 2), FaceParameterListener,
    MMCVInfoListener, IntensityAware {

    /**
     * These uniform names must match the declarations in getFragmentShader, because
     * lookupLocations resolves them by name after the program is built.
     */
    private val intensityName = "intensity"
    private val eyeClosedName = "eyeClosed"
    private val leftEyeName = "leftEye"
    private val widthName = "width"
    private val heightName = "height"

    private var faceParameter: FaceParameter? = null

    /**
     * Each location stays 0 until lookupLocations runs, and bindInputs uses whatever value is
     * stored.
     */
    private var intensityLocation = 0
    private var eyeClosedLocation = 0
    private var leftEyeLocation = 0
    private var widthLocation = 0
    private var heightLocation = 0

    /**
     * imageWidth and imageHeight are set from the decoded image in loadTextures and feed the
     * shader's width and height uniforms used by the lookup.
     */
    private var intensity = 0.0f
    private var eyeClosed = false
    private var leftEye = false
    private var imageWidth = 0.0f
    private var imageHeight = 0.0f

    /**
     * setImagePath sets pathLoaded, and loadTextures checks it to decode the image again into the
     * existing texture.
     */
    private var imagePath = ""
    private var imageTextureId = 0
    private var maskTextureId = 0
    private var pupilValueTextureId = 0
    private var pathLoaded = false


    /**
     * When maskPath is empty, isEnabled takes the first entry of this list as the mask path.
     */
    private var candidateMaskPaths: List<String>? = null
    private var maskPath = ""

    /**
     * Both stay 0 until setMMCVInfo receives a non-null result; while they are 0, every landmark
     * and the square's half size collapse to zero.
     */
    private var scaleX = 0f
    private var scaleY = 0f

    /**
     * These are the third coordinate set, one per eye; leftEyeCoords lists the unit-square corners
     * with the middle two swapped relative to rightEyeCoords, which mirrors that set across its
     * diagonal for the left eye.
     */
    var leftEyeCoords = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f)
    var rightEyeCoords = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f)

    /**
     * This check has a side effect: an empty maskPath is filled from the first candidate path
     * before the test, so later calls see it already set.
     */
    override fun isEnabled(): Boolean {
        if (maskPath.isEmpty() && candidateMaskPaths != null) {
            maskPath = candidateMaskPaths!![0]
        }
        return faceParameter != null && imagePath.isNotEmpty() && maskPath.isNotEmpty()
    }

    fun setImagePath(path: String) {
        imagePath = path
        pathLoaded = true
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    /**
     * The incoming value is scaled by 0.7, so a full 1.0 becomes a shader intensity of 0.7.
     */
    override fun applyIntensity(f: Float) {
        this.intensity = f * 0.7f
    }

    /**
     * Any non-null result sets both scales to 1, so landmarks are used unscaled; a null result
     * keeps the previous scales.
     */
    override fun setMMCVInfo(info: FaceTrackResult?) {
        if (info == null) return
        scaleX = 1.0f
        scaleY = 1.0f
    }

    /**
     * The shader lifts near-black pixels (all channels below 0.1) to gray 0.1 before the lookup.
     * It marks a pixel for change when its luma minus the pupil value is below 0.01, and blends
     * toward the lookup by (1 - mask.r) times that mark. For example, luma 0.30 with pupil value
     * 0.35 gives -0.05, so the mark is 1, and mask.r 0.25 yields 75% looked-up color. The left eye
     * reads the pupil value at (0.5, 0.5) and the right at (0.5, 1.5); eyeClosed 1 outputs the
     * frame unchanged.
     */
    override fun getFragmentShader(): String {
        return """precision highp float;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}0;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}1;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}2;
uniform sampler2D ${BaseTextureFilter.names.samplerName()}3;
varying vec2 ${BaseTextureFilter.names.texCoordName()}0;
varying vec2 ${BaseTextureFilter.names.texCoordName()}1;
uniform float intensity;
uniform int eyeClosed;
uniform int leftEye;
uniform float width;
uniform float height;

${ShaderSource.ShaderLibrary.colorLookupShader()}
void main() {
    bool isLeftEye = leftEye == 1 ? true : false;
    vec4 color = texture2D(${BaseTextureFilter.names.samplerName()}0, ${BaseTextureFilter.names.texCoordName()}0);
    vec4 mask = texture2D(${BaseTextureFilter.names.samplerName()}3, ${BaseTextureFilter.names.texCoordName()}1);
    vec2 pupilValueCoordinate = isLeftEye ? vec2(0.5, 0.5) : vec2(0.5, 1.5);
    float pupilValue = texture2D(${BaseTextureFilter.names.samplerName()}2, pupilValueCoordinate).r;
    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);
    float pupilMask = dot(color.rgb, lumCoeff) - pupilValue;
    float maskS = (pupilMask < 0.01 ? 1.0 : 0.0);
    vec4 origin = all(bvec3(color.r < 0.1, color.g < 0.1, color.b < 0.1)) ? vec4(vec3(0.1), 1.0) : color;
    vec4 inputColor = colorLookup2DSquareLUT(origin, 64, intensity, ${BaseTextureFilter.names.samplerName()}1, width, height);
    vec4 r = mix(color, inputColor, (1.0 - mask.r) * maskS);
    if (eyeClosed == 1) {
        gl_FragColor = color;
    } else {
        gl_FragColor = r;
    }
}
"""
    }

    /**
     * This must run after the program links; a name absent from the shader yields location -1,
     * which the glUniform calls in bindInputs ignore.
     */
    override fun lookupLocations() {
        super.lookupLocations()
        intensityLocation = GLES20.glGetUniformLocation(program, intensityName)
        eyeClosedLocation = GLES20.glGetUniformLocation(program, eyeClosedName)
        leftEyeLocation = GLES20.glGetUniformLocation(program, leftEyeName)
        widthLocation = GLES20.glGetUniformLocation(program, widthName)
        heightLocation = GLES20.glGetUniformLocation(program, heightName)
    }

    /**
     * Textures are loaded before the eye routine so that imageTextureId and maskTextureId are
     * current when it adds them; only one eye is drawn per pass, chosen by leftEye.
     */
    override fun onPrepareDraw() {
        super.onPrepareDraw()
        loadTextures()
        if (leftEye) {
            drawLeftEye()
        } else {
            drawRightEye()
        }
    }

    /**
     * This also resets eyeClosed to false, so the shader's closed-eye passthrough is off for this
     * draw.
     */
    private fun drawLeftEye() {
        eyeClosed = false
        // Here each y index is its x index plus 137 (87/224, 96/233, 88/225); a null landmark
        // array makes this method change nothing.
        val points = faceParameter!!.getLandMark137()
        if (points != null) {
            val point1 = PointF(points[87] * scaleX, points[224] * scaleY)

            val distance = Math.hypot(
                ((points[96] - points[88]) * scaleX).toDouble(),
                ((points[233] - points[225]) * scaleY).toDouble()
            ).toFloat()
            // A landmark distance of 72 gives fLen 20, so the square spans 40 by 40 around point1.
            val fLen = distance / 3.6f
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

            // The corners go in the order (x-f, y-f), (x-f, y+f), (x+f, y-f), (x+f, y+f) and are
            // converted to clip space with y flipped: x 360 of width 720 gives 0, and y 320 of
            // height 1280 gives 1 - 0.5 = 0.5.
            val tempCoord = FloatArray(8)
            tempCoord[0] = newPoint3.x / width * 2 - 1
            tempCoord[1] = (1.0 - newPoint3.y / height * 2).toFloat()
            tempCoord[2] = newPoint2.x / width * 2 - 1
            tempCoord[3] = (1.0 - newPoint2.y / height * 2).toFloat()
            tempCoord[4] = newPoint4.x / width * 2 - 1
            tempCoord[5] = (1.0 - newPoint4.y / height * 2).toFloat()
            tempCoord[6] = newPoint1.x / width * 2 - 1
            tempCoord[7] = (1.0 - newPoint1.y / height * 2).toFloat()

            // These are the same corners as 0..1 texture coordinates into the previous frame, with
            // y flipped: (360, 320) in 720 by 1280 gives (0.5, 0.75).
            val colorTextureCoord = floatArrayOf(
                newPoint3.x / width, (1.0 - newPoint3.y / height).toFloat(),
                newPoint2.x / width, (1.0 - newPoint2.y / height).toFloat(),
                newPoint4.x / width, (1.0 - newPoint4.y / height).toFloat(),
                newPoint1.x / width, (1.0 - newPoint1.y / height).toFloat()
            )

            // The order matters: positions first, then frame coordinates, then the eye set;
            // textures follow the shader's samplers 0 to 3, namely frame, lookup image, pupil
            // value and mask.
            clearCoords()
            addCoords(tempCoord)
            addCoords(colorTextureCoord)
            addCoords(leftEyeCoords)
            clearTextures()
            addTexture(lastTexture)
            addTexture(imageTextureId)
            addTexture(pupilValueTextureId)
            addTexture(maskTextureId)
        }
    }

    /**
     * This mirrors drawLeftEye, using 104/241 for the center, 105/242 against 113/250 for the
     * distance, and rightEyeCoords.
     */
    private fun drawRightEye() {
        eyeClosed = false
        val points = faceParameter!!.getLandMark137()
        if (points != null) {
            val point1 = PointF(points[104] * scaleX, points[241] * scaleY)

            val distance = Math.hypot(
                ((points[105] - points[113]) * scaleX).toDouble(),
                ((points[242] - points[250]) * scaleY).toDouble()
            ).toFloat()
            val fLen = distance / 3.6f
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

            val tempCoord = FloatArray(8)
            tempCoord[0] = newPoint3.x / width * 2 - 1
            tempCoord[1] = (1.0 - newPoint3.y / height * 2).toFloat()
            tempCoord[2] = newPoint2.x / width * 2 - 1
            tempCoord[3] = (1.0 - newPoint2.y / height * 2).toFloat()
            tempCoord[4] = newPoint4.x / width * 2 - 1
            tempCoord[5] = (1.0 - newPoint4.y / height * 2).toFloat()
            tempCoord[6] = newPoint1.x / width * 2 - 1
            tempCoord[7] = (1.0 - newPoint1.y / height * 2).toFloat()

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
            addTexture(imageTextureId)
            addTexture(pupilValueTextureId)
            addTexture(maskTextureId)
        }
    }

    /**
     * The image is decoded when a path exists and either no texture exists yet or pathLoaded is
     * set; an existing id is refilled rather than allocated again, and the decoded size becomes
     * imageWidth and imageHeight. The mask is decoded only while maskTextureId is 0, so changing
     * maskPath later does not replace an already loaded mask.
     */
    private fun loadTextures() {
        if (!TextUtils.isEmpty(imagePath) && (imageTextureId == 0 || pathLoaded)) {
            val imageFrameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(imageFrameHolder, imagePath)
            if (imageTextureId != 0) {
                TextureHelper.loadDataToTexture(imageTextureId, imageFrameHolder)
            } else {
                imageTextureId = TextureHelper.bitmapToTexture(imageFrameHolder)
            }
            setSize(imageFrameHolder.getFrameWidth().toFloat(), imageFrameHolder.getFrameHeight().toFloat())
        }
        if (maskTextureId == 0 && !TextUtils.isEmpty(maskPath)) {
            val imageFrameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(imageFrameHolder, maskPath)
            if (maskTextureId != 0) {
                TextureHelper.loadDataToTexture(maskTextureId, imageFrameHolder)
            } else {
                maskTextureId = TextureHelper.bitmapToTexture(imageFrameHolder)
            }
        }
    }

    /**
     * Booleans are sent to the shader's int uniforms as 1 or 0, and the size comes from the last
     * decoded image.
     */
    override fun bindInputs() {
        super.bindInputs()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(eyeClosedLocation, if (eyeClosed) 1 else 0)
        GLES20.glUniform1i(leftEyeLocation, if (leftEye) 1 else 0)
        GLES20.glUniform1f(widthLocation, imageWidth)
        GLES20.glUniform1f(heightLocation, imageHeight)
    }

    /**
     * Only the image and mask textures are deleted here; pupilValueTextureId arrives through
     * setPupilValueTexture and is left alone. Zeroing the ids lets loadTextures recreate the
     * textures if the filter draws again.
     */
    override fun destroy() {
        super.destroy()
        if (imageTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(imageTextureId), 0)
            imageTextureId = 0
        }
        if (maskTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTextureId), 0)
            maskTextureId = 0
        }
    }

    fun setEyeClosed(eyeClosed: Boolean) {
        this.eyeClosed = eyeClosed
    }

    fun setLeftEye(leftEye: Boolean) {
        this.leftEye = leftEye
    }

    fun setSize(width: Float, height: Float) {
        this.imageWidth = width
        this.imageHeight = height
    }

    /**
     * A null value is ignored and the previous id is kept.
     */
    fun setPupilValueTexture(value: Int?) {
        value ?: return
        pupilValueTextureId = value
    }
}
