/*
 * Tracking event that holds one room-join notification and fills the given LogEventModel through
 * BaseEnterRoomView.access$4000.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import la.shanggou.live.proto.gateway.RoomJoinNotify;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RoomJoinTrackEvent10 implements DogCat.TrackEvent{
    private final RoomJoinNotify notify;

    public RoomJoinTrackEvent10(RoomJoinNotify notify) {
        this.notify = notify;
    }

    @Override
    public final LogEventModel buildParams( LogEventModel eventModel) {
       BaseEnterRoomView.access$4000(notify, eventModel);
       // The same instance is returned, so the caller keeps its own model.
       return eventModel;
    }
}
