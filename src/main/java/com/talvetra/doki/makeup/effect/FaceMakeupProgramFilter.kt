/*
 * Builds and drives a list of makeup draw programs from a face parameter. applyFaceParameter is
 * the entry point: it rebuilds the draw list only when the set of layer ids differs from
 * cacheKeys, then passes the parameter to every FaceParameterListener item and finally scales
 * intensity. New items get faceSource and inputTexture at build time, so both need to be set
 * before the parameter arrives. setMMCVInfo and applyIntensity act on whatever drawList currently
 * holds.
 */
package com.talvetra.doki.makeup.effect

import com.core.glcore.cv.FaceTrackAware
import com.core.glcore.cv.FaceTrackResult
import com.talvetra.doki.beauty2.BeautyFilterFactory
import com.talvetra.doki.filter.basic.AbsBasicProgram
import com.talvetra.doki.filter.basic.BasicProgramFilter
import com.talvetra.doki.filter.basic.FaceParameterListener
import com.talvetra.doki.filter.basic.IntensityAware
import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.i.a_2

/**
 * 美妆滤镜组，根据人脸参数构建美妆绘制列表
 */
class FaceMakeupProgramFilter : BasicProgramFilter(true), FaceTrackAware,
    FaceParameterListener, IntensityAware {

    var faceSource: FaceContext? = null
    var inputTexture: a_2? = null
    var callback: MakeupCallback? = null

    var faceParameter: FaceParameter? = null

    /**
     * 美妆脏状态，表示是否发生了变化
     */
    var dirty = false

    /**
     * 缓存美妆组件ID
     */
    var cacheKeys: MutableList<String> = ArrayList()

    /**
     * The early return keeps the existing programs and their state when the layer ids have not
     * changed, so a repeated parameter costs no rebuild.
     */
    private fun applyParameter(parameter: FaceParameter) {
        // 美妆组件未发生变化，无需重建绘制列表
        if (!isMakeupLayerChanged(parameter)) {
            return
        }
        clearPrograms()

        val filters = BeautyFilterFactory.createFilters(parameter)

        // 初始化filter
        if (filters != null) {
            // Items are wired only when the source or texture is already set, so ones built
            // earlier never pick them up later.
            for (drawItem in filters) {
                if (drawItem is MakeupFilter) {
                    val source = faceSource
                    if (source != null) {
                        drawItem.sourceFilter = source
                    }
                }
                if (drawItem is DualTextureFilter) {
                    val texture = inputTexture
                    if (texture != null) {
                        drawItem.addFilter(texture)
                    }
                }
            }
        }

        // 更新新的绘制列表
        drawList = filters as MutableList<AbsBasicProgram>
        // 重建缓存
        rebuildCacheKeys(parameter)
    }

    /**
     * 重建缓存key，来判断是否美妆组件属性发生变化
     */
    private fun rebuildCacheKeys(parameter: FaceParameter) {
        // Keys come from the tags of the ParamFilterGroup items actually built, not from the
        // parameter, so a layer that produced no group will make the next check report a change.
        cacheKeys.clear()
        val items = drawList
        for (item in items) {
            if (item is ParamFilterGroup) {
                cacheKeys.add(item.tag!!)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // With empty keys, the next non-empty layer list fails the size check and is rebuilt.
        cacheKeys.clear()
        faceParameter = null
    }


    override fun newTextureReady(
        textureId: Int,
        outputfilter: a_2?,
        updateTextureImage: Boolean
    ) {
        super.newTextureReady(textureId, outputfilter, updateTextureImage)
    }

    override fun setMMCVInfo(mmcvInfo: FaceTrackResult?) {
        // Forwards face tracking results to the tracking-aware programs; this does nothing until a
        // draw list exists.
        val items = drawList ?: return
        for (item in items) {
            if (item is FaceTrackAware) {
                item.setMMCVInfo(mmcvInfo)
            }
        }
    }

    /**
     * Compares by membership only, so reordering the same layers does not count as a change; for
     * example cache [a, b] with layers [a, c] passes the size check but fails on c.
     */
    private fun isMakeupLayerChanged(parameter: FaceParameter): Boolean {
        val layers = parameter.makeUp.layersList
        val logInfo = "[CXFaceMakeupProgramFilter isChangeMakeupLayer] makeuplayerlist size is ${layers.size} cacheSize ${cacheKeys.size}"
        val extraLayers = ArrayList<MakeupLayer>()
        val size = extraLayers.size + layers.size

        // 美妆组件数量不一致，则发生了变化
        if (size != cacheKeys.size) {
            return true
        }

        // 上屏美妆组件与缓存的美妆组件一致，则没有发生变化
        for (layer in layers) {
            if (!cacheKeys.contains(layer.id)) {
                return true
            }
        }

        // 附加的美妆组件与缓存的美妆组件一致，则没有发生变化
        for (layer in extraLayers) {
            if (!cacheKeys.contains(layer.id)) {
                return true
            }
        }
        return false
    }

    /**
     * Each group's effective strength is its own intensity times the global value, e.g. 0.5 × 0.8
     * = 0.4; other intensity-aware items get the global value unchanged.
     */
    override fun applyIntensity(strength: Float) {
        val items = drawList ?: return
        for (item in items) {
            if (item is IntensityAware) {
                val factor = if (item is ParamFilterGroup) {
                    item.intensity
                } else 1f
                item.applyIntensity(factor * strength)
            }
        }
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        // The rebuild runs before forwarding, so newly created programs also receive this
        // parameter.
        this.faceParameter = faceParameter
        applyParameter(faceParameter)
        // 下发人脸参数
        val items = drawList ?: return
        for (item in items) {
            if (item is FaceParameterListener) {
                item.applyFaceParameter(faceParameter)
            }
        }
        applyIntensity(faceParameter.makeUp.value)
    }
}
