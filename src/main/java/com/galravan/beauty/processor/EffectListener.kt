package com.galravan.beauty.processor

import media.filter.chain.core.FilterChainOperator

/**
 * @Description 滤镜变更监听
 */
interface EffectListener {
    /**
     * 滤镜开启
     *
     * @param operator 滤镜链操作者
     */
    fun onAttach(operator: FilterChainOperator)

    /**
     * 滤镜关闭
     *
     * @param operator 滤镜链操作者
     */
    fun onDetach(operator: FilterChainOperator)
}
