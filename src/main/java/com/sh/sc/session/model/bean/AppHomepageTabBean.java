package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 首页顶部的网页标签: 标题和网页地址.
 */
public class AppHomepageTabBean implements Serializable {
    public String title;
    public String link;
}
