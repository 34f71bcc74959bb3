/*
 * Holds one entry as public String fields. Identifiers such as uid, no and rid, and all four time
 * values, stay unparsed strings.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;

public class RecommendAnchorBean implements Serializable {

    public String uid;
    public String nick;
    public String no;
    public String avatar;
    public String title;
    public String desc;
    public String rid;
    public String dateline; // 报名结束时间
    public String planStart; // 计划开播时间
    public String recEnd;  // 推荐截止时间
    public String recStart; // 推荐开始时间
    public String recImg; //推荐主图

}
