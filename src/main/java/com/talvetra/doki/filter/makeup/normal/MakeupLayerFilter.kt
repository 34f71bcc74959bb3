/*
 * Draws one makeup layer by blending a layer image and a mask over the input through a BlendParams
 * program. loadLayer only records the paths and blend mode and marks both textures dirty.
 * bindInputTexture later creates or refills the GL textures, then hands the program three face
 * coordinates and three textures. shouldDraw gates the pass on the enabled flag and a positive
 * value for this filter's layer key, and destroy deletes both textures.
 */
package com.talvetra.doki.filter.makeup.normal

import android.opengl.GLES20
import android.text.TextUtils
import com.core.glcore.cv.ImageFrameHolder
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.beauty2.resource.ResourceManager
import com.talvetra.doki.face.MakeupConfig
import com.talvetra.doki.face.BlendParams
import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.BasicProgramFilter
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 美妆中的一个层级
 */
class MakeupLayerFilter : BasicProgramFilter() {

    private var needsReload = false
    private var needsReloadSecond = false
    var faceParameter: FaceParameter? = null
    private var textureId = 0
    private var secondTextureId = 0

    /**
     * Read once at construction; shouldDraw uses it to find this filter's entry in makeUp.layers.
     */
    private val layerKey = ResourceManager.instance.makeupLayerKey()
    private var imagePath = ""
    private var maskPath = ""
    private var blendMode = ""
    var isEnabled = false

    override fun shouldDraw(): Boolean {
        if (!isEnabled) return false
        val faceParam = this.faceParameter ?: return false
        val layers = faceParam.makeUp.layers
        if (!layers.containsKey(layerKey)) return false
        val makeupLayer = faceParam.makeUp.layers[layerKey] ?: return false
        return makeupLayer.value > 0
    }

    private val makeupProgram = BlendParams()

    init {
        addProgram(makeupProgram)
    }

    fun loadLayer(path: String, mode: String, type: String = "") {
        imagePath = path
        blendMode = mode
        val makeupMaskPath = MakeupConfig.instance.maskPaths()
        // An empty mask list gives an empty mask path, so loadTextures skips the mask and
        // secondTextureId stays 0. The type "Light" picks index 1 and any other type picks index
        // 0, so Light needs a list with at least two entries.
        maskPath = if (makeupMaskPath.isEmpty()) {
            ""
        } else {
            if (TextUtils.equals(type, "Light")) {
                makeupMaskPath[1]
            } else {
                makeupMaskPath[0]
            }
        }

        needsReload = true
        needsReloadSecond = true
    }

    private fun loadTextures() {
        // An existing texture id is reused by uploading new pixels into it, and a texture is
        // allocated only on first load. An empty path leaves any previous texture in place.
        if (!TextUtils.isEmpty(imagePath) && (textureId == 0 || this.needsReload)) {
            val frameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(frameHolder, imagePath)
            if (textureId != 0) {
                TextureHelper.loadDataToTexture(textureId, frameHolder)
            } else {
                textureId = TextureHelper.bitmapToTexture(frameHolder)
            }

            needsReload = false
        }
        if (!TextUtils.isEmpty(maskPath) && (secondTextureId == 0 || this.needsReloadSecond)) {
            val frameHolder = ImageFrameHolder()
            ImageUtils.decodeMMCVImage(frameHolder, maskPath)
            if (secondTextureId != 0) {
                TextureHelper.loadDataToTexture(secondTextureId, frameHolder)
            } else {
                secondTextureId = TextureHelper.bitmapToTexture(frameHolder)
            }

            needsReloadSecond = false
        }
    }

    override fun bindInputTexture(program: BaseTextureFilter, textureId: Int) {
        loadTextures()
        makeupProgram.setBlendMode(blendMode)
        makeupProgram.beginCoords()

        // Throws when faceParameter or faceArray137 is null. Only the first three entries are
        // passed as coordinates.
        this.faceParameter!!.faceArray137!!.also { faceArray ->
            makeupProgram.addCoords(faceArray[0])
            makeupProgram.addCoords(faceArray[1])
            makeupProgram.addCoords(faceArray[2])
        }

        makeupProgram.endCoords()
        // Textures are added in a fixed order: input, layer image, then mask. A zero id is passed
        // for an image that was never loaded.
        makeupProgram.addTexture(super.texture_in)
        makeupProgram.addTexture(this.textureId)
        makeupProgram.addTexture(this.secondTextureId)
    }

    fun setIntensity(intensity: Float) {
        makeupProgram.setIntensity(intensity)
    }

    override fun destroy() {
        super.destroy()
        // Each id is reset to 0, so a second destroy deletes nothing and a later load allocates a
        // fresh texture.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
        if (secondTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(secondTextureId), 0)
            secondTextureId = 0
        }
    }
}
