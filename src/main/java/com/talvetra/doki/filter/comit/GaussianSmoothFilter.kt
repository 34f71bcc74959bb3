/*
 * Renders a grey image by averaging the x channel along a path traced through a direction field
 * stored in the y and z channels, stepping both forward and backward from each pixel.
 * initShaderHandles looks up the two uniform locations once, passShaderValues uploads their values
 * on each pass, and the fragment shader does the tracing and weighting.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.b_2

/**
 * Smooths the x channel along the flow field encoded in the yz channels,
 * using Gaussian weights, and outputs a smoothstepped grey value.
 */
class GaussianSmoothFilter: b_2() {

    /**
     * Stays -1 if the program has no active uniform named sigma, and GL then ignores the
     * glUniform1f call.
     */
    private var sigmaLocation: Int = 0
    private val sigmaUniformName = "sigma"

    private var sizeLocation: Int = 0
    private val sizeUniformName = "size"

    override fun initShaderHandles() {
        super.initShaderHandles()

        sigmaLocation = GLES20.glGetUniformLocation(programHandle, sigmaUniformName)
        sizeLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()

        // With sigma 4 the shader loops i = 1 to 7 (limit 8) and weights step i by exp(-i/48), so
        // step 1 gets about 0.979.
        GLES20.glUniform1f(sigmaLocation, 4.0f)
        // The traced directions are in pixels, and the shader divides them by this size to turn
        // them into texture-coordinate offsets.
        GLES20.glUniform2f(sizeLocation, width.toFloat(), height.toFloat())
    }

    override fun getFragmentShader(): String {
        // Each step re-reads the direction at the sample just taken, remapped from [0,1] to
        // [-1,1]. The result is (0.5·center + Σ coeff·avg(forward, backward)) / (0.5 + Σ coeff),
        // and smoothstep(0, 0.8) maps 0.4 to 0.5 and anything from 0.8 up to 1.
        return """
            precision highp float;
            uniform sampler2D inputImageTexture0;
            varying vec2 textureCoordinate;
            uniform float sigma;
            uniform vec2 size;
            void main() {
                vec2 textureCoordinate = textureCoordinate;
                float sigma3 = 1.0 / (3.0 * sigma * sigma);
                vec2 gradient = texture2D(inputImageTexture0, textureCoordinate).yz;
                vec2 vdire = vec2(gradient.x * 2.0 - 1.0 , gradient.y * 2.0 - 1.0);
                vec2 pointer = vec2(vdire.x , vdire.y);
                vdire = vec2(-(gradient.x * 2.0 - 1.0), -(gradient.y * 2.0 - 1.0));
                vec2 pointerRBack = vec2(vdire.x, vdire.y);
                float acc = texture2D(inputImageTexture0, textureCoordinate).x;
                float norma = 0.5;
                float limit = 2.0 * sigma;
                for (float i = 1.0; i < limit; i++) {
                    float coeff = exp(-i * sigma3);
                    acc += coeff * (texture2D(inputImageTexture0, textureCoordinate + pointer / size).x + texture2D(inputImageTexture0, textureCoordinate + pointerRBack / size).x);
                    norma += coeff;
                    gradient = texture2D(inputImageTexture0, textureCoordinate + pointer / size).yz;
                    vdire = vec2(gradient.x * 2.0 - 1.0 , gradient.y * 2.0 - 1.0);
                    pointer += vdire;
                    gradient = texture2D(inputImageTexture0, textureCoordinate + pointerRBack / size).yz;
                    vdire = vec2(-(gradient.x * 2.0 - 1.0), -(gradient.y * 2.0 - 1.0));
                    pointerRBack += vdire;
                }
                float finale = smoothstep(0.0, 0.8, acc * 0.5 / norma);
                gl_FragColor = vec4(finale,finale,finale, 1.0);
            }
        """.trimIndent()
    }

}
