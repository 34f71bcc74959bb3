package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 首页活动入口: 名称, 图片, 链接, 以及起止时间.
 */
public class HomeActionBean implements Serializable {
    public String name;
    public String pic;
    public String link;
    public String begin_time;
    public String end_time;
}
