/*
 * Describes a fan medal either by picture address and color, or as a local image flagged through
 * isLocal. width and height are set apart from both constructors and default to 0.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class FansMedalBean implements Serializable{
    /**
     * 图片地址
     */
    public String pic;

    /**
     * 守护排名type_value颜色，需转换，不需要带#号
     */
    public String color;

    /**
     * 区别是否本地图
     */
    public boolean isLocal;

    public int width;
    public int height;

    /**
     * Leaves isLocal false, marking the medal as not local.
     */
    public FansMedalBean(String pic, String color) {
        this.pic = pic;
        this.color = color;
    }

    public FansMedalBean(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
