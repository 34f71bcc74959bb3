/*
 * One feed section: its rooms, name, slug, icon, screen string, text link and category_more
 * string, plus room and remaining counts.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class FeedBean implements Serializable {
    public int id;
    public List<LiveRoomInfoBean> list;
    public String slug;
    public String name;
    public String screen;
    public String icon;
    public TextLinkBean textLink;

    public String category_more;

    public int roomNum;
    public int leftNum;
}
