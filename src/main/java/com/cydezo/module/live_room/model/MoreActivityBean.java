/*
 * One entry of a more-activities list; KIND_FULL and KIND_HALF name the activity_kind values 1 and
 * 2.
 */
package com.cydezo.module.live_room.model;

public class MoreActivityBean {
    public static final int KIND_FULL = 1;// 全屏
    public static final int KIND_HALF = 2;// 半屏

    public int category;// 1、外链活动；2、房间号；3、推荐活动
    public String title;
    public int weight;
    public String link;
    public String pic;// 封面图片地址
    public int activity_kind;// 1、全屏活动；2、半屏活动
}
