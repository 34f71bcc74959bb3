/*
 * Plain data holder for the recorded video that is currently selected: category, room, title,
 * cover, stream address and selection flag.
 */
package com.cydezo.module.live_room.w;

/**
 * @description 录播--当前选中的视频信息
 */
public class LiveRoomInfo {
    /**
     * 分类id
     */
    public String cateId;
    /**
     * 分类名称
     */
    public String cateName;
    /**
     * 房间id
     */
    public String roomId;
    /**
     * 标题
     */
    public String roomTitle;
    /**
     * 是否选中
     */
    public boolean isSelected;

    /**
     * Address of the room's cover image.
     */
    public String coverUrl;
    /**
     * 流地址
     */
    public String streamUrl;
}
