/*
 * One banner entry: display images, link target and linked object, ad logging and monitor links,
 * and a display window given as begin_time and end_time strings.
 */
package com.cydezo.module.homepage.entity;

import com.sh.sc.session.model.bean.AdsBean;

import java.io.Serializable;
import java.util.List;

public class BannerData implements Serializable {
    public String uid;
    public String name;
    public String title;
    public String pic;
    public String thumb;
    public String link;
    public String thumb_backnew;
    public String thumb_frontnew;
    public String type;
    public String ad_log;
    public ExtBean ext;
    public String unique_id;
    public LiveRoomModel linkModel;
    public LinkObjectBean link_object;
    public String jump_mode;//跳转方式
    public String begin_time;
    public String end_time;
    public String slotid;

    /**
     * 监测链接
     */
    public List<AdsBean.MaterialBean.MonitorsBean> monitors;

    /**
     * Nested holder for a single extra type string.
     */
    public static class ExtBean {

        public String type;
    }
}
