/*
 * Analytics track event that keeps one LiveRoomInfoBean and, when asked for parameters, passes it
 * with the model to AllLiveFragment.fillRoomTrack.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomInfoClickTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public AllLiveRoomInfoClickTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The model is handed over in place, and that same object is returned.
        AllLiveFragment.fillRoomTrack(roomInfo, model);
        return model;
    }
}
