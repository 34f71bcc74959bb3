/*
 * Plain holder of a named list of LiveRoomInfoBean items plus display fields. screen and slug stay
 * strings, and id is an int.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {
    public String name;
    public List<LiveRoomInfoBean> list;
    public String icon; // 推荐位，图标
    public String screen;
    public String category_more;
    public String slug;
    public int id; // 推荐位置id
    public TextLinkBean textLink; // 推荐文字超连接
}
