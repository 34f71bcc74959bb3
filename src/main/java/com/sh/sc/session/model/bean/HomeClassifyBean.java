package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * 娱乐首页的一级分类: id, 名称和图标.
 */
public class HomeClassifyBean implements Serializable {
    public String id;
    public String primary_classify_name;
    public String icon;
}
