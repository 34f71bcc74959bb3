/*
 * Rectification material for a room: a type code plus vertical and horizontal images and a video.
 */
package com.cydezo.biz.rectify.model;

public class RectifyInfo {
    //素材类型：0、图片；1、GIF；2、视频
    public int materialType;
    public String appVerImage;
    public String video;
    public String appHorImage; //横屏整改时图片

    public static final int PNG_MATERIAL_TYPE = 0;
    public static final int GIF_MATERIAL_TYPE = 1;
    public static final int VIDEO_MATERIAL_TYPE = 2;
}
