/*
 * For each resource name in a layer, adds a left-eye and a right-eye PupilColorFilter that both
 * read the same image. N names give 2N filters in the order left, right, left, right. An invalid
 * layer leaves the group empty after clear().
 */
package com.talvetra.doki.makeup.effect

import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.face.PupilColorFilter
import com.talvetra.doki.media.entity.MakeupLayer
import java.io.File

/**
 *  为每个资源图片分别添加左眼和右眼滤镜
 */
class ResourceFilterGroup : ParamFilterGroup() {

    override fun applyMakeup(layer: MakeupLayer?) {
        clear()
        val metaData = layer?.metaData
        if (layer == null || metaData == null || metaData.resourceNames == null || metaData.parameters == null) {
            return
        }
        val resourceNames = metaData.resourceNames!!
        for (s in resourceNames) {
            // File.separator is inserted, so "/m/x" with "p.png" becomes "/m/x/p.png".
            val path = layer.path + File.separator + s
            val leftFilter = PupilColorFilter()
            leftFilter.setUseLeftEye(true)
            leftFilter.setImagePath(path)
            addFilter(leftFilter)

            val rightFilter = PupilColorFilter()
            rightFilter.setUseLeftEye(false)
            rightFilter.setImagePath(path)
            addFilter(rightFilter)
        }
    }
}
