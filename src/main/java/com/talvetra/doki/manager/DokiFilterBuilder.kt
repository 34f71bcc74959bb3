/*
 * Gathers a flag mask and four optional configs for DokiFilter. Each setter returns the builder so
 * calls can be chained. build fills any config left null with a default before constructing the
 * filter, which is what lets DokiFilter's non-null assertions pass.
 */
package com.talvetra.doki.manager

import com.talvetra.doki.beauty.AdjustableValue
import com.talvetra.doki.beauty.BeautyLevel
import com.talvetra.doki.beauty.DefaultColorParams
import com.talvetra.doki.beauty.DefaultShapeParams
import com.talvetra.doki.beauty.FaceBeautyAdjuster
import com.talvetra.doki.beauty.FaceBeautyProcessor
import com.talvetra.doki.beauty.MakeUpHandler
import com.talvetra.doki.beauty.MakeUpProcessor

class DokiFilterBuilder {

    /**
     * By default all six flags are set, so the mask equals 63.
     */
    var flags = FILTER_WARP_FACE or FILTER_BEAUTY or FILTER_FILM or FILTER_VIGNETTE or FILTER_SKIN_COLOR or FILTER_MAKEUP
        private set

    var beautyConfig: FaceBeautyAdjuster? = null
        private set
    var shapeConfig: BeautyLevel? = null
        private set
    var colorConfig: AdjustableValue? = null
        private set
    var faceConfig: MakeUpHandler? = null
        private set

    /**
     * Replaces the whole mask rather than adding bits. For example, withFlags(FILTER_BEAUTY)
     * leaves only the beauty filter.
     */
    fun withFlags(flags: Int): DokiFilterBuilder {
        this.flags = flags
        return this
    }


    fun withBeautyConfig(config: FaceBeautyAdjuster): DokiFilterBuilder {
        this.beautyConfig = config
        return this
    }

    fun withShapeConfig(config: BeautyLevel): DokiFilterBuilder {
        this.shapeConfig = config
        return this
    }

    fun withColorConfig(config: AdjustableValue): DokiFilterBuilder {
        this.colorConfig = config
        return this
    }
    fun withFaceConfig(config: MakeUpHandler): DokiFilterBuilder {
        this.faceConfig = config
        return this
    }

    /**
     * Defaults are stored in the builder itself, so a second build reuses the same config objects.
     */
    fun build(): DokiFilter {
        if (beautyConfig == null) {
            beautyConfig = FaceBeautyProcessor()
        }
        if (shapeConfig == null) {
            shapeConfig = DefaultShapeParams()
        }
        if (colorConfig == null) {
            colorConfig = DefaultColorParams()
        }
        if(faceConfig==null){
            faceConfig= MakeUpProcessor()
        }
        return DokiFilter(this)
    }

    companion object {


        /**
         * These bits choose which filters exist, not their order; DokiFilter fixes the order.
         */
        const val FILTER_WARP_FACE = 1 shl 1

        const val FILTER_BEAUTY = 1 shl 2

        const val FILTER_SKIN_COLOR = 1 shl 3

        const val FILTER_MAKEUP = 1 shl 0

        const val FILTER_FILM = 1 shl 4

        const val FILTER_VIGNETTE = 1 shl 5
    }
}
