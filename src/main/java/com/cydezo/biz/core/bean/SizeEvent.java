package com.cydezo.biz.core.bean;

/***********************************************************************
 * 尺寸事件
 ***********************************************************************/
public class SizeEvent {

    /**
     * 宽
     */
    public int width;
    /**
     * 高
     */
    public int height;

    /**
     * 构造
     *
     * @param width  宽
     * @param height 高
     */
    public SizeEvent(int width, int height) {
        // No range check. Zero or negative sizes are stored as given.
        this.width = width;
        this.height = height;
    }
}
