package com.talvetra.doki.filter.basic

import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.MMCVInfoReceiver
import com.talvetra.doki.media.entity.FaceParameter
import com.talvetra.doki.media.entity.MakeupLayer

/**
 * Filter group which passes [FaceParameter], intensity and face tracking info on to its filters
 */
abstract class ParamFilterGroup : FilterGroup(), FaceParameterListener, IntensityAware, MMCVInfoReceiver{
    /**
     * A label for the group
     */
    var tag: String? = null

    /**
     * Only setInitialIntensity changes this value. applyIntensity leaves it untouched.
     */
    var intensity = 1f
        private set

    /**
     * Passes the [FaceParameter] on to the filters of the group that listen for it
     */
    override fun applyFaceParameter(faceParameter: FaceParameter) {
        // Nested ParamFilterGroups implement this too, so the parameter reaches filters at any
        // depth.
        for (f in getFilters()) {
            if (f is FaceParameterListener) {
                (f as FaceParameterListener).applyFaceParameter(faceParameter)
            }
        }
    }

    override fun applyIntensity(intensity: Float) {
        for (f in getFilters()) {
            if (f is IntensityAware) {
                (f as IntensityAware).applyIntensity(intensity)
            }
        }
    }

    /**
     * Stores the intensity of the group and passes it on to its filters
     *
     * [applyIntensity] passes it on without storing it
     */
    fun setInitialIntensity(intensity: Float) {
        this.intensity = intensity
        for (f in getFilters()) {
            if (f is IntensityAware) {
                (f as IntensityAware).applyIntensity(intensity)
            }
        }
    }

    /**
     * May receive null.
     */
    abstract fun applyMakeup(makeupLayer: MakeupLayer?)

    /**
     * A null info is forwarded to children unchanged.
     */
    override fun setMMCVInfo(info: FaceTrackResult?) {
        for (f in getFilters()) {
            if (f is MMCVInfoReceiver) {
                (f as MMCVInfoReceiver).setMMCVInfo(info)
            }
        }
    }

}
