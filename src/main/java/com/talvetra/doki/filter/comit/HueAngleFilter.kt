/*
 * Blurs the input with five vertical taps and turns the blurred x, y and z channels into an
 * orientation angle, written as a packed cosine and sine in y and z. The vertex shader precomputes
 * the five sample coordinates from the offset uniform, and the fragment shader weights them with
 * k. Decoding z as 2z − 1 inverts the 0.5·(1 + v) packing that SobelEdgeFilter writes.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.b_2

/**
 * Blurs the input vertically with a five-tap kernel and encodes the local
 * orientation angle derived from it into the y and z channels.
 */
class HueAngleFilter: b_2() {

    private var offsetLocation: Int = 0
    private val offsetUniformName = "offset"

    private var kernelLocation: Int = 0
    private val kernelUniformName = "k"

    override fun initShaderHandles() {
        super.initShaderHandles()

        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetUniformName)
        kernelLocation = GLES20.glGetUniformLocation(programHandle, kernelUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()

        // The offsets are in texture units, so the tap distance does not scale with image size.
        // offset.x is 0, which leaves the center tap unshifted.
        GLES20.glUniform3f(offsetLocation, 0.0f, 0.00198885f, 0.00464653f)
        // The center weight plus two of each side weight gives 0.179925 + 2·0.289127 + 2·0.12091 ≈
        // 1.0, so the blur keeps the overall level.
        GLES20.glUniform3f(kernelLocation, 0.179925f, 0.289127f, 0.12091f)
    }

    override fun getVertexShader(): String {
        return """
            attribute vec4 position;
            attribute vec2 inputTextureCoordinate;
            varying vec2 textureCoordinate;
            varying vec2 textureCoordinateNegOff1;
            varying vec2 textureCoordinateNegOff2;
            varying vec2 textureCoordinatePosOff1;
            varying vec2 textureCoordinatePosOff2;
            uniform vec3 offset;
            void main() {
                vec2 inputTexture = inputTextureCoordinate;
                textureCoordinateNegOff2 = inputTexture.xy - vec2(0.0, offset.z);
                textureCoordinateNegOff1 = inputTexture.xy - vec2(0.0, offset.y);
                textureCoordinate = inputTexture.xy + vec2(0.0, offset.x);
                textureCoordinatePosOff1 = inputTexture.xy + vec2(0.0, offset.y);
                textureCoordinatePosOff2 = inputTexture.xy + vec2(0.0, offset.z);
                gl_Position = position;
            }
        """.trimIndent()
    }

    override fun getFragmentShader(): String {
        // alfa = ½·atan(−2·(2z − 1), y − x) lies in [−π/2, π/2]. The y output (cos + 1)/2
        // therefore stays in [0.5, 1], while z spans [0, 1] and x is always 0. For example, with z
        // = 0.5 and y > x, alfa is 0 and the output is (0, 1, 0.5). Alpha comes from the unblurred
        // center texel.
        return """
            precision mediump float;
            uniform sampler2D inputImageTexture0;
            varying vec2 textureCoordinate;
            varying vec2 textureCoordinateNegOff1;
            varying vec2 textureCoordinateNegOff2;
            varying vec2 textureCoordinatePosOff1;
            varying vec2 textureCoordinatePosOff2;
            uniform vec3 k;
            void main(){
                vec4 color = (texture2D(inputImageTexture0, textureCoordinateNegOff2) * k.z);
                color = (texture2D(inputImageTexture0, textureCoordinateNegOff1) * k.y) + color;
                vec4 centerTexel = texture2D(inputImageTexture0, textureCoordinate);
                color = (centerTexel * k.x) + color;
                color = (texture2D(inputImageTexture0, textureCoordinatePosOff1) * k.y) + color;
                color = (texture2D(inputImageTexture0, textureCoordinatePosOff2) * k.z) + color;
                float alfa = 0.5 * atan(-2.0 * (color.z * 2.0 - 1.0), color.y - color.x);
                gl_FragColor = vec4(0.0, (cos(alfa) + 1.0) * 0.5, (sin(alfa) + 1.0) * 0.5, centerTexel.a);
            }
        """.trimIndent()
    }
}
