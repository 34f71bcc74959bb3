/*
 * Turns one makeup layer's metadata into blend filters, one per resource image. Each filter gets
 * the layer path plus the resource name, a texture directory from MakeupConfig and a blend mode.
 */
package com.talvetra.doki.makeup.effect

import android.text.TextUtils
import com.talvetra.doki.makeup.MakeupConfig
import com.talvetra.doki.face.BlendParams
import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.media.entity.MakeupLayer

class MakeupBlendFilter : ParamFilterGroup() {
    private fun getBlendTextureDir(makeUpType: String? = null): String {
        val configs = MakeupConfig.getConfigNames()
        if (configs.isEmpty()) {
            return ""
        }
        // "Light" selects the second config name and any other type, null included, selects the
        // first; an empty list gives "".
        val index = if (TextUtils.equals(makeUpType, "Light")) 1 else 0
        return configs[index]
    }

    override fun applyMakeup(makeupLayer: MakeupLayer?) {
        // 清楚以前的滤镜
        clearFilters()
        // Filters are cleared first, so missing metadata leaves the group empty rather than stale.
        if (makeupLayer == null) return
        val materialParameters = makeupLayer.metaData ?: return
        val resourceNames = materialParameters.resourceNames ?: return
        val parameters = materialParameters.parameters ?: return

        // 单图层，不指定混合参数的类型，使用默认类型
        if (resourceNames.size == 1) {
            if (parameters.blendModes!!.size <= 0) {
                return
            }
            val blendParams = BlendParams()
            blendParams.path = makeupLayer.path + resourceNames[0]
            blendParams.type = getBlendTextureDir()
            blendParams.mode = parameters.blendModes!![0]!!
            addFilter(blendParams)
        } else {
            // 多图层
            resourceNames.forEachIndexed { index, name ->
                val blendParams = BlendParams()
                blendParams.path = makeupLayer.path + name
                blendParams.type = getBlendTextureDir(parameters.blendParameters!![index].type)
                blendParams.mode = parameters.blendModes!![index]
                addFilter(blendParams)
            }
        }
    }
}
