/*
 * Builds a fixed three-stage filter chain: the header input filter feeds a root group holding one
 * NormalFilter, which feeds the modules-end filter. Frames enter only through processFrame and
 * reach the later stages through the targets wired in init.
 */
package com.mm.beauty.render2

import app.beauty.engine.filter.FilterChainModifier
import app.beauty.engine.filter.ModulesEndFilter
import app.beauty.engine.input.HeaderTextureInputFilter
import com.core.glcore.cv.FaceTrackResult
import com.galravan.beauty.param.RenderFrameParams
import com.dorviria.mcamera.mask.NormalFilter

class FilterPipeline {
    private val rootGroupLazy by lazy {
        FilterChainModifier(listOf(NormalFilter()))
    }
    private val headerTextureInputFilterLazy by lazy {
        HeaderTextureInputFilter()
    }
    private val modulesEndFilterLazy by lazy {
        ModulesEndFilter()
    }

    fun processFrame(frameType: Int, renderFrameParams: RenderFrameParams, faceResult: FaceTrackResult?) {
        headerTextureInputFilterLazy.process(frameType, renderFrameParams, faceResult)
    }

    fun getModulesEndFilter(): ModulesEndFilter {
        return modulesEndFilterLazy
    }

    fun getRootGroup(): FilterChainModifier {
        return rootGroupLazy
    }




    /**
     * Reading the lazies here builds all three filters when the pipeline is constructed.
     */
    init {
        headerTextureInputFilterLazy.addTarget(getRootGroup())
        getRootGroup().addTarget(modulesEndFilterLazy)
    }
}
