/*
 * Builds a GL program over the eye region. Its vertex stage passes the position and two texture
 * coordinate sets straight through. Its fragment stage outputs the texel of texture 2 sampled at
 * the second coordinate set. A middleX value stored by setMiddleX is sent as a uniform in
 * bindInputs on every draw, using the location found in lookupLocations or one supplied through
 * setMiddleXLocation.
 */
package com.talvetra.doki.face

import android.opengl.GLES20
import com.talvetra.doki.filter.basic.BaseTextureFilter

/**
 * Renders the pupil mask of the eye region.
 */
class PupilFilter : BaseTextureFilter(5, 2) {
    fun getMiddleXLocation(): Int {
        return middleXLocation
    }

    private var middleXLocation = 0
    private var middleX = 0f

    fun getMiddleX(): Float {
        return middleX
    }

    /**
     * Runs after the base lookups on the linked program and stores the middleX location for
     * bindInputs. setMiddleXLocation can overwrite it later.
     */
    override fun lookupLocations() {
        super.lookupLocations()
        middleXLocation = GLES20.glGetUniformLocation(programId, "middleX")
    }

    override fun bindInputs() {
        super.bindInputs()
        // Sends whatever middleX was last stored, which is 0 until setMiddleX is called.
        GLES20.glUniform1f(middleXLocation, middleX)
    }

    fun setMiddleX(middleX: Float) {
        this.middleX = middleX
    }

    fun setMiddleXLocation(middleXLocation: Int) {
        this.middleXLocation = middleXLocation
    }

    /**
     * The written color is the mask texel read from texture 2 through the second varying, so the
     * output follows that coordinate set, not the first.
     */
    override fun getFragmentShader(): String {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;//原图\n" +
                "uniform sampler2D inputImageTexture1;//锐化，废弃。现在存sharpen\n" +
                "uniform sampler2D inputImageTexture2;//mask     坐标不同\n" +
                "uniform sampler2D inputImageTexture3;//blur\n" +
                "uniform sampler2D inputImageTexture4;//pupilValue   坐标不同\n" +
                "varying vec2 " + names.coordinateVaryingName() + "0;//眼睛的区域\n" +
                "varying vec2 " + names.coordinateVaryingName() + "1;//对应三角剖分眼睛的区域\n" +
                "void main(){\n" +
                "  vec4 color = texture2D(inputImageTexture0, " + names.coordinateVaryingName() + "0);\n" +
                "  vec4 mask = texture2D(inputImageTexture2, " + names.coordinateVaryingName() + "1);\n" +
                "  vec4 inputColor = texture2D(inputImageTexture1, " + names.coordinateVaryingName() + "0);\n" +
                "  vec2 pupilValueCoordinate = " + names.coordinateVaryingName() + "0.x < 0.5 ? vec2(0.5, 0.5): vec2(0.5, 1.5);\n" +
                "  float pupilValue = texture2D(inputImageTexture4, pupilValueCoordinate).r;\n" +
                "  vec4 blurColor = texture2D(inputImageTexture3, " + names.coordinateVaryingName() + "0);\n" +
                "  const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n" +
                "  float pupilMask = dot(blurColor.rgb, lumCoeff) - pupilValue;\n" +
                "  float maskS = mask.r * (pupilMask < 0.03 ? 1.0 : 0.0);\n" +
                "  vec4 resultColor = vec4(mix(color.rgb, inputColor.rgb, maskS), color.a);\n" +
                "  gl_FragColor = mask;\n" +
                "}\n"
    }

    /**
     * The position is used with no matrix, so incoming positions must already be in clip space.
     * Both coordinate attributes are copied unchanged to the varyings the fragment shader reads.
     */
    override fun buildVertexShader(): String {
        return "attribute vec4 " + names.positionAttributeName() + ";\n" +
                "attribute vec2 " + names.coordinateAttributeName() + "0;\n" +
                "attribute vec2 " + names.coordinateAttributeName() + "1;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "0;\n" +
                "varying vec2 " + names.coordinateVaryingName() + "1;\n" +
                "void main() {\n" +
                "  " + names.coordinateVaryingName() + "0 = " + names.coordinateAttributeName() + "0;\n" +
                "  " + names.coordinateVaryingName() + "1 = " + names.coordinateAttributeName() + "1;\n" +
                "   gl_Position = " + names.positionAttributeName() + ";\n" +
                "}\n"
    }
}
