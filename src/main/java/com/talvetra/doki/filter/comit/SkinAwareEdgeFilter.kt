/*
 * Marks pixels whose luminance profile across a direction passes a threshold, using a GL fragment
 * shader with two inputs. The direction comes from the y and z channels of inputImageTexture1,
 * scaled by one_o_size, which initShaderHandles locates and passShaderValues fills with 1/width
 * and 1/height. The output's red channel holds a 0-or-1 result. Green, blue and alpha copy
 * inputImageTexture1 unchanged; these are the same channels the other shaders here read their
 * directions from.
 */
package com.talvetra.doki.filter.comit

import android.opengl.GLES20
import project.android.imageprocessing.g.j_2

class SkinAwareEdgeFilter : j_2(2)
{

    /**
     * Must match the shader's uniform. A mismatch leaves one_o_size at (0, 0), so all twelve
     * samples hit the centre texel.
     */
    private val sizeUniformName = "one_o_size"

    private var sizeLocation = 0

    override fun initShaderHandles() {
        super.initShaderHandles()
        sizeLocation = GLES20.glGetUniformLocation(programHandle, sizeUniformName)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        GLES20.glUniform2f(sizeLocation, 1.0f / width, 1.0f / height)
    }

    /**
     * srcRGB times YUVweights takes dot products with the matrix columns, so srcYUV.x is luma and
     * y and z are the pair whose angle is tested. The flag named skinTone is true when that angle
     * is within 0.3 of 2.3, or when luma is above 0.8 or below 0.4; red then serves as the
     * luminance, and luma otherwise. dirPerpen turns the decoded direction (x, y) into the
     * perpendicular (y, -x). acc.x and acc.y average along it with narrow and wide weights. A flat
     * area of luminance L gives total 3L, so it passes step(0.8, total) once L reaches about
     * 0.267.
     */
    override fun getFragmentShader() = """precision highp float;
uniform sampler2D inputImageTexture0;
uniform sampler2D inputImageTexture1;
varying vec2 textureCoordinate;
uniform vec2 one_o_size;
void main() {
    const mat3 YUVweights = mat3(vec3(0.2126, 0.7152, 0.0722), vec3(-0.1146, -0.3854, 0.5000), vec3(0.5000, -0.4542,-0.0458));
    const vec2 e1 = vec2(0.606530659712633, 0.950020069521666);
    const vec2 e2 = vec2(0.135335283236613, 0.81457508060567);
    const vec2 e3 = vec2(0.000001370959086, 0.250486924466708);
    const vec2 e4 = vec2(0.000000000000013, 0.037574907574797);
    const vec2 e5 = vec2(7.187781739060989e-28, 0.001646635605307);
    const vec2 e6 = vec2(1.247946462912951e-45, 0.000015498172248);
    const vec2 allE = e1 + e2 + e3 + e4 + e5 + e6;
    const vec2 normalizer = 0.5 / (allE + 0.5);    vec2 textureCoordinate = textureCoordinate;
    vec4 texel2 = texture2D(inputImageTexture1, textureCoordinate);
    vec2 gradient = texel2.yz;
    vec2 dirPerpen = (gradient.yx * 2.0 - 1.0) * vec2(1.0,-1.0) * one_o_size;
    vec3 srcRGB = texture2D(inputImageTexture0, textureCoordinate).rgb;
    vec3 srcYUV = srcRGB * YUVweights;
    float chromaAngle = atan(srcYUV.z, srcYUV.y);
    bvec3 skinTone = bvec3(any(bvec3((abs(chromaAngle - 2.3) < 0.3), (srcYUV.x > 0.8), (srcYUV.x < 0.4))));
    bvec3 skyOrTrees = not(skinTone);
    float luma = (srcRGB.r * float(skinTone.x)) + (srcYUV.x * float(skyOrTrees.x));
    vec3 lumaWeights = (vec3(1.0, 0.0, 0.0) * float(skinTone.x)) + (YUVweights[0] * float(skyOrTrees.x));
    vec2 acc = vec2(luma, luma);
    vec2 dir = dirPerpen;
    vec3 pixel1;
    vec3 pixel2;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e1 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e2 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e3 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e4 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e5 * dot((pixel1 + pixel2), lumaWeights);
    dir += dirPerpen;
    pixel1 = texture2D(inputImageTexture0, textureCoordinate - dir).rgb;
    pixel2 = texture2D(inputImageTexture0, textureCoordinate + dir).rgb;
    acc += e6 * dot((pixel1 + pixel2), lumaWeights);
    acc *= normalizer;
    float total = (acc.x - (acc.y * 0.99)) * 300.0;
    gl_FragColor = vec4(step(0.8, total), gradient, texel2.a);
}
"""

}
