/*
 * Holds feature and gesture bit constants and the current gesture mask. applyLevel stores a caller
 * mask for isGestureActive. It then pushes the intersection of two level masks, one for the
 * requested level and one for the selected engine's level, to the gesture filter and both gesture
 * managers. Each gesture name maps to a single bit registered in init.
 */
package com.mm.beauty.render2

import app.beauty.engine.gesture.GestureEffectManager
import app.beauty.engine.hand.HandGestureManager
import com.mm.beauty.gesture.GestureFilter

object GestureFlags {
    const val MODULE_ENABLED = 1

    // Feature bits combined into the per-level masks below
    const val FEATURE_BEAUTY = 1
    const val FEATURE_ADVANCED_BEAUTY = 2
    const val FEATURE_SUPREME_MICRO = 4
    const val FEATURE_FILTER = 8
    const val FEATURE_STICKER = 16
    const val FEATURE_PROPS = 32

    /**
     * Each level mask is a sum of feature bits. 11 is beauty 1 + advanced beauty 2 + filter 8, 27
     * adds sticker 16 to that, 15 is 1+2+4+8, and 63 sets all six.
     */
    const val LEVEL_BASIC_MASK = 1
    const val LEVEL_ADVANCED_FILTER_MASK = 11
    const val LEVEL_ADVANCED_STICKER_MASK = 27
    const val LEVEL_SUPREME_MICRO_MASK = 15
    const val LEVEL_SUPREME_PROPS_MASK = 63
    const val LEVEL_ADVANCED_BEAUTY_MASK = 2

    const val GESTURE_ENABLED = 1

    const val HEART_BIT = 1
    const val FINGER_HEART_BIT = 2
    const val FIVE_BIT = 4
    const val YEAH_BIT = 8
    const val ONE_BIT = 16
    const val BAOQUAN_BIT = 32
    const val BAINIAN_BIT = 64
    const val EIGHT_BIT = 128
    const val ZAN_BIT = 256
    const val FIST_BIT = 512
    const val OK_BIT = 1024
    const val CALL_BIT = 2048
    const val ROCK_BIT = 4096

    private val supportGestureMap by lazy {
        HashMap<String, Int>()
    }
    /**
     * Zero until applyLevel runs, so isGestureActive returns false for every name before then.
     */
    private var activeGestureMask = 0

    fun applyLevel(level: Int, mask: Int) {
        // The raw mask is kept as given, and only isGestureActive reads it.
        activeGestureMask = mask
        val oldMask = levelToGestureMask(BeautyEngineSelector.getLevel())
        // For example, a level mapping to 27 against an engine level mapping to 15 gives 27 and 15
        // = 11.
        val newMask = levelToGestureMask(level) and oldMask
        GestureFilter.setMask(newMask)
        GestureEffectManager.setMask(newMask)
        HandGestureManager.setMask(newMask)
    }

    private fun levelToGestureMask(level: Int): Int {
        // A level that matches no FaceDetectLevel yields 0, which clears every bit after the and.
        return when (level) {
            FaceDetectLevel.LEVEL_BASIC.value -> LEVEL_BASIC_MASK
            FaceDetectLevel.LEVEL_ADVANCED_FILTER.value -> LEVEL_ADVANCED_FILTER_MASK
            FaceDetectLevel.LEVEL_ADVANCED_STICKER.value -> LEVEL_ADVANCED_STICKER_MASK
            FaceDetectLevel.LEVEL_SUPREME_MICRO.value -> LEVEL_SUPREME_MICRO_MASK
            FaceDetectLevel.LEVEL_SUPREME_PROPS.value -> LEVEL_SUPREME_PROPS_MASK
            FaceDetectLevel.LEVEL_ADVANCED_BEAUTY.value -> LEVEL_ADVANCED_BEAUTY_MASK
            else -> 0
        }
    }

    fun isGestureActive(gestureName: String): Boolean {
        val value = getSupportGestureMap()[gestureName] ?: return false
        // True only when the gesture's bit is set in the stored mask. For example, "yeah" is 8,
        // and a mask of 12 gives 8 and 12 = 8, so it is true. An unknown name returns false.
        return (value and activeGestureMask) == value
    }

    private fun getSupportGestureMap(): HashMap<String, Int> {
        return supportGestureMap
    }

    private fun hasAllBits(flags: Int, mask: Int): Boolean {
        return (flags and mask) == mask
    }

    // Bit assigned to each supported gesture name
    init {
        getSupportGestureMap()["heart"] = HEART_BIT
        getSupportGestureMap()["fingerheart"] = FINGER_HEART_BIT
        getSupportGestureMap()["five"] = FIVE_BIT
        getSupportGestureMap()["yeah"] = YEAH_BIT
        getSupportGestureMap()["one"] = ONE_BIT
        getSupportGestureMap()["baoquan"] = BAOQUAN_BIT
        getSupportGestureMap()["bainian"] = BAINIAN_BIT
        getSupportGestureMap()["eight"] = EIGHT_BIT
        getSupportGestureMap()["zan"] = ZAN_BIT
        getSupportGestureMap()["fist"] = FIST_BIT
        getSupportGestureMap()["ok"] = OK_BIT
        getSupportGestureMap()["call"] = CALL_BIT
        getSupportGestureMap()["rock"] = ROCK_BIT
    }
}
