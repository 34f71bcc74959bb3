package com.dorviria.gpu.filter;

import com.dorviria.KeepInterface;

/**
 * Lifecycle: create once with a current GL context, onSizeChanged on each resize, onDraw per
 * frame, then destroy.
 */
@KeepInterface
public interface GlRenderer {
    /**
     * 初始化
     */
    void create();
    /**
     * 释放资源
     */
    void destroy();
    /**
     * 尺寸变化回调
     *
     * @param width  宽度
     * @param height 高度
     */
    void onSizeChanged(int width, int height);

    /**
     * 绘制
     *
     * @param texture 纹理
     */
    void onDraw(int texture);
}
