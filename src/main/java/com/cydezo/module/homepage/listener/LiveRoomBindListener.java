/*
 * Declares one callback that receives a room bean on each bind.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

public interface LiveRoomBindListener {
    void onBind(LiveRoomInfoBean bean);
}
