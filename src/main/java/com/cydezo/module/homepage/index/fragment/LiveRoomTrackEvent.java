/*
 * Analytics event bound to one live room: buildParams hands the room stored at construction,
 * together with the given model, to IndexFollowFragment.withRoomNameOnly and returns that same
 * model.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomTrackEvent implements DogCat.TrackEvent {

    private final LiveRoomInfoBean roomInfo;

    public LiveRoomTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public LogEventModel buildParams(LogEventModel eventModel) {
        IndexFollowFragment.withRoomNameOnly(roomInfo, eventModel);
        return eventModel;
    }
}
