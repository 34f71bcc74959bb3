package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a tag's rooms.
 */
public class TagRoomListBean implements Serializable {
    public int page;
    public int totalPage;
    public List<LiveRoomInfoBean> roomList;
}
