package com.galravan.beauty.processor.loader

import com.galravan.beauty.processor.EffectListener
import java.io.File

/**
 * @Description 特效加载器
 */
interface EffectLoader : EffectListener {
    /**
     * 配置参数
     *
     * @param width                 视频宽
     * @param height                视频高
     * @param filterChainReset      当前滤镜链是否会重置
     */
    fun configure(width: Int, height: Int, filterChainReset : Boolean)

    /**
     * 加载美妆谈谈元素
     *
     * @param resFile               [File]资源文件
     * @param callback              监听回调
     */
    fun loadEffect(resFile: File, callback: EffectLoadCallback)

    /**
     * 清除当前资源
     */
    fun clear()
}
