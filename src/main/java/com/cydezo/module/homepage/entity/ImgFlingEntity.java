/*
 * Image card entry with avatar, user name, title, time string and URL, plus the related recommend
 * content and its property.
 */
package com.cydezo.module.homepage.entity;

import com.sh.sc.session.model.RecommendContentBean;

import java.io.Serializable;

public class ImgFlingEntity implements Serializable {

    public String avatar;
    public String userName;
    public String title;
    public String ctime;

    public String url;

    public RecommendContentBean.Property property;

    public RecommendContentBean recommendContentBean;


}
