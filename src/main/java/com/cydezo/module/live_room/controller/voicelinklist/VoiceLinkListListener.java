package com.cydezo.module.live_room.controller.voicelinklist;

import androidx.annotation.NonNull;

import la.shanggou.live.models.User;

/**
 * <b>功能描述：</b>连麦列表切换事件监听<br>
 */

public interface VoiceLinkListListener {
    /**
     * 列表添加/移除用户回调
     *
     * @param mode  待连麦列表/连麦中列表 1/2
     * @param count 剩余用户数量
     */
    void onCountChanged(int mode, int count);

    /**
     * 列表项目点击响应
     */
    void onUserSelected(User user);

    /**
     * 用户移除
     */
    void onUserRemoved(@NonNull User user);

    /**
     * 用户上麦 or 下麦
     */
    void onUserLinkChanged(@NonNull User user, boolean isAccept);

    /**
     * 静音
     *
     * @param mute true:静音  false:不静音
     */
    void onMuteToggled(boolean mute);
}
