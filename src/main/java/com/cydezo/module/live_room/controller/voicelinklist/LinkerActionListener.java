package com.cydezo.module.live_room.controller.voicelinklist;

import la.shanggou.live.models.User;

/**
 * <b>功能描述：</b>用户行为监听<br>
 */

public interface LinkerActionListener {
    /**
     * 条目点击事件
     */
    void onItemClick(User user);

    /**
     * 用户删除
     */
    void onItemRemove(User user);

    /**
     * 静音按钮点击
     */
    void onMuteClick(User user);
}
