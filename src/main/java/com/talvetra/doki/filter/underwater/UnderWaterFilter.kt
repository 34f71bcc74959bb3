/*
 * Single-pass water effect. The fragment shader splits the frame at a moving wave line, mirrors
 * and ripples the picture on one side and adds animated light on the other. It then shifts the red
 * channel slightly, overlay-blends the light and multiply-blends an overlay image. The overlay is
 * decoded from imagePath into a texture on the first frame where the file exists. On each frame,
 * passShaderValues binds the overlay, then sets the time, fixed wave constants and output size.
 */
package com.talvetra.doki.filter.underwater

import android.opengl.GLES20
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.ShaderSource
import project.android.imageprocessing.g.b_2
import project.android.imageprocessing.i.a_2

class UnderWaterFilter : b_2() {

    /**
     * Read only while textureId is 0, so changing the path after a successful load has no effect
     * until destroy resets the texture.
     */
    var imagePath: String = ""

    private var iTimeLocation: Int = 0
    private var scaleLocation: Int = 0
    private var speedLocation: Int = 0
    private var frequencyLocation: Int = 0

    private var widthLocation: Int = 0
    private var heightLocation: Int = 0

    private var textureId: Int = 0
    private var inputTexture1Location: Int = 0

    private val iTimeName = "iTime"
    private val scaleName = "scale"
    private val speedName = "speed"
    private val frequencyName = "frequency"
    private val widthName = "width"
    private val heightName = "height"

    /**
     * Captured at construction; iTime counts seconds from this moment.
     */
    private var startTime: Long = System.currentTimeMillis()

    /**
     * 0 means the wall clock is used. Any other value is read as a millisecond timestamp on the
     * same base as startTime, for example startTime + 2500 gives iTime 2.5.
     */
    var customTime: Long = 0


    override fun destroy() {
        super.destroy()
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
    }

    override fun getFragmentShader(): String {
        // U is the pixel position with y flipped. With scale 20, p.y runs from 0 to about 20 over
        // the height, and the wave R has amplitude r between about 0.3 and 0.82. The branch (p -
        // R).y < 5.0 therefore covers rows where 1 - textureCoordinate.y is below about 0.25.
        // Those rows sample a mirror about reflactionY 0.25 with a time-driven sine ripple, and
        // the other rows get the light pattern.
        return "#define F length(0.5 - fract(" +
                "lightColor.xyw = lightColor.xyw * mat3(vec3(-2.0, -1.0, 2.0), vec3(3.0, -2.0, 1.0), vec3(1.0, 2.0, 2.0)) *" +
                "\n" +
                "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float iTime;\n" +
                "uniform float scale;\n" +
                "uniform float speed;\n" +
                "uniform float frequency;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "const float angle = -0.785398163397448309615660845819875721;\n" +
                "\n" +
                ShaderSource.ShaderLibrary.blendShaderSource() +
                "\n" +
                ShaderSource.ShaderLibrary.colorShaderSource() +
                "\n" +
                "void main() {\n" +
                "    vec2 R = vec2(width, height);\n" +
                "    vec2 U = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y) * R;\n" +
                "    vec2 p = scale * (U + U / R) / R.y;\n" +
                "    float r = 0.5 * exp(1.0 * (0.5 - U.y / R.y));\n" +
                "    vec2 i = ceil(p);\n" +
                "    R = r * sin(iTime * speed + i.x * frequency + vec2(1.6, 0.0));\n" +
                "    float reflactionY = 0.25;\n" +
                "    float intensity;\n" +
                "    vec2 uv = textureCoordinate;\n" +
                "    vec4 waterColor = vec4(1.0);\n" +
                "    vec4 lightColor = vec4(0.0);\n" +
                "    if ((p - R).y < 5.0) {\n" +
                "        float oy = 1.0 - uv.y;\n" +
                "        uv.y = 2.0 * reflactionY - (1.0 - uv.y);\n" +
                "        uv.y = uv.y + sin(1.0 / (oy - reflactionY) + iTime * 10.0) * 0.03;\n" +
                "        uv.y = 1.0 - uv.y;\n" +
                "        intensity = 0.01;\n" +
                "    } else {\n" +
                "        vec2 p = U;\n" +
                "        lightColor.xy = p * (sin(lightColor = vec4(iTime * 0.5)).w * 0.0 + 0.5) / 2e2;\n" +
                "        lightColor = pow(min(min(F.5)), F.4))), F.3))), 7.0) * 25.0 + vec4(0.0, 0.35, 0.5, 1.0);\n" +
                "        lightColor.a = 0.5;\n" +
                "        intensity = 0.005;\n" +
                "    };\n" +
                "    vec2 offset = intensity * vec2(cos(angle), sin(angle));\n" +
                "    vec4 cr = texture2D(inputImageTexture0, uv + offset);\n" +
                "    vec4 cga = texture2D(inputImageTexture0, uv);\n" +
                "    vec4 color = vec4(cr.r, cga.g, cga.b, 1.0) * waterColor;\n" +
                "    color = overlayBlend(color, lightColor);\n" +
                "    vec4 dst = unpremultiply(texture2D(inputImageTexture1, textureCoordinate));\n" +
                "    gl_FragColor = multiplyBlend(color, dst);\n" +
                "}\n"
    }

    override fun initShaderHandles() {
        super.initShaderHandles()
        // The lookups need a linked program, so they run here after the base handles. If a uniform
        // is missing its location is -1, and GL ignores glUniform calls that use -1.
        inputTexture1Location = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture1")
        iTimeLocation = GLES20.glGetUniformLocation(this.programHandle, iTimeName)
        scaleLocation = GLES20.glGetUniformLocation(this.programHandle, scaleName)
        speedLocation = GLES20.glGetUniformLocation(this.programHandle, speedName)
        frequencyLocation = GLES20.glGetUniformLocation(this.programHandle, frequencyName)

        widthLocation = GLES20.glGetUniformLocation(this.programHandle, widthName)
        heightLocation = GLES20.glGetUniformLocation(this.programHandle, heightName)
    }

    override fun newTextureReady(
        pTexId: Int,
        pTexSource: a_2?,
        eventSource: Boolean
    ) {
        // The overlay is loaded once, on the render thread, at the first frame where the file
        // exists. If the file never exists, textureId stays 0.
        if (textureId == 0 && FileUtil.exist(imagePath)) {
            val frameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(frameHolder, imagePath)
            textureId = TextureHelper.bitmapToTexture(frameHolder)
        }

        super.newTextureReady(pTexId, pTexSource, eventSource)

    }

    override fun passShaderValues() {
        super.passShaderValues()

        // The overlay sampler is pointed at unit 1, apart from inputImageTexture0. With no overlay
        // texture, nothing is bound there.
        if (textureId != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(inputTexture1Location, 1)
        }

        // For example, 1500 ms after construction with customTime 0, iTime is 1.5.
        if (customTime == 0L) {
            GLES20.glUniform1f(iTimeLocation, (System.currentTimeMillis() - startTime).toFloat() / 1000f)
        } else {
            GLES20.glUniform1f(iTimeLocation, (customTime - startTime).toFloat() / 1000f)
        }
        // These constants are fixed: scale 20 sets the quarter-height split traced in the shader,
        // speed 4 multiplies iTime in the wave phase, and frequency 0.05 shifts that phase per
        // horizontal cell i.x.
        GLES20.glUniform1f(scaleLocation, 20f)
        GLES20.glUniform1f(speedLocation, 4f)
        GLES20.glUniform1f(frequencyLocation, 0.05f)

        // The size gives the shader its pixel grid R, so U and the split line are measured in
        // output pixels.
        GLES20.glUniform1f(widthLocation, width.toFloat())
        GLES20.glUniform1f(heightLocation, height.toFloat())
    }
}
