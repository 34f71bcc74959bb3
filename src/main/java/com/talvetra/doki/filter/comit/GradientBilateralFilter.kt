/*
 * Smooths the color of the first input along a straight line whose direction comes from the second
 * input, so each output pixel averages the center with up to 26 samples, 13 on each side. Each
 * sample's weight is a fixed per-step falloff times a color-similarity term, so colors far from
 * the center's contribute little. The shader reads inputImageTexture0 for color and
 * inputImageTexture1 for direction. The Kotlin side only supplies the texel size, and all weights
 * are constants in the shader.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.j_2

/**
 * Two-input filter: smooths the first input along the direction taken from the
 * gradient stored in the second input, weighting samples by color similarity.
 */
class GradientBilateralFilter: j_2(2) {

    /**
     * Location of one_o_size, the reciprocal of the output size in pixels. It is -1, and the
     * upload is ignored, if the shader text drops or renames that uniform.
     */
    private var oneOverSizeLocation: Int = 0
    private val oneOverSizeUniformName = "one_o_size"

    override fun initShaderHandles() {
        super.initShaderHandles()

        // Runs after super.initShaderHandles(), so it uses programHandle as the base class leaves
        // it. The name must match the uniform declared in getFragmentShader exactly, or the
        // location is -1.
        oneOverSizeLocation = GLES20.glGetUniformLocation(programHandle, oneOverSizeUniformName)
    }

    /**
     * Runs on each pass after the base class's uploads. glUniform calls act on the program
     * currently in use, so this relies on programHandle being bound at that point.
     */
    override fun passShaderValues() {
        super.passShaderValues()

        // Converts pixel-unit steps into texture units. For a 1080×1920 output this is about
        // (0.000926, 0.000521), so each step moves at most one pixel per axis. The division is
        // float division, so a width or height of zero gives infinity rather than an exception.
        GLES20.glUniform2f(oneOverSizeLocation, 1.0f / width, 1.0f / height)
    }

    /**
     * For each pixel the shader reads the direction once from the second input's z and y channels,
     * in that order. It maps each from [0,1] to [-1,1], negates the second component and scales by
     * one_o_size. It then walks k = 1..13, sampling the first input at center + k·direction and
     * center − k·direction. The direction is never re-read along the way, so the line stays
     * straight.
     */
    override fun getFragmentShader(): String {
        // Each side sample gets weight e_k · exp(|sample − center|² · colorCoeff). Because
        // colorCoeff is negative, an identical color keeps the full e_k, while a difference of 0.1
        // in each channel keeps exp(0.03 · −42.504) ≈ 0.28 of it. norm starts at 1 for the center
        // sample and adds every weight, so acc / norm is a weighted mean whose divisor is never
        // below 1. Alpha is copied from the center texel. The thirteen blocks differ only in their
        // e constant, so changing the reach means adding or removing whole blocks.
        return """
            precision highp float;
            uniform sampler2D inputImageTexture0;
            uniform sampler2D inputImageTexture1;
            varying vec2 textureCoordinate;
            uniform vec2 one_o_size;
            void main() {
                const float e1 = 0.988271401356241;
                const float e2 = 0.953904530959261;
                const float e3 = 0.899261605216507;
                const float e4 = 0.827979618991254;
                const float e5 = 0.744570281260627;
                const float e6 = 0.653949489164821;
                const float e7 = 0.560964228020487;
                const float e8 = 0.469979144541389;
                const float e9 = 0.384569166460331;
                const float e10 = 0.307342621490961;
                const float e11 = 0.239896315301889;
                const float e12 = 0.182884466374303;
                const float e13 = 0.136170338566515;
                const float colorCoeff = -42.504097990103618;
                vec2 textureCoordinate = textureCoordinate;
                vec2 gradient = texture2D(inputImageTexture1, textureCoordinate).zy;
                gradient = (gradient * 2.0 - 1.0) * vec2(1.0, -1.0) * one_o_size;
                vec4 texel = texture2D(inputImageTexture0, textureCoordinate);
                vec3 current = texel.rgb;
                vec3 acc = current;
                vec2 gradientAcc = gradient;
                vec3 rightCur;
                vec3 leftCur;
                float norm = 1.0;
                vec3 right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                vec3 left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                float coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                float coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e1 * (coeffr + coeffl);
                acc += e1 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e2 * (coeffr + coeffl);
                acc += e2 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e3 * (coeffr + coeffl);
                acc += e3 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e4 * (coeffr + coeffl);
                acc += e4 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e5 * (coeffr + coeffl);
                acc += e5 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e6 * (coeffr + coeffl);
                acc += e6 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e7 * (coeffr + coeffl);
                acc += e7 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e8 * (coeffr + coeffl);
                acc += e8 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e9 * (coeffr + coeffl);
                acc += e9 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e10 * (coeffr + coeffl);
                acc += e10 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e11 * (coeffr + coeffl);
                acc += e11 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e12 * (coeffr + coeffl);
                acc += e12 * (coeffr * right + coeffl * left);
                gradientAcc += gradient;
                right = texture2D(inputImageTexture0, gradientAcc + textureCoordinate).rgb;
                left = texture2D(inputImageTexture0, textureCoordinate - gradientAcc).rgb;
                rightCur = right - current;
                leftCur = left - current;
                coeffr = exp(dot(rightCur, rightCur) * colorCoeff);
                coeffl = exp(dot(leftCur, leftCur) * colorCoeff);
                norm += e13 * (coeffr + coeffl);
                acc += e13 * (coeffr * right + coeffl * left);
                gl_FragColor = vec4(acc / norm, texel.a);
            }
        """.trimIndent()
    }
}
