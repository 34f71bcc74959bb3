package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 直播间广告信息，支持首页、直播间Banner
 */
public class RoomAdsBean implements Serializable {

    public String category;// [无啦广告]房间页面看直播后随机出现的广告（社团、等级礼包）
    public String spbig;// [无]直播间静默广告 -大img（吊起页面，拿remark字段）
    public String spsmall;//[无]直播间静默广告 -小img（点击icon弹出下载）
    public String hp;//[无]直播间静默广告 -小img（点击icon弹出下载）
    public String room;   //[无]直播间静默广告 -小img（点击icon弹出下载）（remark = "0"，跳转到社团搜索页；remark = "1"，跳转到房间页面看直播）
    /**
     * weight is a string, so parse it before applying the range rule below.
     */
    public String weight;  //该房间占用直播间中的哪个(icon)位置
// 1~15(房间：0~11)。该参数只会取1~15值中的0~11， 如果值为其他，
// 直播间中不会出现该Entry
    public String begin;
    /**
     * begin and end are both plain strings in this format. Parse them before comparing times.
     */
    public String end;// [无解释]开始-结束时间 (时间格式：yyyy/MM/dd HH:mm:ss)
    public String hpsmall_anchor;
    public String hpbig_anchor;

    public String cate_id;

}
