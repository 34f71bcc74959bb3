/*
 * Recolors lip pixels on the GPU. Each fragment's color goes through a square lookup table in
 * texture 2 and is blended back in by the lip mask in texture 1, with less change where a color
 * burn of the green and blue channels is strong. Setters only store values in fields.
 * lookupLocations resolves the uniform locations on the linked program, and bindInputs pushes the
 * stored values on every draw, so a setter change takes effect at the next draw. lutDimension
 * stays 0 until setSize is called.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import com.talvetra.doki.ShaderSource
import com.talvetra.doki.filter.basic.BaseTextureFilter

/**
 * Recolors the lips through a square color lookup table; when [mouse] is set, a second mask
 * restores the original color.
 */
class LipStickFilter : BaseTextureFilter(4, 3) {
    private var intensityLocation = 0
    private var lutDimensionLocation = 0
    private var widthLocation = 0
    private var heightLocation = 0
    private var mouseLocation = 0

    private var intensity = 0f
    private var lutDimension = 0
    private var width2 = 0f
    private var height2 = 0f
    private var mouse = 0
    /**
     * Scales the intensity actually sent to the shader, so setIntensity(1.0) reaches the shader as
     * 0.8.
     */
    private val intensityScale = 0.8f

    /**
     * These names must match the uniform declarations in getFragmentShader. A mismatched name
     * yields location -1, and GL ignores glUniform calls on -1.
     */
    private val intensityName =
        "intensity"
    private val lutDimensionName =
        "LUTDimension"
    private val widthName = "width"
    private val heightName = "height"
    private val mouseName =
        "mouse"

    override fun lookupLocations() {
        super.lookupLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityName)
        lutDimensionLocation = GLES20.glGetUniformLocation(programId, lutDimensionName)
        widthLocation = GLES20.glGetUniformLocation(programId, widthName)
        heightLocation = GLES20.glGetUniformLocation(programId, heightName)
        mouseLocation = GLES20.glGetUniformLocation(programId, mouseName)
    }

    override fun bindInputs() {
        super.bindInputs()
        // Only the value sent is scaled; the stored field keeps the caller's value.
        GLES20.glUniform1f(intensityLocation, intensity * intensityScale)
        GLES20.glUniform1i(lutDimensionLocation, lutDimension)
        GLES20.glUniform1f(widthLocation, width2)
        GLES20.glUniform1f(heightLocation, height2)
        GLES20.glUniform1i(mouseLocation, mouse)
    }

    /**
     * Takes the lookup texture's size and derives the cube edge by cube root, rounding away
     * floating-point error: 512 x 512 = 262144 gives 64, and 64 x 64 = 4096 gives 16. The width
     * and height are also passed unchanged to colorLookup2DSquareLUT.
     */
    fun setSize(width: Float, height: Float) {
        width2 = width;
        height2 = height;
        // The lookup table holds width * height = dimension^3 entries
        lutDimension = Math.round(Math.pow((width * height).toDouble(), 1.0 / 3.0)).toInt()
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /**
     * Any value above 0 turns on the mask in texture 3, which mixes the result back toward the
     * original color by its red channel. 0 or below leaves the lipstick color as is.
     */
    fun setMouse(mouse: Int) {
        this.mouse = mouse;
    }

    /**
     * The lip weight is mask.r * (1 - burn), clamped to 0..1. Burn is the green channel
     * color-burned by blue, then burned by itself. For example, mask.r 1.0 and burn 0.25 give 75%
     * of the lookup color. Texture 3 is read through the third coordinate set, unlike textures 0
     * and 1.
     */
    override fun getFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D " + names.textureUniformName() + "0;\n" +
                "uniform sampler2D " + names.textureUniformName() + "1;\n" +
                "uniform sampler2D " + names.textureUniformName() + "2;\n" +
                "uniform sampler2D " + names.textureUniformName() + "3;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "0;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "1;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "2;\n" +
                "uniform float intensity;\n" +
                "uniform int LUTDimension;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform int mouse;\n" +
                "\n" +
                ShaderSource.ShaderLibrary.commonFunctions() + "\n" +
                ShaderSource.ShaderLibrary.colorSpaceFunctions() + "\n" +
                ShaderSource.ShaderLibrary.luminanceFunctions() + "\n" +
                ShaderSource.ShaderLibrary.lookupFunctions() + "\n" +
                ShaderSource.ShaderLibrary.blendFunctions() + "\n" +
                ShaderSource.ShaderLibrary.colorBurnFunctions() + "\n" +
                ShaderSource.ShaderLibrary.squareLutFunctions() + "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(" + names.textureUniformName() + "0, " + names.coordinateVaryingName() + "0);\n" +
                "    vec4 mask = texture2D(" + names.textureUniformName() + "1, " + names.coordinateVaryingName() + "1);\n" +
                "    vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity, " + names.textureUniformName() + "2, width, height);\n" +
                "    vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));\n" +
                "    gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);\n" +
                "    vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));\n" +
                "    if (mouse > 0) {\n" +
                "        vec4 mask = texture2D(" + names.textureUniformName() + "3, " + names.coordinateVaryingName() + "2);\n" +
                "        gl_FragColor = mix(lipStickColor, color, mask.r);\n" +
                "    } else {\n" +
                "        gl_FragColor = lipStickColor;\n" +
                "    }\n" +
                "}"
    }

}
