/*
 * Exposes a live room's anchor uid, title, room id, room view model and danmu view model to room
 * components.
 */
package com.cydezo.module.live_room;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;

public interface RoomContext {

    int getAnchorUid();

    String getRoomTitle();

    int getRoomId2();

    @NonNull
    RoomViewModel getRoomViewModel();

    @NonNull
    DanmuViewModel getDanmuViewModel();
}
