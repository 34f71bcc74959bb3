/*
 * Runs the per-frame beauty pipeline. prepare loads or downloads the cv detection models and can
 * register an orientation sensor. addListener and removeListener attach effect modules to the
 * filter chain's root group. getParamValue runs face detection and pushes each frame through the
 * chain, returning the final texture. Each frame records its thread id, so reset, which destroys
 * the root group, refuses to run on any other thread.
 */
package com.mm.beauty.engine

import android.text.TextUtils
import com.core.glcore.cv.FaceTrackResult
import com.galravan.beauty.BeautySdk
import com.galravan.beauty.frame.RenderFrameParams
import com.galravan.beauty.module.beauty.BeautyEffectModule
import com.galravan.beauty.processor.BeautyProcessor2
import com.galravan.beauty.processor.BeautyProcessor2.GestureListener
import com.galravan.beauty.processor.BeautyProcessor2.HeadDetectListener
import com.galravan.beauty.processor.BeautyProcessor2.ModelStatusListener
import com.galravan.beauty.processor.EffectListener
import com.talvetra.resdownloader.manager.ResDownloadManager
import com.mm.beauty.module.BeautyModule
import com.mm.beauty.render.BeautyFrameProcessor
import com.mm.beauty.render2.BeautyEngineSelector
import com.mm.beauty.render2.BeautyModuleManager
import com.mm.beauty.render2.FilterPipeline
import com.mm.beauty.sensor.OrientationListener
import com.mm.beauty.sensor.OrientationManager
import lib.beauty.common.sdk.SDKCoreWrapper
import lib.beauty.core.config.ExperimentConfig
import lib.beauty.core.download.DownloadTask
import lib.beauty.core.download.ModelDownloader
import lib.beauty.core.filter.FilterTarget
import lib.beauty.core.report.ErrorReporter
import lib.beauty.core.report.LogFlusher
import app.beauty.filter.BeautyFilter
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class BeautyEngine : BeautyProcessor2 {
    /**
     * Set true at construction, then overwritten by prepare with canSensor. release and detectHead
     * touch the orientation sensor only while it is true.
     */
    private var initialized: Boolean = false
    /**
     * 渲染线程 id，跟踪 destroyChain 有可能在非渲染线程被调用的问题
     */
    private var lastRenderThreadId: Long = 0

    /**
     * Stored by prepare and handed to each BeautyModule added afterwards. A module added before
     * prepare gets the value current at that moment, which is null.
     */
    private var modelListener: GestureListener? = null
    private var headDetectListener: HeadDetectListener? = null

    private val modelNames = arrayOf(
            "mmcv_android_fa_model",
            "mmcv_android_fd_240_small_model",
            "mmcv_android_od_model")
    /**
     * Equals the size of modelNames, three. A model load must yield this many paths to be reported
     * as successful.
     */
    val MODEL_COUNT: Int by lazy { modelNames.size }

    /**
     * 滤镜链管理
     * 不能变
     */
    private val filterChainOperator: FilterPipeline by lazy {
        FilterPipeline()
    }

    /**
     * 检测模块
     */
    val cvDetector: BeautyFrameProcessor = BeautyFrameProcessor()

    /**
     * 加载cv文件
     */
    private val modelDownloader: ModelDownloader = ModelDownloader()

    /**
     * 模块
     */
    private val modules: CopyOnWriteArrayList<EffectListener> by lazy {
        CopyOnWriteArrayList<EffectListener>()
    }
    private val moduleCheck: BeautyModuleManager by lazy {
        BeautyModuleManager(modules)
    }

    private var sensorListener: OrientationListener? = null

    init {
        this.initialized = true
        if (!ErrorReporter.isReady()) {
            val params = JSONObject()
            params.put("logType", 1)
            ErrorReporter.report(params)
        }
    }

    @Synchronized
    override fun addListener(module: EffectListener) {
        // Adding a module that is already present does nothing, so repeated calls never attach it
        // twice.
        if (!modules.contains(module)) {

            // 需要特殊处理 target 滤镜
            if (module is FilterTarget) {
                (module as BeautyFilter).onAttach(cvDetector)
            }
            module.onAttach(filterChainOperator.rootGroup)
            modules.add(module)
            if (module is BeautyModule) {
                moduleCheck.initialized = false
                (module as BeautyModule).gestureListener = modelListener
            }
            moduleCheck.onModuleChanged(module)
        }
    }

    @Synchronized
    override fun removeListener(module: EffectListener) {
        if (modules.contains(module)) {
            module.onDetach(filterChainOperator.rootGroup)
            modules.remove(module)
            moduleCheck.onModuleChanged(module)
        }
    }


    /**
     * If a frame has rendered and the caller is not on that frame's thread, it reports error -1004
     * and throws IllegalThreadStateException. Before any frame, or after a reset clears the id,
     * any thread may reset.
     */
    @Synchronized
    override fun reset() {
        // 如果要回收资源，需要验证是否在渲染线程进行
        if (lastRenderThreadId != 0L) {
            val currentThread = Thread.currentThread()
            if (currentThread.id != lastRenderThreadId) {
                ErrorReporter.report(-1004, "未在渲染线程调用 destroyModuleChain")
                throw IllegalThreadStateException("需要在渲染线程调用！")
            }
        }
        lastRenderThreadId = 0L
        filterChainOperator.rootGroup.destroy()
    }

    override fun release() {
        // Sensor teardown runs only when prepare enabled the sensor. It also runs if prepare was
        // never called, since initialized starts true.
        if (initialized) {
            val mOrientationManager = OrientationManager.get(SDKCoreWrapper.getAppContext())
            if (mOrientationManager.isRegistered) {
                mOrientationManager.unregister()
            }
            OrientationManager.sInstance?.release()
        }
        if (ExperimentConfig.getLogSwitch().get(null)!!) {
            LogFlusher.flush()
        }
    }

    override fun prepare(canSensor: Boolean, modelStatusListener: ModelStatusListener?, gestureListener: GestureListener?, headDetectListener: HeadDetectListener?) {
        this.initialized = canSensor
        this.modelListener = gestureListener
        this.headDetectListener = headDetectListener
        // Either the models are fetched asynchronously and reported through ModelStatusCallback,
        // or local paths from the config are used at once.
        if (BeautySdk.getConfig().isDownloadModel()) {
            val modelStatusCallback = ModelStatusCallback(this, modelStatusListener)
            // If modelDownloader.download returns false, the same callback is queued with
            // ResDownloadManager for the names in BeautyEngineSelector.modelNames.
            if (!modelDownloader.download(modelStatusCallback))
                ResDownloadManager.getInstance().download(
                        DownloadTask(modelDownloader, modelStatusCallback),
                        *BeautyEngineSelector.modelNames)
        } else {
            // cv
            var cvModels: Array<String> = Array(BeautySdk.getConfig().getModelPaths()!!.size) { "" }
            var i = 0
            // Non-empty paths are packed in modelNames order. Missing or empty entries are
            // skipped, which leaves trailing empty strings in the array.
            for (modelName in modelNames) {
                val modelPath = BeautySdk.getConfig().getModelPaths()!![modelName]
                if (!TextUtils.isEmpty(modelPath)) {
                    cvModels[i++] = modelPath!!
                }
            }
            // The array length comes from the size of the configured path map. So with a
            // three-entry map this branch starts detection and reports true.
            if (cvModels.size == MODEL_COUNT) {
                modelStatusListener?.onCvModelStatus(true)
                BeautyEngineSelector.detect(cvModels, cvDetector)
            } else {
                modelStatusListener?.onCvModelStatus(false)
            }
        }
        // Only the first prepare with canSensor true creates and registers a listener; later calls
        // keep it.
        if (canSensor && sensorListener == null) {
            sensorListener = OrientationListener()
            //传感器相关的仅register一次，这里取的是全局的上下文
            val mOrientationManager = OrientationManager.get(SDKCoreWrapper.getAppContext())
            mOrientationManager.setListener(sensorListener)
            mOrientationManager.register()
        }
    }

    /**
     * 根据追入的 phone sensor 控制 动画效果
     * 使用 face 检测的 faceAttribute 数据
     *
     * @param textureId
     * 未经处理的纹理
     * @return 处理后的纹理，未开启或出错时返回原纹理
     */
    override fun getParamValue(textureId: Int, renderFrameParams: RenderFrameParams): Int {
        // Processing stays off unless ExperimentConfig exists and its mm_inner_beau flag is true.
        // Otherwise the input texture passes through unchanged.
        if (ExperimentConfig.getInstance() != null) {
            val optOn = ExperimentConfig.getInstance()!!
                    .get("mm_inner_beau")
            if (!optOn) {
                return textureId
            }
        } else {
            return textureId
        }
        if (lastRenderThreadId != 0L) {
            val currentThread = Thread.currentThread()
            if (currentThread.id != lastRenderThreadId) {
                // 渲染线程变化时不做处理
            }
        }
        val currentThread = Thread.currentThread()
        // reset compares against this id.
        lastRenderThreadId = currentThread.id
        try {
            // Detection runs first because the module and chain updates below consume its result.
            // The result is null when no face module is present.
            val result = detectHead(renderFrameParams)
            moduleCheck.onRenderFrame(renderFrameParams)
            moduleCheck.updateFaceAttributes(result)
            filterChainOperator.processFrame(textureId, renderFrameParams, result)
        } catch (e: Throwable) {
            e.printStackTrace()
            ErrorReporter.report(-1005, e.message)
            return textureId
        }
        // On success the output is whatever texture the chain's last filter holds after
        // processFrame.
        return filterChainOperator.modulesEndFilter.textureId
    }

    /**
     * 调用 faceTracker
     *
     * @param renderFrameParams params
     * @return 人脸检测结果
     */
    private fun detectHead(renderFrameParams: RenderFrameParams): FaceTrackResult? {
        var isDetectFaceMode = false
        // isUseFrontCamera is recomputed only while isFaceDirty is set. It becomes true if any
        // module is a BeautyModule or BeautyEffectModule; while it is false, detection is skipped
        // and null is returned.
        if (moduleCheck.isFaceDirty) {
            moduleCheck.isFaceDirty = false
            for (module in moduleCheck.modules) {
                val canDetect = module is BeautyModule || module is BeautyEffectModule
                if (canDetect) {
                    isDetectFaceMode = true
                    break
                }
            }
            moduleCheck.isUseFrontCamera = isDetectFaceMode
        }

        if (!moduleCheck.isUseFrontCamera) {
            return null
        }

        var orientation = 0

        // Orientation stays 0 unless the sensor was enabled and a listener exists.
        if (initialized && sensorListener != null) {
            orientation = sensorListener!!.orientation.toInt()
        }

        var useTargetBGM = false
        // Target background mode is requested if at least one BeautyModule asks for it.
        for (module in moduleCheck.modules) {
            if (module is BeautyModule && (module as BeautyModule).useTargetBGM) {
                useTargetBGM = true
                break
            }
        }

        val result = cvDetector.renderFrame(renderFrameParams, orientation, useTargetBGM)

        // The head listener hears only non-null results, but makeup filters are updated even with
        // null, for example when no face is found.
        if (result != null && headDetectListener != null) {
            headDetectListener!!.onDetectHead(result)
        }
        moduleCheck.updateMakeupFilters(result)

        return result
    }
}
