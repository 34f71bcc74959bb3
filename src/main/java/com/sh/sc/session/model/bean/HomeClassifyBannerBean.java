package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 娱乐二级分类的横幅: classify_name 为分类名, list 为横幅; end_time 为空的横幅不过期.
 */
public class HomeClassifyBannerBean implements Serializable {
    public String classify_name;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String image;
        public String link;
        public String end_time;
    }
}
