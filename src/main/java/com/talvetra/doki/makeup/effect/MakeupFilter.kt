/*
 * Lip makeup group that, for a valid layer, adds a LipBlendFilter mask, a LipsProgram and a
 * LipMaskFilter colour pass in that order. Texture paths come from the layer's resources and from
 * MakeupConfig.names(), which is cached in configNames on first use. maskType "yc" in any case
 * selects config entry 1, and any other value selects entry 0. The highLighted parameter enables
 * or disables the lips program. setSourceFilter passes its source's output texture to the lips
 * program whether it runs before or after applyMakeup.
 */
package com.talvetra.doki.makeup.effect

import android.text.TextUtils
import com.talvetra.doki.filter.MakeupConfig
import com.talvetra.doki.filter.basic.DrawItem
import com.talvetra.doki.filter.basic.IntensityInterface
import com.talvetra.doki.filter.basic.ParamFilterGroup
import com.talvetra.doki.face.LipBlendFilter
import com.talvetra.doki.face.LipMaskFilter
import com.talvetra.doki.filter.program.LipsProgram
import com.talvetra.doki.media.entity.MakeupLayer

open class MakeupFilter : ParamFilterGroup() {

    var maskFilter: DrawItem? = null

    private var highlighted: Boolean = false
    private var sourceFilter: FaceContext? = null
    private var configNames: List<String>? = null
    var lipsProgram: LipsProgram? = null

    var colorFilter: DrawItem? = null

    override fun applyIntensity(intensity: Float) {
        super.applyIntensity(intensity)
        val source = sourceFilter
        if (source is IntensityInterface) {
            source.applyIntensity(intensity)
        }
    }

    override fun applyMakeup(layer: MakeupLayer?) {
        clear()
        val metaData = layer?.metaData
        if (layer == null || metaData == null || metaData.resourceNames == null || metaData.parameters == null) {
            // An invalid layer leaves the group empty and resets highlighted.
            highlighted = false
            return
        }
        this.maskFilter = createMaskFilter(layer)
        // The cast holds because createLipsFilter always builds a LipsProgram.
        this.lipsProgram = createLipsFilter(layer) as LipsProgram
        highlighted = layer.metaData!!.parameters!!.highLighted
        if (highlighted) {
            lipsProgram!!.enable()
        } else {
            lipsProgram!!.disable()
        }
        this.colorFilter = createColorFilter(layer)
        addFilter(this.maskFilter!!)
        addFilter(this.lipsProgram!!)
        addFilter(this.colorFilter!!)
    }

    private fun createLipsFilter(layer: MakeupLayer): DrawItem {
        val program = LipsProgram()
        sourceFilter?.let {
            program.setExternalTextureId(it.textOutID)
        }
        return program
    }

    private fun createColorFilter(layer: MakeupLayer): DrawItem {
        val filter = LipMaskFilter()
        filter.setMaskEnabled(true)
        if (configNames == null) {
            configNames = MakeupConfig.names()
        }
        val maskType = layer.metaData!!.parameters!!.maskType
        // Examples: "YC" → entry 1, "yc" → entry 1, null or empty → entry 0. toLowerCase uses the
        // default locale.
        val yc = !TextUtils.isEmpty(maskType) && TextUtils.equals(maskType!!.toLowerCase(), "yc")
        val names = configNames
        // A non-empty config list needs at least two entries for yc and three for names[2] below,
        // otherwise the index throws. A null or empty list gives empty paths.
        val s1 = if (names != null && names.isNotEmpty()) {
            names[if (yc) 1 else 0]
        } else {
            ""
        }
        val s = if (names != null && names.isNotEmpty()) {
            names[2]
        } else {
            ""
        }
        filter.setTexturePaths(s, s1)
        return filter
    }

    // load resources
    private fun createMaskFilter(layer: MakeupLayer): DrawItem {
        val blend = LipBlendFilter()
        if (configNames == null) {
            configNames = MakeupConfig.names()
        }
        var index = ""
        val s: String
        if (layer.metaData!!.resourceNames!!.size > 1) {
            // Kotlin's split(String) is literal, so this takes the text after the first dot:
            // "lip.2.png" gives "2" and "lip.png" gives "png". A name with no dot throws.
            index = layer.metaData!!.resourceNames!![1].split(".")[1]
            s = layer.path + layer.metaData!!.resourceNames!![1]
        } else {
            // Without a second resource, both the second path and the blend mode index stay empty.
            s = ""
        }
        val s1 = layer.path + layer.metaData!!.resourceNames!![0]
        val maskType = layer.metaData!!.parameters!!.maskType
        val yc = !TextUtils.isEmpty(maskType) && TextUtils.equals(maskType!!.toLowerCase(), "yc")
        // Arguments are the config texture, the first resource and the optional second resource.
        blend.setTexturePaths(if (configNames != null && !configNames!!.isEmpty()) {
            configNames!![if (yc) 1 else 0]
        } else {
            ""
        }, s1, s)
        blend.setBlendMode(index)
        return blend
    }

    /**
     * 设置前路滤镜，其输出纹理传给唇部程序
     *
     * @param filter 前路滤镜
     */
    fun setSourceFilter(filter: FaceContext) {
        this.sourceFilter = filter
        lipsProgram?.setExternalTextureId(filter.textOutID)
    }

    override fun isEnabled(): Boolean {
        // The group reports itself enabled even when applyMakeup left it empty.
        return true
    }

}
