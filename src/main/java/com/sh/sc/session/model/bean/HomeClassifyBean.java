package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 娱乐首页的一级分类: id, 名称和图标, 以及它的二级分类.
 */
public class HomeClassifyBean implements Serializable {
    public String id;
    public String primary_classify_name;
    public String icon;
    public List<ListBean> list;

    /** 二级分类: id 和名称. */
    public static class ListBean implements Serializable {
        public String classify_id;
        public String classify_name;
    }
}
