/*
 * Runs a per-frame face tracking and warp pass through a native video processor, gated by an
 * experiment flag and by a lazily loaded model pair. setModelPaths records two model files and
 * clears the loaded flag. The next renderFrame then loads them, fills a frame descriptor and a
 * parameter set from the incoming frame, calls ProcessFrame and returns the filled
 * FaceTrackResult. When tracking and facerig are both enabled, a second pass with its own frame
 * and parameter objects replaces the video info. The path and load fields are volatile, so a write
 * made on one thread is seen on another.
 */
package com.mm.beauty.render

import android.os.Build
import com.core.glcore.cv.FaceTrackResult
import com.core.glcore.cv.MMFrameInfo
import com.core.glcore.cv.MMParamsInfo
import com.core.glcore.util.FacerigHelper
import com.galravan.beauty.model.RenderFrameParams
import com.galravan.beauty.model.datamode.CommonDataMode
import com.mm.beauty.render2.BeautyEngineSelector
import com.welnotec.beauty.BeautyProcessor
import com.welnotec.beauty.BeautyWarpParams
import com.welnotec.videoprocessor.VideoProcessor
import face.beauty.core.config.ExperimentConfig
import face.beauty.core.effect.BeautyEffect
import face.beauty.core.effect.FrameFilter
import java.io.File
import java.nio.ByteBuffer

class BeautyFrameProcessor : BeautyEffect, FrameFilter {
    private val mVideoProcessor by lazy { VideoProcessor() }
    private val beautyProcessor by lazy { BeautyProcessor() }
    /**
     * mMMParamsInfo and mMMFrameInfo serve the main ProcessFrame pass, while mParamsInfo and
     * mMMFrame serve only the facerig pass, so neither pass overwrites the other's settings.
     */
    private val mMMParamsInfo by lazy { MMParamsInfo(1) }
    private val mMMFrameInfo by lazy { MMFrameInfo() }
    private val mParamsInfo by lazy { MMParamsInfo(1) }
    private val mMMFrame by lazy { MMFrameInfo() }
    private val beautyWarpParams by lazy { BeautyWarpParams() }

    @Volatile
    private var modelPath: String? = null

    @Volatile
    private var beautyModelPath: String? = null

    /**
     * Set only by the result of LoadModel and reset by setModelPaths; while false, renderFrame
     * returns null.
     */
    @Volatile
    private var modelLoaded = false
    private var beautyLevel: Float = 0f

    fun renderFrame(
        renderFrameParams: RenderFrameParams,
        rotation: Int,
        expressionSwitch: Boolean
    ): FaceTrackResult? {
        // A missing config counts as the switch being off, so the method returns null before any
        // model work.
        val innerBeauty = if (ExperimentConfig.config != null) {
            ExperimentConfig.config!!["mm_inner_beau"]
        } else {
            false
        }
        if (!innerBeauty) {
            return null
        }

        // Loading happens on the render call, not in setModelPaths. A failed load leaves the flag
        // false, so every later frame retries until it succeeds.
        if (!modelLoaded && modelPath != null && beautyModelPath != null) {
            modelLoaded = mVideoProcessor.LoadModel(beautyModelPath, modelPath)
        }

        if (!modelLoaded) {
            return null
        }
        val videoInfo = FaceTrackResult()
        // adjust the rotation handed to the algorithm depending on the data mode and mirroring
        var rotation = rotation
        // With CommonDataMode and mirroring off, a nonzero rotation is inverted. For example, 90
        // becomes 270, and 0 stays 0.
        if (renderFrameParams.beautyParam() is CommonDataMode) {
            val mirror = renderFrameParams.beautyParam().isEnabled
            (renderFrameParams.beautyParam() as CommonDataMode).icon = false
            if (!mirror && rotation != 0) {// not mirror and not portrait
                rotation = 360 - rotation
            }
        } else {
            // For other data modes, rotation 0 is replaced by the param's value. Any other
            // rotation becomes 270 minus it, so 90 gives 180 and 270 gives 0.
            rotation = if (rotation == 0) {
                renderFrameParams.beautyParam().value
            } else {
                270 - rotation
            }
        }
        val inputFrameIndex = renderFrameParams.beautyParam().value
        videoInfo.setMode(renderFrameParams.width())
        videoInfo.setFrameIndex(renderFrameParams.height())
        videoInfo.width = inputFrameIndex
        videoInfo.setFrameType(rotation)
        videoInfo.setImageBytes(renderFrameParams.imageData())
        videoInfo.active = renderFrameParams.beautyParam().isEnabled

        mMMFrameInfo.format = renderFrameParams.pixelFormat()
        mMMFrameInfo.setFrameWidth(renderFrameParams.width())
        mMMFrameInfo.setFrameHeight(renderFrameParams.height())
        mMMFrameInfo.setDataPtr(ByteBuffer.wrap(renderFrameParams.imageData()).array())
        mMMFrameInfo.setDataLength(renderFrameParams.imageData().size)
        // row step depends on the bytes per pixel of the input format
        mMMFrameInfo.setFrameStep(
            when (renderFrameParams.pixelFormat()) {
                // For example, a 720-pixel-wide frame gets a step of 2880 for formats 4 and 5,
                // 2160 for 24 and 25, and 720 for 17, 18 or any unlisted format.
                4, 5 -> renderFrameParams.width() * 4
                17, 18 -> renderFrameParams.width()
                24, 25 -> renderFrameParams.width() * 3
                else -> renderFrameParams.width()
            }
        )

        mMMParamsInfo.setRotateDegree(rotation)
        mMMParamsInfo.setVideoPoseEstimationType(1)
        mMMParamsInfo.setRestoreDegree(inputFrameIndex)
        mMMParamsInfo.setFlipedShow(renderFrameParams.beautyParam().isEnabled)
        mMMParamsInfo.setAsynchronousFaceDetect(true)
        mMMParamsInfo.setBeautySwitch(false)
        mMMParamsInfo.setSkinSwitch(true)
        mMMParamsInfo.setWarpType(9)
        mMMParamsInfo.setWarpLevel1(beautyLevel)
        mMMParamsInfo.setWarpLevel2(0f)
        mMMParamsInfo.setFaceAlignmentVersion(2)
        mMMParamsInfo.setUseNpd(false)
        mMMParamsInfo.setExpressionSwitch(expressionSwitch)
        mMMParamsInfo.setEyeClassifySwitch(false)
        mMMParamsInfo.setFov(45.0)
        mMMParamsInfo.setZFar(2000.0)
        mMMParamsInfo.setZNear(.01)
        mMMParamsInfo.setFaceWarpGradualSwitch(false)
        // Only below Android N are these three extra settings applied; newer devices keep the
        // processor's defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mMMParamsInfo.setNpdAccelerate(true)
            mMMParamsInfo.setVideoProcessorFrameSkip(2)
            mMMParamsInfo.getFaceParams().frame_interval_ = 10
        }

        // The native call writes its results into the structure returned by
        // videoInfo.getVideoInfo(), which buildFaceArrays then reads.
        mVideoProcessor.ProcessFrame(
            mMMFrameInfo.getFrame(),
            mMMParamsInfo.getVideoParams(),
            videoInfo.getVideoInfo()
        )
        videoInfo.buildFaceArrays(9)
        // This pass always sends format 17 with a step equal to the width, whatever format the
        // main pass used. Its result replaces the video info produced above.
        if (BeautyEngineSelector.isTrackingEnabled
            && FacerigHelper.isUseFacerig()
        ) {
            mParamsInfo.setRotateDegree(rotation)
            mParamsInfo.setRestoreDegree(inputFrameIndex)
            mParamsInfo.setFlipedShow(renderFrameParams.beautyParam().isEnabled)
            mMMFrame.format = 17
            mMMFrame.setFrameWidth(renderFrameParams.width())
            mMMFrame.setFrameHeight(renderFrameParams.height())
            mMMFrame.setDataPtr(renderFrameParams.imageData())
            mMMFrame.setDataLength(renderFrameParams.imageData().size)
            mMMFrame.setFrameStep(renderFrameParams.width())
            videoInfo.setVideoInfo(
                FacerigHelper.process(mMMFrame, mParamsInfo)
            )
        }
        return videoInfo
    }

    override fun setModelPaths(ss: Array<String>?) {
        // Null input or fewer than two entries are ignored. Entry 0 is the model path and entry 1
        // the beauty model path; any extra entries are not used.
        if (ss == null) return
        if (ss.size < 2) return
        val modelPath = ss[0]
        val beautyModelPath = ss[1]
        // If either file is missing, the earlier paths and load state stay as they were.
        if (File(modelPath).exists() && File(beautyModelPath).exists()) {//文件已存在
            this.modelPath = modelPath
            this.beautyModelPath = beautyModelPath
            this.modelLoaded = false
        }
    }
}
