/*
 * Payload for the category second-level page, holding its rooms, banners and tag list.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description:分类二级页面Model
 */
public class CategorySubBean implements Serializable {
    public List<LiveRoomInfoBean> roomList;
    public List<CateBanner> banner;
    public List<Tag> tagList;
}
