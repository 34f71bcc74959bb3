/*
 * Chains four MakeupLayerFilter stages in a fixed order: initial, then second, then third, then
 * terminal. The terminal stage targets this group, so the last stage's output leaves through the
 * group. Face data, the enabled flag and intensity are broadcast to all four stages. loadLayer
 * addresses a single stage by index, and each stage decides through its own shouldDraw whether it
 * renders.
 */
package com.talvetra.doki.filter.makeup.normal

import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.g.i_2

class MakeupChainFilter : i_2() {

    /**
     * The setter pushes the value to every stage so that all four read the same face data.
     */
    var faceParameter: FaceParameter? = null
        set(value) {
            field = value
            initialFilter.faceParameter = value
            secondFilter.faceParameter = value
            thirdFilter.faceParameter = value
            terminalFilter.faceParameter = value
        }

    var isEnabled = false
        set(value) {
            field = value
            initialFilter.isEnabled = value
            secondFilter.isEnabled = value
            thirdFilter.isEnabled = value
            terminalFilter.isEnabled = value
        }

    private val initialFilter = MakeupLayerFilter()
    private val secondFilter = MakeupLayerFilter()
    private val thirdFilter = MakeupLayerFilter()
    private val terminalFilter = MakeupLayerFilter()

    init {
        initialFilter.addTarget(secondFilter)
        secondFilter.addTarget(thirdFilter)
        thirdFilter.addTarget(terminalFilter)
        // Targets are linked before registration so the chain is complete once the stages are
        // registered as initial, middle and terminal.
        terminalFilter.addTarget(this)

        registerInitialFilter(initialFilter)
        registerFilter(secondFilter)
        registerFilter(thirdFilter)
        registerTerminalFilter(terminalFilter)
    }

    fun setIntensity(intensity: Float) {
        initialFilter.setIntensity(intensity)
        secondFilter.setIntensity(intensity)
        thirdFilter.setIntensity(intensity)
        terminalFilter.setIntensity(intensity)
    }

    /**
     * Index 0 is the stage fed first and index 3 the one whose output leaves the group. Any index
     * outside 0..3 is ignored without error.
     */
    fun loadLayer(index: Int, path: String, mode: String, type: String) {
        when (index) {
            0 -> initialFilter.loadLayer(path, mode, type)
            1 -> secondFilter.loadLayer(path, mode, type)
            2 -> thirdFilter.loadLayer(path, mode, type)
            3 -> terminalFilter.loadLayer(path, mode, type)
        }
    }
}
