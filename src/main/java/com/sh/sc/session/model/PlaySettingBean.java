package com.sh.sc.session.model;

/**
 * @description: 播放页面相关
 */
public class PlaySettingBean {
    /**
     * Every setting is held as a string, even numeric ones like volume.
     */
    public String volume;//音量
    public String brightness;//亮度
    public String gift;//礼物是否提醒
    public String hard;//是否使用硬解
    public String backp;//是否后台播放
    public String liveBar;//是否直播间列表排序
    public String sleep;//是否允许休眠
    public String floatWindow;//是否使用悬浮窗播放
    public String gesture;//是否手势操作
    public String danmuSize;//弹幕大小
    public String danmuAlpha;//弹幕透明度
    public String danmuPosition;//弹幕位置
}
