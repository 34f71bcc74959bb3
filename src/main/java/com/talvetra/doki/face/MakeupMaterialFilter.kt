/*
 * Applies a makeup material over the face. The background is recolored channel by channel through
 * a lookup texture indexed by the target color, then mixed in by a factor built from the material
 * mask, the color's alpha and the intensity. The two images named by the paths are decoded into
 * textures on the first draw that finds them missing, and they are deleted in destroy. Each draw
 * first rebuilds the coordinate and texture lists from the current face parameter and the previous
 * output, then bindInputs pushes intensity and color. isEnabled requires a face parameter and both
 * paths, and onPrepareDraw depends on the face parameter being set.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.media.entity.FaceParameter

/**
 * Tints the input through a per-channel lookup texture, weighted by a material mask,
 * the color's alpha and the intensity.
 */
class MakeupMaterialFilter : BaseTextureFilter(3, 2), FaceParameterListener,
    IntensityAware {
    private var colorLocation = 0
    private var intensityLocation = 0
    private var color = FloatArray(4)
    private var intensity = 0f

    /**
     * Image files for loadTextures. In onPrepareDraw, the second image's texture is added second
     * and the first image's texture is added third.
     */
    private var firstImagePath: String? = null
    private var secondImagePath: String? = null

    /**
     * 0 means not loaded yet; loadTextures decodes only while the value is 0.
     */
    private var firstTexture = 0

    private var secondTexture = 0
    private var faceParameter: FaceParameter? = null

    fun getColorLocation(): Int {
        return colorLocation
    }

    fun getColor(): FloatArray {
        return color
    }

    fun getIntensityLocation(): Int {
        return intensityLocation
    }

    fun getIntensity(): Float {
        return intensity
    }

    fun getFirstImagePath(): String? {
        return firstImagePath
    }

    fun getSecondImagePath(): String? {
        return secondImagePath
    }

    fun getFirstTexture(): Int {
        return firstTexture
    }

    fun getSecondTexture(): Int {
        return secondTexture
    }

    fun getFaceParameter(): FaceParameter? {
        return faceParameter
    }

    /**
     * Decodes each image at most once. A path is loaded only when it is non-empty and its texture
     * is still 0, so changing a path after loading has no effect until the texture is reset to 0,
     * through the setter or destroy.
     */
    private fun loadTextures() {
        if (!TextUtils.isEmpty(firstImagePath) && firstTexture == 0) {
            val imageFrameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(imageFrameHolder, firstImagePath)
            firstTexture = TextureHelper.bitmapToTexture(imageFrameHolder)
        }
        if (!TextUtils.isEmpty(secondImagePath) && secondTexture == 0) {
            val imageFrameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(imageFrameHolder, secondImagePath)
            secondTexture = TextureHelper.bitmapToTexture(imageFrameHolder)
        }
    }

    override fun lookupLocations() {
        super.lookupLocations()
        colorLocation = GLES20.glGetUniformLocation(programId, colorUniformName)
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniformName)
    }

    /**
     * Throws if the face parameter or its face array is null. Clearing both lists first keeps them
     * from growing every frame. The first three face-array entries become the coordinate sets, and
     * the previous output, second texture and first texture are added in the same order the shader
     * reads its background, material and lookup samplers.
     */
    override fun onPrepareDraw() {
        super.onPrepareDraw()
        loadTextures()
        clearCoords()
        addCoords(faceParameter!!.getFaceArray137()!![0])
        addCoords(faceParameter!!.getFaceArray137()!![1])
        addCoords(faceParameter!!.getFaceArray137()!![2])
        clearTextures()
        addTexture(lastTexture)
        addTexture(secondTexture)
        addTexture(firstTexture)
    }

    override fun bindInputs() {
        super.bindInputs()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform4f(colorLocation, color[0], color[1], color[2], color[3])
    }


    fun setFirstTexture(firstTexture: Int) {
        this.firstTexture = firstTexture
    }

    fun setSecondTexture(secondTexture: Int) {
        this.secondTexture = secondTexture
    }

    fun setColorLocation(colorLocation: Int) {
        this.colorLocation = colorLocation
    }

    fun setIntensityLocation(intensityLocation: Int) {
        this.intensityLocation = intensityLocation
    }

    /**
     * Keeps the caller's array rather than a copy, so edits to it reach the shader at the next
     * bindInputs. It must hold at least four values, read as r, g, b, a.
     */
    fun setColor(color: FloatArray) {
        this.color = color
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    fun setSecondImagePath(secondImagePath: String?) {
        this.secondImagePath = secondImagePath
    }

    fun setFirstImagePath(firstImagePath: String?) {
        this.firstImagePath = firstImagePath
    }

    fun setFaceParameter(faceParameter: FaceParameter?) {
        this.faceParameter = faceParameter
    }

    /**
     * Deletes only textures that were created and resets them to 0. A second call therefore
     * deletes nothing, and a later draw would decode the images again.
     */
    override fun destroy() {
        super.destroy()
        if (firstTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(firstTexture), 0)
            firstTexture = 0
        }
        if (secondTexture != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(secondTexture), 0)
            secondTexture = 0
        }
    }

    /**
     * Each channel is read from a table 256 texels wide, with x taken from the target color and y
     * from the source. The expression (v * 255 + 0.5) / 256 hits a texel center; for example, 0.2
     * gives 51.5/256, the middle of texel 51. The mix factor is mask.r * color.a * intensity, for
     * example 1.0 * 0.5 * 0.8 = 0.4. Output alpha is the source alpha.
     */
    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D " + names.textureUniformName() + "0;\n" +
                "uniform sampler2D " + names.textureUniformName() + "1;\n" +
                "uniform sampler2D " + names.textureUniformName() + "2;\n" +
                "uniform vec4 color;\n" +
                "uniform float intensity;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "0;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "1;\n" +
                "void main(){\n" +
                "\tvec4 backgroundColor = texture2D(inputImageTexture0, " + names.coordinateVaryingName()+ "0);\n" +
                "\tvec4 materialColor = texture2D(inputImageTexture1, " + names.coordinateVaryingName()+ "1);\n" +
                "    vec4 srcColor = backgroundColor;\n" +
                "    float factor = materialColor.r * color.a * intensity;\n" +
                "    vec4 lutColor;\n" +
                "    lutColor.r = texture2D(" + names.textureUniformName()+ "2, vec2((color.r * 255.0 + 0.5)/256.0, (srcColor.r * 255.0 + 0.5)/256.0)).r;\n" +
                "    lutColor.g = texture2D(" + names.textureUniformName()+ "2, vec2((color.g * 255.0 + 0.5)/256.0, (srcColor.g * 255.0 + 0.5)/256.0)).g;\n" +
                "    lutColor.b = texture2D(" + names.textureUniformName()+ "2, vec2((color.b * 255.0 + 0.5)/256.0, (srcColor.b * 255.0 + 0.5)/256.0)).b;\n" +
                "    lutColor.a = srcColor.a;\n" +
                "    gl_FragColor = vec4(mix(srcColor.rgb,lutColor.rgb,factor), srcColor.a);\n" +
                "}"
    }

    /**
     * These listener hooks store values the same way setFaceParameter and setIntensity do.
     */
    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun applyIntensity(intensity: Float) {
        this.intensity = intensity
    }

    override fun isEnabled(): Boolean {
        return faceParameter != null && !TextUtils.isEmpty(
            firstImagePath
        ) && !TextUtils.isEmpty(secondImagePath)
    }

    /**
     * These uniform names are looked up in lookupLocations and must match the declarations in
     * getFragmentShader.
     */
    companion object {
        /**
         * 获得颜色的uniform变量名
         */
        val colorUniformName = "color"

        /**
         * 获得透明度的uniform变量名
         */
        val intensityUniformName = "intensity"
    }
}
