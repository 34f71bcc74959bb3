/*
 * Builds a chain of shader filters selected by bit flags, links them in sequence inside this group
 * filter, and passes face tracking results to every filter in the chain. The init block copies the
 * four configs from the builder. It then calls createFilters, which picks filters in a fixed order
 * and hands them to constructGroupFilter to be linked and registered. On each tracking result, a
 * lazily created BeautyEngine computes face parameters, which are pushed to each filter according
 * to the interfaces it implements. Filters unlinked by destructGroupFilter are queued and
 * destroyed later, in newTextureReady or destroy.
 */
package com.talvetra.doki.manager

import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.MMCVInfoListener
import com.talvetra.doki.beauty.AdjustableValue
import com.talvetra.doki.beauty.BeautyLevel
import com.talvetra.doki.beauty.FaceBeautyAdjuster
import com.talvetra.doki.beauty.MakeUpHandler
import com.talvetra.doki.beauty2.BeautyEngine
import com.talvetra.doki.filter.basic.FaceParamsReceiver
import com.talvetra.doki.filter.basic.IntensityAdjustable
import com.talvetra.doki.filter.basic.ParamsReceiver
import com.talvetra.doki.filter.basic.ProgramVisitor
import com.talvetra.doki.filter.beauty.BigEyeFilter
import com.talvetra.doki.filter.beauty.skin.BeautyFilter
import com.talvetra.doki.filter.beauty.skin.SkinToneFilter
import com.talvetra.doki.filter.warp.DokiFaceWarpFilter
import com.talvetra.doki.makeup.FaceFilterChain
import com.talvetra.doki.makeup.color.vignette.VignetteFilter
import com.talvetra.doki.makeup.effect.FaceMakeupGroup
import com.talvetra.doki.makeup.lut.LutFilter
import com.talvetra.doki.media.entity.BeautyFaceID
import project.android.imageprocessing.filter.GroupFilter
import project.android.imageprocessing.filter.ShaderFilter
import project.android.imageprocessing.input.TextureSource
import java.util.concurrent.CopyOnWriteArrayList

class DokiFilter(builder: DokiFilterBuilder) : GroupFilter(), MMCVInfoListener {
    /**
     * Filters currently linked, in chain order: index 0 receives the group's input and the last
     * one feeds this group.
     */
    private val groupFilters = CopyOnWriteArrayList<ShaderFilter>()
    /**
     * Filters unlinked by destructGroupFilter wait here until doDestroyFilters runs from
     * newTextureReady or destroy.
     */
    private val destroyedFilters = CopyOnWriteArrayList<ShaderFilter>()
    private val beautyConfig:FaceBeautyAdjuster
    private val shapeConfig: BeautyLevel
    private val colorConfig: AdjustableValue
    private val faceConfig: MakeUpHandler
    /**
     * The engine is created on first use. Because destroy releases it through the same accessor,
     * destroy creates it if no face result has arrived yet.
     */
    private val filterConfigHelperLazy =
        lazy { BeautyEngine() }

    /**
     * The !! assumes build() has filled every config, so a builder whose configs are still null
     * throws NullPointerException here. The configs are assigned before createFilters runs.
     */
    init {
        beautyConfig=builder.beautyConfig!!
        shapeConfig=builder.shapeConfig!!
        colorConfig=builder.colorConfig!!
        faceConfig=builder.faceConfig!!
        createFilters(builder)
    }


    fun getBeautyConfig(): FaceBeautyAdjuster {
       return beautyConfig
    }

    fun getShapeConfig(): BeautyLevel {
        return shapeConfig
    }

    fun getColorConfig(): AdjustableValue {
        return colorConfig
    }
    fun getFaceConfig(): MakeUpHandler {
        return faceConfig
    }

    /**
     * Kotlin runs initializers in declaration order, so this is set only after the init block has
     * run. That is why createFilters reads builder.flags directly.
     */
    private val flags:Int = builder.flags

    /**
     * Links each filter to the next and registers the first as initial, the inner ones as plain
     * filters and the last as terminal, which also targets this group. For example, A, B, C gives
     * A→B→C→this, with B the only plain registration. A single filter is both initial and
     * terminal, and an empty list registers nothing.
     */
    private fun constructGroupFilter(filters: List<ShaderFilter>) {
        val size: Int = filters.size
        if (size <= 0) return
        val initialFilter = filters[0]
        val terminalFilter = filters[size - 1]
        registerInitialFilter(initialFilter)
        //connect the filter
        for (i in 0 until size) {
            val filter = filters[i]
            // Drops any earlier outgoing links so each filter targets only its successor.
            filter.clearTarget()
            if (i - 1 >= 0) {
                filters[i - 1].addTarget(filter)
            }
            // The range skips the first and last filters, which get their own registration. With
            // two filters, 1..0 is empty.
            if (i in 1..size - 2) {
                registerFilter(filter)
            }
        }
        terminalFilter.addTarget(this)
        registerTerminalFilter(terminalFilter)
        //add to group
        groupFilters.addAll(filters)
    }

    /**
     * Unlinks and removes filters from last to first, then drops the initial and terminal
     * registrations. The filters are moved to destroyedFilters instead of being destroyed here.
     */
    private fun destructGroupFilter() {
        val size = groupFilters.size
        if (size <= 0) return
        val initialFilter = groupFilters[0]
        val terminalFilter = groupFilters[size-1]
        for (i in size-1 downTo 0) {
            val filter = groupFilters[i]
            filter.clearTarget()
            removeFilter(filter)
        }
        terminalFilter.clearTarget()
        removeInitialFilter(initialFilter)
        removeTerminalFilter(terminalFilter)
        destroyedFilters.addAll(groupFilters)
        groupFilters.clear()
    }

    /**
     * Holds this object's lock while it destroys the group, then destroys the queued filters, then
     * releases the engine.
     */
    override fun destroy() {
        synchronized(this) {
            super.destroy()
            if (destroyedFilters.size > 0) {
                doDestroyFilters()
            }
            groupFilters.clear()
            getFilterConfigHelper().release()
        }
    }

    private fun doDestroyFilters() {
        for (filter in destroyedFilters) {
            filter.destroy()
        }
        destroyedFilters.clear()
    }

    /**
     * Queued filters are destroyed on the same call that delivers a frame, after that frame has
     * been passed on.
     */
    override fun newTextureReady(texture: Int, source: TextureSource, newData: Boolean) {
        super.newTextureReady(texture, source, newData)
        // destroy filters removed from the chain
        if(destroyedFilters.size>0)
        doDestroyFilters();
    }
    /**
     * The engine is updated with this result and the beauty and makeup configs before faceParams
     * is read, so the parameters match this frame. A filter implementing several interfaces
     * receives every matching update, in this order: raw result, face parameters, shape, color,
     * then skin-color intensity, which is read fresh from beautyConfig on each call.
     */
    override fun setMMCVInfo(mmcvInfo: FaceTrackResult) {
        getFilterConfigHelper().updateFaceInfo(mmcvInfo,beautyConfig,faceConfig)
        val faceParams=getFilterConfigHelper().getFaceParameters();
        for (i in 0 until groupFilters.size) {
            val filter = groupFilters[i]
            if(filter is MMCVInfoListener){
                (filter as MMCVInfoListener).setMMCVInfo(mmcvInfo)
            }
            if(filter is FaceParamsReceiver){
                (filter as FaceParamsReceiver).updateFaces(faceParams)
            }
            if (filter is ParamsReceiver) {
                (filter as ParamsReceiver).applyParams(
                    shapeConfig
                )
            }
            if (filter is ProgramVisitor) {
                (filter as ProgramVisitor).visit(
                    colorConfig
                )
            }
            if (filter is IntensityAdjustable) {
                (filter as IntensityAdjustable).setIntensity(
                    beautyConfig.getBeautyValue(BeautyFaceID.SKIN_COLOR)
                )
            }

        }
    }

    /**
     * Chain order is fixed whatever the bit values are: warp, big eye, beauty, skin tone, makeup,
     * LUT, vignette. For example, flags 4 or 16 = 20 gives BeautyFilter then LutFilter. Makeup is
     * bit 0 but comes fifth.
     */
    private fun createFilters(builder: DokiFilterBuilder){
        val filters = ArrayList<ShaderFilter>()
        // The warp flag adds two filters, the warp filter followed by the big-eye filter.
        if (builder.flags and DokiFilterBuilder.FILTER_WARP_FACE != 0) {

            val warpFilter = DokiFaceWarpFilter()
            filters.add(warpFilter)

            val bigEyeFilter = BigEyeFilter()
            filters.add(bigEyeFilter)
        }

        if (builder.flags and DokiFilterBuilder.FILTER_BEAUTY != 0) {
            val beautyFilter = BeautyFilter()
            filters.add(beautyFilter)
        }

        if (builder.flags and DokiFilterBuilder.FILTER_SKIN_COLOR != 0) {
            val skinToneFilter = SkinToneFilter()
            filters.add(skinToneFilter)
        }

        if (builder.flags and DokiFilterBuilder.FILTER_MAKEUP != 0) {
            val makeupFilter = FaceMakeupGroup()

            filters.add(makeupFilter)
        }

        if (builder.flags and DokiFilterBuilder.FILTER_FILM != 0) {
            val lutFilter = LutFilter()

            filters.add(lutFilter)
        }

        if (builder.flags and DokiFilterBuilder.FILTER_VIGNETTE != 0) {
            val vignetteFilter = VignetteFilter()
            filters.add(vignetteFilter)
        }

        // When no flag matches, for example flags 0, FaceFilterChain is used alone, so
        // constructGroupFilter always gets a non-empty list.
        if (filters.isEmpty()) {
            val face2DFilterGroup = FaceFilterChain()
            filters.add(face2DFilterGroup)
        }
        constructGroupFilter(filters)

    }

    private fun getFilterConfigHelper():BeautyEngine{
        return  filterConfigHelperLazy.value;
    }


}
