/*
 * Keeps effect modules in step with camera frames and face tracking. The first rendered frame
 * configures every BeautyModule with the frame size and camera flag, and later frames act only
 * when that flag flips. Face-track results feed makeup data to active SimpleBeautyModule instances
 * and copy attributes of the first face into a FaceAttribute. The module list is the caller's own
 * CopyOnWriteArrayList, so each forEach walks a snapshot, and modules added meanwhile are seen on
 * the next call.
 */
package com.mm.beauty.render2

import com.core.glcore.cv.FaceTrackResult
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.param.RenderFrameParams
import com.galravan.beauty.param.value.ImmutableBeautyParamValue
import com.galravan.beauty.processor.EffectListener
import com.talvetra.doki.beauty.MakeUpProcessor
import com.talvetra.doki.media.FilterConfigHelper
import com.mm.beauty.makeup.BeautyParamsManager
import com.mm.beauty.makeup.SimpleBeautyModule
import com.mm.beauty.sticker.BeautyModule
import com.welnotec.videoprocessor.FaceAttribute
import java.util.concurrent.CopyOnWriteArrayList

class BeautyModuleManager(params: CopyOnWriteArrayList<EffectListener>) {
    /**
     * The makeup processor and filter helper are created only when some module first needs makeup.
     */
    private val faceConfigLazy by lazy {
        MakeUpProcessor()
    }
    private val filterConfigHelperLazy by lazy {
        FilterConfigHelper()
    }
    @Volatile
    private var initialized = false
    @Volatile
    private var faceDirty = false
    private var useFrontCamera = false
    /**
     * Starts true, so a first frame reporting enabled = false also calls switchCamera(false) right
     * after setOptimization.
     */
    private var frontCamera = true
    private val modules = params

    fun onRenderFrame(renderFrameParams: RenderFrameParams) {
        if (!initialized) {
            var cameraDir = true
            // cameraDir stays true when mDataMode is not an ImmutableBeautyParamValue.
            modules.forEach { module ->
                if (module is BeautyModule) {
                    if (renderFrameParams.mDataMode is ImmutableBeautyParamValue) {
                        cameraDir = (renderFrameParams.mDataMode as ImmutableBeautyParamValue).enabled
                    }
                    module.setOptimization(renderFrameParams.width, renderFrameParams.height, cameraDir)
                }
            }
            // Set after the loop, so setOptimization runs once per manager rather than once per
            // frame.
            initialized = true
        }

        if (renderFrameParams.mDataMode is ImmutableBeautyParamValue) {
            if ((renderFrameParams.mDataMode as ImmutableBeautyParamValue).enabled != frontCamera) {
                frontCamera = (renderFrameParams.mDataMode as ImmutableBeautyParamValue).enabled
                modules.forEach { module ->
                    if (module is BeautyModule) {
                        module.switchCamera(frontCamera)
                    }
                }
            }
        }
    }

    fun updateMakeupFilters(faceResult: FaceTrackResult?) {
        if (faceResult == null) return
        var updatedFaces = false
        modules.forEach { module ->
            if (module is IBeautyModule) {
                // Every IBeautyModule in the list must be a SimpleBeautyModule, or this cast
                // throws ClassCastException.
                val beautyModule = module as SimpleBeautyModule
                val params = beautyModule.paramValues
                // A module counts as active when it has parameters and at least one is non-zero.
                // For example, values {0, 0.3} is active, while all zeros or null params is
                // skipped.
                val enabled = params != null && params.values.any { it != 0f }
                if (enabled) {
                    // Face data is pushed into the helper at most once per call, and only if some
                    // module is active.
                    if (!updatedFaces) {
                        filterConfigHelperLazy.updateFaces(faceResult, BeautyParamsManager.getParams(), faceConfigLazy)
                        updatedFaces = true
                    }
                    beautyModule.setMakeUp(filterConfigHelperLazy.makeUp)
                }
            }
        }
    }

    fun updateFaceAttributes(faceResult: FaceTrackResult?) {
        BeautyEngineSelector.isFilterSupported()
        if (faceResult == null) return
        // Only face index 0 is handled; a null result or missing face leaves everything unchanged.
        val faceInfo = faceResult.getFaceInfo(0) ?: return
        val attribute = FaceAttribute()
        attribute.left_eye_close_prob_ = faceInfo.leftEyeCloseProb
        attribute.right_eye_close_prob_ = faceInfo.rightEyeCloseProb
        // The expression is always stored as -1, not taken from the face info.
        attribute.expression_ = -1
        attribute.skin_threshold_ = faceInfo.skinThreshold
        attribute.warped_landmarks68_ = faceInfo.warpedLandmarks68
        attribute.warped_landmarks96_ = faceInfo.warpedLandmarks96
        attribute.warped_landmarks104_ = faceInfo.warpedLandmarks104
        faceInfo.setAttribute(attribute)
    }

    fun onModuleChanged(module: EffectListener) {
        if (module is BeautyModule || module is IBeautyModule) {
            faceDirty = true
        }
    }
}
