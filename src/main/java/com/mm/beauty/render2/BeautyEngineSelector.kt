/*
 * Picks one face-detection engine and forwards every FaceDetectConfig call to it. The engine is
 * built once, on first use, by comparing the fixed build level 14 against each FaceDetectLevel
 * value in turn. The first match wins, and FaceDetectNone is used when nothing matches. Model
 * names are cached after the first query.
 */
package com.mm.beauty.render2

import app.beauty.facedetect.FaceDetectAdvancedFilter
import app.beauty.facedetect.FaceDetectAdvancedSticker
import app.beauty.facedetect.FaceDetectBasic
import app.beauty.facedetect.FaceDetectConfig
import app.beauty.facedetect.FaceDetectNone
import app.beauty.facedetect.FaceDetectSupremeMicro
import app.beauty.facedetect.FaceDetectSupremeProps
import com.mm.beauty.render.BeautyFrameProcessor

object BeautyEngineSelector : FaceDetectConfig {

    // The level this build was made for (14) picks the engine implementation
    private val beautyEngineLazy: FaceDetectConfig by lazy {
        return@lazy (if (14 == FaceDetectLevel.LEVEL_BASIC.value) {
            FaceDetectBasic()
        } else if (14 == FaceDetectLevel.LEVEL_ADVANCED_FILTER.value) {
            FaceDetectAdvancedFilter()
        } else if (14 == FaceDetectLevel.LEVEL_ADVANCED_STICKER.value) {
            FaceDetectAdvancedSticker()
        } else if (14 == FaceDetectLevel.LEVEL_SUPREME_MICRO.value) {
            FaceDetectSupremeMicro()
        } else if (14 == FaceDetectLevel.LEVEL_SUPREME_PROPS.value) {
            FaceDetectSupremeProps()
        } else {
            FaceDetectNone()
        })
    }

    /**
     * Stays null until the first getModelNames call fills it.
     */
    private var supportedFeatureNames: Array<String>? = null


    /**
     * Both answers are fixed at false, whatever engine was chosen.
     */
    fun isStickerSupported() = false
    fun isFilterSupported() = false

    override fun isTrackingEnabled(): Boolean {
        return getEngine().isTrackingEnabled()
    }

    override fun getModelNames(): Array<String> {
        // Only the first call asks the engine; every later call returns that same array.
        if (supportedFeatureNames == null) {
            supportedFeatureNames = getEngine().getModelNames()
        }
        return supportedFeatureNames!!
    }

    override fun getLevel(): Int {
        return getEngine().getLevel()
    }

    override fun detect(modelPaths: Array<String>?, mFaceDetectProcessor: BeautyFrameProcessor) {
        getEngine().detect(modelPaths, mFaceDetectProcessor)
    }


    /**
     * Reading the lazy here is what builds the engine on the first call of any forwarding method.
     */
    private fun getEngine(): FaceDetectConfig {
        return beautyEngineLazy
    }


}
