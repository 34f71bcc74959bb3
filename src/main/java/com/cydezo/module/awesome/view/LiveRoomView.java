package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * 直播间UI方面的view,主要负责直播间View处理
 */
public interface LiveRoomView extends PageHost {


    /**
     * 获取公聊页码
     */
    int getPageNum();

    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 关闭加载状态
     */
    void hideLoading();

    /**
     * 获取公聊消息总数
     */
    int getTotalCount();

    /**
     * 获取主播的名字
     */
    String getAnchorName();

    /**
     * 获取房间的封面
     */
    String getCoverUrl();

    /**
     * 获取房间的ID号码
     */
    String getRoomId();

    /**
     * 当房间信息改变的时候进行刷新
     */
    void refreshRoom();

    /**
     * 获取当前房间关注的状态
     */
    Boolean getFollowState();

    /**
     * 是否直播中
     */
    boolean isLive();

    /**
     * 获取房间的标题
     */
    String getRoomTitle();

    /**
     * 直播结束
     */
    void onRoomClosed();

    /**
     * 获取头像链接
     */
    String getAvatarUrl();

    /**
     * 获取用户昵称
     */
    String getNickname();


}
