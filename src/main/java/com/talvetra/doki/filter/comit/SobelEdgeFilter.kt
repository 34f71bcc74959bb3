/*
 * Computes horizontal and vertical Sobel responses for each RGB channel and stores their products
 * summed over the channels: Gx·Gx in x, Gy·Gy in y and Gx·Gy shifted into z. The vertex shader
 * builds the eight neighbour coordinates one texel apart, so the fragment shader only samples.
 * passShaderValues sets that texel step from the current width and height.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.b_2

/**
 * Applies Sobel operators and writes Gx·Gx, Gy·Gy and the remapped Gx·Gy
 * into the color channels.
 */
class SobelEdgeFilter: b_2() {

    private var offsetLocation: Int = 0
    private val offsetUniformName = "offset"

    override fun initShaderHandles() {
        super.initShaderHandles()

        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()

        // Sets one texel in texture units, for example 1/1080 ≈ 0.000926 for a width of 1080. The
        // vertex shader adds or subtracts it on each axis.
        GLES20.glUniform2f(offsetLocation, 1.0f / width, 1.0f / height)
    }

    override fun getVertexShader(): String {
        // Each neighbour name gives the x sign, then the y sign, so texCoordNegPos lies at
        // (−offset.x, +offset.y) from the pixel.
        return """
            attribute vec4 position;
            attribute vec2 inputTextureCoordinate;
            varying vec2 textureCoordinate;
            varying vec2 texCoordNegNeg;
            varying vec2 texCoordNegPos;
            varying vec2 texCoordPosNeg;
            varying vec2 texCoordPosPos;
            varying vec2 texCoordNegZero;
            varying vec2 texCoordPosZero;
            varying vec2 texCoordZeroNeg;
            varying vec2 texCoordZeroPos;
            uniform vec2 offset;
            void main() {
                vec2 inputTexture = inputTextureCoordinate;
                texCoordNegNeg = inputTexture.xy + vec2(-offset.x, -offset.y);
                texCoordNegPos = inputTexture.xy + vec2(-offset.x, offset.y);
                texCoordPosNeg = inputTexture.xy + vec2(offset.x, -offset.y);
                texCoordPosPos = inputTexture.xy + vec2(offset.x, offset.y);
                texCoordNegZero = inputTexture.xy + vec2(-offset.x, 0.0);
                texCoordPosZero = inputTexture.xy + vec2(offset.x, 0.0);
                texCoordZeroNeg = inputTexture.xy + vec2(0.0, -offset.y);
                texCoordZeroPos = inputTexture.xy + vec2(0.0, offset.y);
                textureCoordinate = inputTextureCoordinate;
                gl_Position = position;
            }
        """.trimIndent()
    }

    override fun getFragmentShader(): String {
        // Gx weights the −x column −1, −2, −1 and the +x column +1, +2, +1, and Gy does the same
        // for the −y and +y rows. A sharp step from 0 to 1 in every channel across x gives Gx = 4
        // per channel, so x = 48 while z = 0.5·(1 + 0). On a normalized target, outputs outside
        // [0, 1] are clamped. Alpha comes from the center texel.
        return """
            precision mediump float;
            uniform sampler2D inputImageTexture0;
            varying vec2 textureCoordinate;
            varying vec2 texCoordNegNeg;
            varying vec2 texCoordNegPos;
            varying vec2 texCoordPosNeg;
            varying vec2 texCoordPosPos;
            varying vec2 texCoordNegZero;
            varying vec2 texCoordPosZero;
            varying vec2 texCoordZeroNeg;
            varying vec2 texCoordZeroPos;
            void main(){
                vec4 texNegNeg = texture2D(inputImageTexture0, texCoordNegNeg);
                vec4 texNegPos = texture2D(inputImageTexture0, texCoordNegPos);
                vec4 texPosNeg = texture2D(inputImageTexture0, texCoordPosNeg);
                vec4 texPosPos = texture2D(inputImageTexture0, texCoordPosPos);
                vec3 Gx = (-1.0 * texNegNeg.xyz + -2.0 * texture2D(inputImageTexture0, texCoordNegZero).xyz + -1.0 * texNegPos.xyz + 1.0 * texPosNeg.xyz + 2.0 * texture2D(inputImageTexture0, texCoordPosZero).xyz + 1.0 * texPosPos.xyz);
                vec3 Gy = (-1.0 * texNegNeg.xyz + -2.0 * texture2D(inputImageTexture0, texCoordZeroNeg).xyz + -1.0 * texPosNeg.xyz + 1.0 * texNegPos.xyz + 2.0 * texture2D(inputImageTexture0, texCoordZeroPos).xyz + 1.0 * texPosPos.xyz);
                gl_FragColor = vec4(dot(Gx, Gx), dot(Gy, Gy), 0.5 * (1.0 + dot(Gx, Gy)), texture2D(inputImageTexture0, textureCoordinate).a);
            }
        """.trimIndent()
    }
}
