/*
 * Receives downloaded model paths and starts the engine's detector with them. It tells the
 * optional listener true only when the paths are non-null and number MODEL_COUNT.
 */
package com.mm.beauty.engine

import com.galravan.beauty.processor.BeautyProcessor2
import com.mm.beauty.render2.BeautyEngineSelector
import lib.beauty.core.filter.FrameFilter

class ModelStatusCallback(private val engine: BeautyEngine, private val listener: BeautyProcessor2.ModelStatusListener?) : FrameFilter {

    override fun onModelsLoaded(modelsPaths: Array<String>?) {
        BeautyEngineSelector.detect(modelsPaths, engine.cvDetector)
        listener?.onCvModelStatus(modelsPaths != null && modelsPaths.size == engine.MODEL_COUNT)
    }
}
