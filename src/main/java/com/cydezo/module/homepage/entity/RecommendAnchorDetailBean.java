/*
 * Plain holder of public fields. Only subscribeNum and isSubscribe are not strings, and they
 * default to 0 and false when unset.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

public class RecommendAnchorDetailBean implements Serializable {

    public String descImg;
    public String planStart;
    public String desc;
    public int subscribeNum; //报名预约人数
    public boolean isSubscribe;  //是否已预约
    public String actName;
    public String rid;
    public String title;
}
