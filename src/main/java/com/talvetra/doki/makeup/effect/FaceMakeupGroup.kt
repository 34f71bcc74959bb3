/*
 * Filter group wired as chain → trackingFilter → this group, with chain registered as the entry
 * and trackingFilter as the exit. Face data arrives in two forms. Raw tracking results go straight
 * to trackingFilter through setMMCVInfo. Parsed FaceParameter collections come through
 * updateFaces: only the first face reaches trackingFilter, and the full list is copied into faces.
 * faceFilters is destroyed and emptied on every new texture and on destroy.
 */
package com.talvetra.doki.makeup.effect

import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.MMCVInfoReceiver
import com.talvetra.doki.filter.FaceFilterChain
import com.talvetra.doki.filter.basic.FaceParamsReceiver
import com.talvetra.doki.media.entity.FaceParameter
import com.welnotec.videoprocessor.VideoInfo
import project.android.imageprocessing.g.i_2
import project.android.imageprocessing.i.a_2
import java.util.LinkedList

class FaceMakeupGroup : i_2(), MMCVInfoReceiver, FaceParamsReceiver {

    /**
     * 人脸跟踪算法的信息
     */
    private var faces: MutableCollection<FaceParameter>? = null
    var videoInfo: VideoInfo? = null

    private var highlighted: Boolean = false

    /**
     * faceTracking -> group
     */
    var chain = FaceFilterChain()

    var faceFilters = LinkedList<FaceTrackingFilter>()

    var trackingFilter = FaceTrackingFilter()

    init {
        // Targets are linked before the entry and exit filters are registered with the group.
        chain.addTarget(trackingFilter)
        trackingFilter.addTarget(this)
        registerInitialFilter(chain)
        registerTerminalFilter(trackingFilter)
    }

    override fun destroy() {
        super.destroy()
        if (faceFilters.size > 0) {
            for (filter in faceFilters) {
                filter.destroy()
            }
            faceFilters.clear()
        }
        faces = null
    }

    override fun newTextureReady(textureId: Int, source: a_2?, isNew: Boolean) {
        for (filter in faceFilters) {
            filter.destroy()
        }
        faceFilters.clear()
        // faceFilters is torn down before the parent passes the texture on, so the list is empty
        // whenever a frame enters the chain.
        super.newTextureReady(textureId, source, isNew)
    }

    override fun setMMCVInfo(mmcvInfo: FaceTrackResult?) {
        trackingFilter.setMMCVInfo(mmcvInfo)
    }

    fun setHighlighted(value: Boolean) {
        highlighted = value 
        trackingFilter.setHighlighted(value)
    }

    private fun dispatchFaces(faces: Collection<FaceParameter>) {
        if (faces.isEmpty()) {
            return
        }
        // Only the first face in iteration order is applied, and trackingFilter never sees the
        // others.
        val first = faces.elementAt(0)
        trackingFilter.applyFaceParameter(first)
    }

    override fun updateFaces(multiFace: Collection<FaceParameter>) {
        if (multiFace.size > 0) {
            dispatchFaces(multiFace)
        }
        // The stored list is created lazily and then refilled with a copy of multiFace. An empty
        // input clears it, while trackingFilter keeps the last face it was given.
        if (this.faces == null) {
            this.faces = ArrayList()
        }
        this.faces!!.clear()
        this.faces!!.addAll(multiFace)
    }

}
