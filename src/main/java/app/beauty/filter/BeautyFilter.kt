/*
 * Applies face beauty adjustments as a filter in a texture chain, keyed by SimpleBeautyType. A
 * table of allowed ranges per type is built once and indexed by type in init. setBeautyIntensity
 * routes a value by the type's string name: whitening, smoothing and ruddy go to dedicated
 * parameter objects, nasolabial folds and eye-bag smoothing go to faceAdjust params, and every
 * other supported type goes to the context. Frames arrive through newTextureReady, which either
 * runs the base filter or forwards the texture id unchanged, depending on an experiment flag.
 */
package app.beauty.filter

import app.beauty.chain.FilterChainModifier
import app.beauty.config.ExperimentConfig
import app.beauty.effect.BeautyEffect
import app.beauty.effect.FilterTarget
import app.beauty.operation.FilterChainOperator
import app.common.util.ContextProvider
import com.galravan.beauty.module.beauty.BeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mm.beauty.filter.BaseFilter
import com.dorviria.mcamera.mask.FaceDetectSingleLineGroup
import project.android.imageprocessing.source.TextureSource

/**
 * 美颜module
 */
class BeautyFilter : BaseFilter(ContextProvider.get()), BeautyModule, FilterTarget {

    /**
     * Allowed intensity range per type: 0 to 1 for one-directional effects, -1 to 1 for shape
     * adjustments that accept negative values.
     */
    @JvmField
    val beautyParams = arrayOf(
        BeautyParam(SimpleBeautyType.RUDDY, 0, 1),
        BeautyParam(SimpleBeautyType.SKIN_WHITENING, 0, 1),
        BeautyParam(SimpleBeautyType.SKIN_SMOOTH, 0, 1),
        BeautyParam(SimpleBeautyType.BIG_EYE, 0, 1),
        BeautyParam(SimpleBeautyType.THIN_FACE, 0, 1),
        BeautyParam(SimpleBeautyType.FACE_WIDTH, 0, 1),
        BeautyParam(SimpleBeautyType.SHORTEN_FACE, 0, 1),

        BeautyParam(SimpleBeautyType.EYE_HEIGHT, 0, 1), // 大眼高度
        BeautyParam(SimpleBeautyType.NASOLABIAL_FOLDS, 0, 1), //法令纹
        BeautyParam(SimpleBeautyType.SKIN_SMOOTHING_EYES, 0, 1), // 祛眼袋
        BeautyParam(SimpleBeautyType.JAW_SHAPE, -1, 1), // 下颚调节
        BeautyParam(SimpleBeautyType.CHIN_LENGTH, -1, 1), // 下巴长度调整
        BeautyParam(SimpleBeautyType.FOREHEAD, -1, 1), // 额头调整
        BeautyParam(SimpleBeautyType.EYE_TILT, -1, 1), // 眼睛角度调整
        BeautyParam(SimpleBeautyType.EYE_DISTANCE, -1, 1), // 眼睛间距离调整

        BeautyParam(SimpleBeautyType.NOSE_LIFT, -1, 1), // 鼻头抬高调整
        BeautyParam(SimpleBeautyType.NOSE_SIZE, -1, 1), // 鼻高调整
        BeautyParam(SimpleBeautyType.NOSE_WIDTH, -1, 1), // 鼻翼宽度调整
        BeautyParam(SimpleBeautyType.NOSE_RIDGE_WIDTH, -1, 1), // 鼻梁宽度调整
        BeautyParam(SimpleBeautyType.NOSE_TIP_SIZE, -1, 1), // 鼻翼大小调整
        BeautyParam(SimpleBeautyType.LIP_THICKNESS, -1, 1),// 唇厚度调整
        BeautyParam(SimpleBeautyType.MOUTH_SIZE, -1, 1)// 嘴巴大小调整
    )

    /**
     * Filled from beautyParams in init, so a repeated type would replace the earlier entry;
     * setBeautyIntensity reads ranges from here.
     */
    @JvmField
    val paramsByType = HashMap<SimpleBeautyType, BeautyParam>()

    init {
        beautyParams.forEach {
            paramsByType[it.type] = it
        }

        // The type is set only when the base filter has a context; with none, it is left as it
        // was.
        context?.apply {
            type = 103
        }
    }

    fun applyEffect(cvFaceAdjustController: BeautyEffect) {
    }

    /**
     * Requires a FilterChainModifier; any other operator throws ClassCastException.
     */
    override fun onAttach(filterChainModifyOperator: FilterChainOperator) {
        (filterChainModifyOperator as FilterChainModifier).attach(this)
    }

    /**
     * Detach expects a FaceDetectSingleLineGroup, a different type from onAttach, and throws
     * ClassCastException for anything else.
     */
    override fun onDetach(filterChainModifyOperator: FilterChainOperator) {
        (filterChainModifyOperator as FaceDetectSingleLineGroup).removeFilterFromLine(this)
    }

    override fun newTextureReady(newTextureId: Int, source: TextureSource?, newData: Boolean) {
        // With mm_inner_beau true the base filter processes the frame; a null config map or a
        // false flag takes the pass-through branch.
        if (ExperimentConfig.instance.getConfigMap() != null && ExperimentConfig.instance.getConfigMap()!!.get("mm_inner_beau")) {
            super.newTextureReady(newTextureId, source, newData)
        } else {
            // Pass-through copies the source's size, then hands the same texture id to every
            // target with this filter as source; a null source forwards nothing.
            source?.apply {
                this@BeautyFilter.setWidth(width)
                this@BeautyFilter.setHeight(height)
                // Targets are iterated under lockObject, so code holding the same lock cannot
                // change the list mid-loop.
                synchronized(this@BeautyFilter.lockObject) {
                    for (target in this@BeautyFilter.targets) {
                        target.newTextureReady(newTextureId, this@BeautyFilter, newData)
                    }
                }
            }
        }
    }

    override fun setBeautyIntensity(type: SimpleBeautyType, intensity: Float) {
        // Mutable because the generic branch below may lift zero to a small positive value.
        var ratio = intensity
        paramsByType[type]?.apply {
            if (intensity < minValue || intensity > maxValue) {
                "${type.type}设置值超出范围:建议范围(${minValue}," +
                        "${maxValue}),当前设置值：$intensity"
            }
        }

        type.type.also {
            // Types the support checker rejects return here and change nothing.
            if (!supportChecker.supports(it)) {
                return
            }
            // Dispatch by the type's string name; each of the first three cases writes only when
            // its target object is non-null and canApply accepts the value.
            when (it) {
                "skin_whitening" ->
                    contourParams?.takeIf { canApply(it, ratio) }?.apply { strength = ratio * 1.0f }

                "skin_smooth" ->
                    lightSkinFilter?.takeIf { canApply(it, ratio) }?.setSmoothLevel(ratio)

                "ruddy" ->
                    skinParams?.takeIf { canApply(it, ratio) }?.apply { strength = ratio * 1.0f }

                "nasolabial_folds" -> {
                    // The value is recorded by name in paramValues and synced after prepareParams,
                    // then written to faceAdjust params.
                    prepareParams()
                    paramValues.put(it, ratio)
                    syncIntensity(ratio)
                    faceAdjust.params.nasolabialFolds = ratio
                }

                "skin_smoothing_eyes" -> {
                    prepareParams()
                    paramValues.put(it, ratio)
                    syncIntensity(ratio)
                    faceAdjust.params.skinSmoothingEyes = ratio
                }

                else -> {
                    // Only this branch lifts zero, e.g. an intensity of 0 for a type not named
                    // above reaches changeFaceBeautyValue as 0.01; named cases pass zero
                    // unchanged.
                    if (ratio == 0f) {
                        ratio = 0.01F
                    }
                    context?.changeFaceBeautyValue(it, ratio)
                }
            }
        }
    }

    /**
     * Range record for one type; minValue and maxValue are only compared against incoming
     * intensities in setBeautyIntensity.
     */
    class BeautyParam(@JvmField var type: SimpleBeautyType,
                      @JvmField var minValue: Int,
                      @JvmField var maxValue: Int)

}
