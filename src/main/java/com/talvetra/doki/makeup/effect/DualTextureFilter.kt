/*
 * Builds a pair of eye filters from one makeup layer, one with setLeftEye(true) and one with
 * false, and both read the layer's first resource image. Both also take a pupil value texture,
 * which is the textOutID of sourceTexture. Each applyMakeup call clears the group and builds a new
 * pair. setSourceFilter can run before or after it and updates whichever programs exist.
 */
package com.talvetra.doki.makeup.effect

import com.talvetra.doki.filter.basic.IntensityInterface
import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.face.EyeEnhanceFilter
import com.talvetra.doki.media.entity.MakeupLayer
import project.android.imageprocessing.i.a_2

class DualTextureFilter : ParamFilterGroup() {

    var sourceTexture: a_2? = null
    var highlightProgram: EyeEnhanceFilter? = null
    var plainProgram: EyeEnhanceFilter? = null

    override fun applyMakeup(layer: MakeupLayer?) {
        clear()
        val metaData = layer?.metaData
        if (layer == null || metaData == null || metaData.resourceNames == null || metaData.parameters == null) {
            return
        }
        // Only resourceNames[0] is used, joined to layer.path with no separator added; an empty
        // name list throws here.
        val s1 = layer.path + metaData.resourceNames!![0]
        highlightProgram = EyeEnhanceFilter()
        plainProgram = EyeEnhanceFilter()
        highlightProgram!!.setLeftEye(true)
        plainProgram!!.setLeftEye(false)
        highlightProgram!!.setImagePath(s1)
        plainProgram!!.setImagePath(s1)
        // When no source has been set yet this passes null, and a later setSourceFilter call
        // supplies the id.
        highlightProgram!!.setPupilValueTexture(sourceTexture?.textOutID)
        plainProgram!!.setPupilValueTexture(sourceTexture?.textOutID)
        addFilter(highlightProgram!!)
        addFilter(plainProgram!!)
    }

    override fun applyIntensity(intensity: Float) {
        super.applyIntensity(intensity)
        val source = sourceTexture
        // The source gets the same intensity only when it implements IntensityInterface; otherwise
        // only the group's own filters change.
        if (source is IntensityInterface) {
            source.applyIntensity(intensity)
        }
    }

    fun setSourceFilter(filter: a_2) {
        sourceTexture = filter
        highlightProgram?.setPupilValueTexture(filter.textOutID)
        plainProgram?.setPupilValueTexture(filter.textOutID)
    }
}
