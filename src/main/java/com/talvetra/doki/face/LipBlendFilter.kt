/*
 * Recolors the lips by running the frame through a square color lookup table, limited by a mask
 * image, and can then blend a further image over the result in normal, multiply or overlay mode.
 * setTexturePaths, setBlendMode and applyIntensity only store settings. onPrepareDraw uploads any
 * changed images and rebuilds coordinates and textures, lookupLocations fetches uniform handles
 * once the program is linked, and bindInputs pushes the stored values on each draw. Each of the
 * three images is tracked separately with its own path, GL texture name and dirty flag.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderSource
import com.talvetra.doki.beauty2.FaceDataProvider
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IndexedDrawable
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Draws only the lips triangles of the current faceKey triangulation; a missing triangulation or
 * lips list throws during construction.
 */
class LipBlendFilter : IndexedDrawable(
    FaceDataProvider.buildIndices(
        FaceDataProvider.triangulationFor(FaceDataProvider.faceKey)!!.lips!!,
        false
    ), correspondPoints = 4, outputs = 2
), FaceParameterListener, IntensityAware {
    private var faceParameter: FaceParameter? = null
    private var intensityLocation = 0
    private var lutDimensionLocation = 0
    private var widthLocation = 0
    private var heightLocation = 0
    private var blendModeLocation = 0
    private var blendLocation = 0

    private var intensity = 0f
    /**
     * Rounded cube root of the LUT image's pixel count, set by setDimensions from the decoded lip
     * image.
     */
    private var lutDimension = 0
    private var width = 0f
    private var height = 0f
    private var blendMode = 0
    /**
     * 1 when a blend image path is set and 0 otherwise; the shader compares it with 1.0 to decide
     * whether to sample and blend the blend image.
     */
    private var blend = 0f

    private var maskTexture = 0
    private var lipTexture = 0
    private var blendTexture = 0

    private var maskPath: String? = null
    private var lipPath: String? = null
    private var blendPath: String? = null

    /**
     * Set when a path changes so that loadTextures decodes the image again into the existing
     * texture name rather than creating a new one.
     */
    private var lipDirty = false
    private var maskDirty = false
    private var blendDirty = false

    /**
     * These strings must match the uniform names declared in getFragmentShader. Otherwise
     * glGetUniformLocation returns -1 and the uploads in bindInputs have no effect.
     */
    private val intensityName = "intensity"
    private val lutDimensionName = "LUTDimension"
    private val widthName = "width"
    private val heightName = "height"
    private val blendName = "blend"
    private val blendModeName = "blendMode"

    /**
     * Each image is decoded when its path is non-empty and it either has no texture yet or its
     * path has changed. An existing texture name is refilled; otherwise a new one is created. If a
     * path changes to null or empty, both the dirty flag and the old texture are left as they
     * were.
     */
    private fun loadTextures() {
        if (!lipPath.isNullOrEmpty() && (lipTexture == 0 || lipDirty)) {
            val lutTextureHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(lutTextureHolder,lipPath)
            if (lipTexture != 0) {
                TextureHelper.loadDataToTexture(lipTexture, lutTextureHolder)
            } else {
                lipTexture = TextureHelper.bitmapToTexture(lutTextureHolder)
            }
            // The LUT size is taken from the image actually decoded, so width, height and
            // lutDimension always describe the current lip texture.
            this.setDimensions(
                lutTextureHolder.frameWidth.toFloat(),
                lutTextureHolder.frameHeight.toFloat()
            )
            lipDirty = false
        }
        if (!maskPath.isNullOrEmpty() && (maskTexture == 0 || maskDirty)) {
            val maskTextureHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(maskTextureHolder, maskPath)
            if (maskTexture != 0) {
                TextureHelper.loadDataToTexture(maskTexture, maskTextureHolder)
            } else {
                maskTexture = TextureHelper.bitmapToTexture(maskTextureHolder)
            }
            maskDirty = false
        }
        if (!blendPath.isNullOrEmpty() && (blendTexture == 0 || blendDirty)) {
            val blendTextureHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(blendTextureHolder, blendPath)
            if (blendTexture != 0) {
                TextureHelper.loadDataToTexture(blendTexture, blendTextureHolder)
            } else {
                blendTexture = TextureHelper.bitmapToTexture(blendTextureHolder)
            }
            blendDirty = false
        }
    }

    override fun lookupLocations() {
        super.lookupLocations()
        // Runs after the program is linked; every later bindInputs call reuses these handles.
        intensityLocation = GLES20.glGetUniformLocation(getProgramId(), intensityName)
        lutDimensionLocation = GLES20.glGetUniformLocation(getProgramId(), lutDimensionName)
        widthLocation = GLES20.glGetUniformLocation(getProgramId(), widthName)
        heightLocation = GLES20.glGetUniformLocation(getProgramId(), heightName)
        blendLocation = GLES20.glGetUniformLocation(getProgramId(), blendName)
        blendModeLocation = GLES20.glGetUniformLocation(getProgramId(), blendModeName)
    }

    override fun onPrepareDraw() {
        super.onPrepareDraw()
        // Textures are loaded before clearTextures and addTexture so that the names added below
        // are current for this frame.
        loadTextures()
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        val landmarks = FaceDataProvider.landmarksFor(FaceDataProvider.faceKey)!!
        addCoords(landmarks.landmarks!!)
        // Added in the order the shader's samplers 0 to 3 expect: the previous stage's output, the
        // mask, the lip LUT and the blend image. With no blend path, blendTexture stays 0, but the
        // shader then skips sampling it because blend is 0.
        clearTextures()
        addTexture(lastTexture)
        addTexture(maskTexture)
        addTexture(lipTexture)
        addTexture(blendTexture)
    }

    override fun bindInputs() {
        super.bindInputs()
        // Stored values reach GL only here, so the setters can change them at any time before a
        // draw.
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(lutDimensionLocation, lutDimension)
        GLES20.glUniform1f(widthLocation, width)
        GLES20.glUniform1f(heightLocation, height)
        GLES20.glUniform1f(blendLocation, blend)
        GLES20.glUniform1i(blendModeLocation, blendMode)
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun applyIntensity(intensity: Float) {
        this.intensity = intensity
    }

    override fun destroy() {
        super.destroy()
        if (lipTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lipTexture), 0)
            lipTexture = 0
        }
        if (blendTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(blendTexture), 0)
            blendTexture = 0
        }
        if (maskTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTexture), 0)
            maskTexture = 0
        }
    }

    /**
     * The LUT color is applied at intensity * 0.8. It is mixed in by mask.r * (1 - gbColorBurn.r),
     * where gbColorBurn is the green channel color-burned with blue and then with itself, so the
     * mask weight shrinks wherever that burn value is high. When blend is 1.0, the blend image is
     * combined using blendMode (1 multiply, 2 overlay, anything else normal) and mixed in at full
     * intensity.
     */
    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D ${names.textureSampler()}0;\n" +
                "uniform sampler2D ${names.textureSampler()}1;\n" +
                "uniform sampler2D ${names.textureSampler()}2;\n" +
                "uniform sampler2D ${names.textureSampler()}3;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}0;\n" +
                "varying vec2 ${names.textureCoordinateVarying()}1;\n" +
                "uniform float intensity;\n" +
                "uniform int LUTDimension;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float blend;\n" +
                "uniform int blendMode;\n\n" +
                "${ShaderSource.commonFunctions()}\n" +
                "${ShaderSource.luminanceFunctions()}\n" +
                "${ShaderSource.saturationFunctions()}\n" +
                "${ShaderSource.colorLookupFunction()}\n" +
                "${ShaderSource.colorBurnBlendFunction()}\n" +
                "${ShaderSource.multiplyBlendFunction()}\n" +
                "${ShaderSource.overlayBlendFunction()}\n" +
                "${ShaderSource.normalBlendFunction()}\n" +
                "${ShaderSource.blendChannelFunctions()}\n" +
                "${ShaderSource.colorSpaceFunctions()}\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(${names.textureSampler()}0, ${names.textureCoordinateVarying()}0);\n" +
                "    vec4 mask = texture2D(${names.textureSampler()}1, ${names.textureCoordinateVarying()}1);\n" +
                "    vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity * 0.8, ${names.textureSampler()}2, width, height);\n" +
                "    vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));\n" +
                "    gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);\n" +
                "    vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));\n" +
                "    if (blend == 1.0) {\n" +
                "        vec4 uCf = texture2D(${names.textureSampler()}3, ${names.textureCoordinateVarying()}1);\n" +
                "        vec4 blendedColor;\n" +
                "        if (blendMode == 1) {\n" +
                "            blendedColor = multiplyBlend(lipStickColor, uCf);\n" +
                "        } else if (blendMode == 2) {\n" +
                "            blendedColor = overlayBlend(lipStickColor, uCf);\n" +
                "        } else {\n" +
                "            blendedColor = normalBlend(lipStickColor, uCf);\n" +
                "        }\n" +
                "        lipStickColor = mix(lipStickColor, blendedColor, intensity);\n" +
                "    }\n" +
                "    gl_FragColor = lipStickColor;\n" +
                "}"
    }

    /**
     * Requires face data plus both a mask path and a lip path; the blend path is optional.
     */
    override fun isEnabled(): Boolean {
        return faceParameter != null &&
                !maskPath.isNullOrEmpty() &&
                !lipPath.isNullOrEmpty()
    }

    /**
     * Only a path that differs from the stored one is marked dirty, so repeating the same paths
     * triggers no reload. blend is recomputed on every call from the new blendPath.
     */
    fun setTexturePaths(maskPath: String?, lipPath: String?, blendPath: String?) {
        if (maskPath != this.maskPath) {
            this.maskPath = maskPath
            maskDirty = true
        }
        if (lipPath != this.lipPath) {
            this.lipPath = lipPath
            lipDirty = true
        }
        if (blendPath != this.blendPath) {
            this.blendPath = blendPath
            blendDirty = true
        }
        blend = if (blendPath.isNullOrEmpty()) 0f else 1f
    }

    fun setDimensions(width: Float, height: Float) {
        this.width = width
        this.height = height
        // Example: a 512 by 512 LUT has 262144 pixels, whose cube root is 64, so lutDimension
        // becomes 64.
        this.lutDimension = Math.round(Math.pow((width * height).toDouble(), 1.0 / 3.0)).toInt()
    }

    fun setBlendMode(mode: String) {
        // Matching is exact and case-sensitive; any other string selects mode 0, which the shader
        // treats as normal blending.
        this.blendMode = if (TextUtils.equals(mode, "Multiply")) 1
        else if (TextUtils.equals(mode, "Overlay")) 2 else 0
    }
}
