/*
 * Renders the eye sparkle effect through one privately owned EyeSparkleProgram, which is added as
 * a program at construction. Setting faceParameter forwards the face data to that program and
 * pushes its eyeSparkle level as the intensity. Drawing happens only while that level is positive
 * and a makeupLayer is set. On the first passShaderValues after a layer is present, the mask path
 * and mask region are read from the layer metadata, and the maskLoaded flag stops later frames
 * from reading them again.
 */
package com.talvetra.doki.filter.makeup.normal

import com.talvetra.doki.face.program.EyeSparkleProgram
import com.talvetra.doki.filter.basic.BaseTextureFilter
import com.talvetra.doki.filter.basic.BasicProgramFilter
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.i.a_2
import java.io.File

/**
 * 闪亮眼
 */
class EyeSparkleFilter : BasicProgramFilter(), IntensityAware {
    
    // 核心数据
    var faceParameter: FaceParameter? = null
        set(value) {
            // Null is still forwarded to the program, but intensity changes only for non-null
            // input, so the last intensity stays in place.
            field = value
            // 更新独享的眼部闪亮程序
            eyeSparkleProgram.setFaceParam(value)
            
            // 更新独享程序的参数
            value?.let { param ->
                // 使用 XCameraWarpLevelParams 中的眼睛闪亮参数
                applyIntensity(param.xCameraWarpLevelParams.eyeSparkle)
            }
        }
    var makeupLayer: MakeupLayer? = null
    
    // 状态标记
    private var maskLoaded = false

    /**
     * 蒙版是否已加载
     */
    fun isSparkleEnabled(): Boolean {
        return maskLoaded
    }

    /**
     * Despite its name, this writes the mask-loaded flag: passing false makes the next
     * passShaderValues read the mask again from makeupLayer.
     */
    fun setSparkleEnabled(enabled: Boolean) {
        maskLoaded = enabled
    }
    
    // 独享的眼部闪亮程序
    private val eyeSparkleProgramDelegate = lazy {
        EyeSparkleProgram()
    }
    
    private val eyeSparkleProgram: EyeSparkleProgram by eyeSparkleProgramDelegate
    
    // 蒙版区域
    var maskRegion: FloatArray? = null


    init {
        // The type is set before the program is added to the filter.
        eyeSparkleProgram.setType(5)
        
        // 添加独享的眼部闪亮程序
        addProgram(eyeSparkleProgram)
    }

    override fun destroy() {
        super.destroy()
        // Assigning through the setter also hands null to the program, and after that shouldDraw
        // returns false.
        faceParameter = null
    }
    
    override fun shouldDraw(): Boolean {
        return faceParameter != null && 
               faceParameter!!.xCameraWarpLevelParams.eyeSparkle > 0 &&
               (makeupLayer != null)
    }

    override fun newTextureReady(pTexId: Int, pTexSource: a_2?, eventSource: Boolean) {
        super.newTextureReady(pTexId, pTexSource, eventSource)
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // 加载蒙版图片
        makeupLayer?.let { layer ->
            if (!maskLoaded) {
                // Throws if the layer has no metadata, no resource names or no maskRegion. Only
                // the first resource name is used, and it is joined to the layer path with the
                // platform separator.
                val metaData = layer.metaData!!
                val resourceName = metaData.resourceNames!![0]
                loadMaskImage(layer.path + File.separator + resourceName)
                
                // 获取metaData中的mask_region参数
                val parameters = layer.metaData!!.parameters!!
                maskRegion = parameters.maskRegion!!
                maskLoaded = true
            }
        }
    }

    /**
     * 实现IntensityAware接口，处理强度变化
     */
    override fun applyIntensity(intensity: Float) {
        eyeSparkleProgram.setIntensity(intensity)
    }
    /**
     * 加载蒙版图片
     */
    fun loadMaskImage(url: String) {
        eyeSparkleProgram.setMaskPath(url)
    }

    /**
     * Both arguments are ignored, and the filter's own texture_in is always passed to the program.
     */
    override fun bindInputTexture(
        program: BaseTextureFilter,
        textureId: Int
    ) {
        // 将输入纹理传递给程序
        eyeSparkleProgram.setInputTexture(super.texture_in)
    }
    
    
}
