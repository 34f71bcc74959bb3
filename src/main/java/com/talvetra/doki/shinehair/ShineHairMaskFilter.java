/*
 * Draws a lighting image over each input frame, scaling the image's alpha per pixel by the average
 * of a current and a previous mask. The image path is decoded into a texture lazily on a later
 * frame, passShaderValues binds the three extra textures to units 1 to 3 and then moves the
 * current mask into the previous slot, and destroy releases them.
 */
package com.talvetra.doki.shinehair;

import android.opengl.GLES20;

import com.core.glcore.cv.FaceTrackResult;
import com.core.glcore.cv.ImageFrameHolder;
import com.core.glcore.cv.MMCVInfoReceiver;
import com.core.glcore.util.FileUtil;
import com.core.glcore.util.ImageUtils;
import com.core.glcore.util.TextureHelper;

import com.talvetra.doki.ShaderSource;
import project.android.imageprocessing.filter.ShaderFilter;
import project.android.imageprocessing.input.TextureSource;

public class ShineHairMaskFilter extends ShaderFilter implements MMCVInfoReceiver {

    private String imagePath = "";
    /**
     * Set by setImagePath and cleared only after the image has been decoded and uploaded, so a
     * path whose file does not exist is checked again on every frame.
     */
    private boolean shouldUpdate = false;
    private int shaderHandleMask1 = 0;
    private int shaderHandleMask2 = 0;
    private int shaderHandleMask3 = 0;
    private int maskTexture1 = 0; // 当前遮罩
    private int maskTexture2 = 0; // 上一次遮罩
    private int maskTexture3 = 0; // 打光图片

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        shouldUpdate = true;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (maskTexture3 != 0) {
            // Each name is zeroed after deletion so that a second destroy call deletes nothing.
            GLES20.glDeleteTextures(1, new int[]{maskTexture3}, 0);
            maskTexture3 = 0;
        }
        if (maskTexture1 != 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture1}, 0);
            maskTexture1 = 0;
        }
        if (maskTexture2 != 0) {
            GLES20.glDeleteTextures(1, new int[]{maskTexture2}, 0);
            maskTexture2 = 0;
        }
    }

    @Override
    protected String getFragmentShader() {
        // The mask and overlay lookups flip y while the input lookup does not; with currentMask
        // 1.0, lastMask 0.0 and overlay alpha 0.8, mask is 0.5 and the overlay is blended in at
        // alpha 0.4.
        return "precision highp float;\n" +
              "uniform sampler2D inputImageTexture0;\n" +
              "uniform sampler2D inputImageTexture1;\n" +
              "uniform sampler2D inputImageTexture2;\n" +
              "uniform sampler2D inputImageTexture3;\n" +
              "varying vec2 textureCoordinate;\n" +
              "\n" +
              ShaderSource.ShaderLibrary.shaderHeader() +"\n" +
              ShaderSource.ShaderLibrary.shaderUtilities() + "\n" +
              ShaderSource.ShaderLibrary.blendFunctions(true) + "\n" +
              "void main() {\n" +
              "    vec4 inputColor = texture2D(inputImageTexture0, textureCoordinate);\n" +
              "    float currentMask = texture2D(inputImageTexture1, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)).r;\n" +
              "    float lastMask = texture2D(inputImageTexture3, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y)).r;\n" +
                  "    float mask = currentMask * 0.5 + lastMask * 0.5;\n" +
              "    vec4 overlayColor = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n" +
              "    overlayColor.a = overlayColor.a * mask;\n" +
              "    gl_FragColor = normalBlend(inputColor, overlayColor);\n" +
              "}\n";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        // The handle names do not follow the texture fields: shaderHandleMask2 feeds the lighting
        // image in maskTexture3, and shaderHandleMask3 feeds the previous mask in maskTexture2.
        shaderHandleMask1 = GLES20.glGetUniformLocation(programHandle, "inputImageTexture1");
        shaderHandleMask2 = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        shaderHandleMask3 = GLES20.glGetUniformLocation(programHandle, "inputImageTexture3");
    }

    @Override
    public void newTextureReady(int texture, TextureSource source, boolean newData) {
        if (shouldUpdate && FileUtil.exist(imagePath)) {
            ImageFrameHolder holder = new ImageFrameHolder();
            ImageUtils.decodeMMCVImage2(holder, imagePath);
            // The first load creates the texture, and later path changes upload into that same
            // texture name instead of creating another one.
            if (maskTexture3 == 0) {
                maskTexture3 = TextureHelper.bitmapToTexture(holder);
            } else {
                TextureHelper.loadDataToTexture(maskTexture3, holder);
            }
            shouldUpdate = false;
        }

        // The upload is finished before the base class receives the frame.
        super.newTextureReady(texture, source, newData);
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        // On the first frame there is no previous mask, so the current one stands in and the
        // shader's average reduces to the current mask alone.
        if (maskTexture2 == 0) {
            maskTexture2 = maskTexture1;
        }
        // Units 1, 2 and 3 must match the integers passed to glUniform1i, so a unit and its value
        // have to change together.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture1);
        GLES20.glUniform1i(shaderHandleMask1, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture3);
        GLES20.glUniform1i(shaderHandleMask2, 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture2);
        GLES20.glUniform1i(shaderHandleMask3, 3);

        // the current mask becomes the previous one for the next frame's blend
        maskTexture2 = maskTexture1;
    }

    @Override
    public void setMMCVInfo(FaceTrackResult result) {

    }
}
