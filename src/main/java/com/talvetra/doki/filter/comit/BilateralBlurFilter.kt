/*
 * Smooths an image along a per-pixel direction while keeping colour edges, using a GL fragment
 * shader with two inputs. inputImageTexture0 supplies the colours, and the y and z channels of
 * inputImageTexture1 supply an encoded step direction. initShaderHandles must run first to look up
 * the one_o_size uniform. passShaderValues then uploads the size of one texel, which the shader
 * uses to turn the decoded direction into texture-coordinate offsets. Each output pixel is a
 * normalised weighted mean of itself and 13 samples on each side along that direction, with its
 * alpha copied from the centre texel of inputImageTexture0.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.j_2

/**
 * The shader reads two samplers, inputImageTexture0 and inputImageTexture1. Every sample moves by
 * a whole multiple of one decoded step, so a zero direction (y and z both 0.5) makes all 26
 * samples equal the centre texel. The weights then cancel in the division and the pixel comes back
 * unchanged.
 */
class BilateralBlurFilter : j_2(2)
{

    /**
     * Must equal the uniform name in the shader text below. If the two differ, the lookup yields
     * -1 and GL ignores the upload, so one_o_size keeps its default of (0, 0). Every sample then
     * lands on the centre texel and the output equals the input colour.
     */
    private val sizeUniformName = "one_o_size"

    /**
     * Location of one_o_size in the program. It stays 0 until initShaderHandles assigns it, and
     * passShaderValues reads it, so the lookup has to happen before the first upload.
     */
    private var sizeLocation = 0

    /**
     * The superclass call runs before the lookup. The lookup needs programHandle to name a linked
     * program, or GL returns -1.
     */
    override fun initShaderHandles() {
        super.initShaderHandles()

        sizeLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName)

    }

    override fun passShaderValues() {
        super.passShaderValues()

        // Uploads the size of one texel in texture coordinates on every pass: for 1080 by 1920
        // this sends about (0.000926, 0.000521). A zero width or height divides to Infinity.
        GLES20.glUniform2f(sizeLocation, 1.0f / width, 1.0f / height)

    }

    /**
     * The shader maps the y and z channels of inputImageTexture1 from 0..1 to -1..1 and scales
     * them by one_o_size, so (0.75, 0.5) becomes a step of half a texel along x. It samples k
     * steps forward and backward for k = 1 to 13. Each sample is weighted by the fixed e_k, which
     * fall from about 0.988 to 0.136, times exp(colorCoeff * squared RGB distance from the
     * centre). Because colorCoeff is negative, an equal colour gets factor 1, while a difference
     * of 0.1 in one channel gets exp(-0.425), about 0.654. norm starts at 1 for the centre, so the
     * final division never divides by zero.
     */
    override fun getFragmentShader() = """precision highp float;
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
    const float colorCoeff = -42.504097990103618;    vec2 textureCoordinate = textureCoordinate;
    vec2 gradient = texture2D(inputImageTexture1, textureCoordinate).yz;
    gradient = (gradient * 2.0 - 1.0) * one_o_size;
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
"""

}
