/*
 * Page host contract that stores and returns an integer room id.
 */
package com.cydezo.module.stream.view;

import com.cydezo.biz.core.base.host.PageHost;

public interface RoomIdView extends PageHost {

    void setRoomId(int roomId);

    int getRoomId();

}
