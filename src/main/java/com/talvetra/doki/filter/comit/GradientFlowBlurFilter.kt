/*
 * Blurs an image along curved paths that follow a direction field, using a GL fragment shader with
 * two inputs. inputImageTexture0 supplies colour, and the y and z channels of inputImageTexture1,
 * mapped from 0..1 to -1..1, supply a step measured in texels. initShaderHandles looks up
 * one_o_size and passShaderValues uploads the texel size, which the shader uses to turn those
 * steps into texture-coordinate offsets. Each step re-reads the direction at the point just
 * reached, so the path bends with the field instead of running straight.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.j_2

class GradientFlowBlurFilter : j_2(2)
{

    /**
     * Has to match the uniform in the shader. A mismatch leaves one_o_size at (0, 0), so every
     * sample falls on the centre texel and the output reproduces the input colour.
     */
    private val sizeUniformName = "one_o_size"

    private var sizeLocation = 0

    override fun initShaderHandles() {
        super.initShaderHandles()
        sizeLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Sends the texel size on every pass; for 720 by 1280 this is about (0.001389, 0.000781).
        GLES20.glUniform2f(sizeLocation, 1.0f / width, 1.0f / height)
    }

    /**
     * The forward and backward paths each take 7 steps. At each step the colour found there is
     * added with weight e_k, and the direction read at that same spot is then added to pointer or
     * subtracted from pointerRBack. Because the weights are fixed, normalizer = 0.5 / (allE + 0.5)
     * equals 1 / (1 + 2 * allE). With allE about 6.446 this gives about 0.072, which makes the
     * result a plain weighted mean. Alpha comes from the centre texel alone.
     */
    override fun getFragmentShader() = """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const float e1 = 0.97938218133124;
    const float e2 = 0.959189457109138;
    const float e3 = 0.939413062813476;
    const float e4 = 0.920044414629323;
    const float e5 = 0.901075105721291;
    const float e6 = 0.882496902584595;
    const float e7 = 0.864301741471364;
    const float allE = e1 + e2 + e3 + e4 + e5 + e6 + e7;
    const float normalizer = 0.5 / (allE + 0.5);
    vec2 textureCoordinate = textureCoordinate;
    vec2 pointer = (texture2D(inputImageTexture1, textureCoordinate).yz * 2.0) - 1.0;
    vec2 pointerRBack = -pointer;
    vec4 acc = texture2D(inputImageTexture0, textureCoordinate);
    vec2 ptrTexCoord = pointer * one_o_size + textureCoordinate;
    vec2 ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;
    acc.rgb += e1 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e2 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e3 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e4 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e5 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e6 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    pointer += (texture2D(inputImageTexture1, ptrTexCoord).yz * 2.0) - 1.0;
    pointerRBack -= (texture2D(inputImageTexture1, ptrBackTexCoord).yz * 2.0) - 1.0;
    ptrTexCoord = pointer * one_o_size + textureCoordinate;
    ptrBackTexCoord = pointerRBack * one_o_size + textureCoordinate;    acc.rgb += e7 * (texture2D(inputImageTexture0, ptrTexCoord).xyz + texture2D(inputImageTexture0, ptrBackTexCoord).xyz);
    gl_FragColor = vec4(acc.rgb * normalizer, acc.a);
}
"""

}
