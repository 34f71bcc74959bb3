/*
 * Declares one callback per room, carrying the room bean, its position and the recommend-list
 * flag.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

public interface LiveInfoListener {
    void onItemBind(boolean isRecommend, LiveRoomInfoBean bean, int position);
}
