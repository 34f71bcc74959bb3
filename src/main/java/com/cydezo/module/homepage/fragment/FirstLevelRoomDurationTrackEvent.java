/*
 * Analytics track event keeping one LiveRoomInfoBean and passing it to
 * FirstLevelFragment.applyRoomUidClick when parameters are requested.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomDurationTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public FirstLevelRoomDurationTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The helper works on the given model directly, and the method returns that same object
        // afterwards.
        FirstLevelFragment.applyRoomUidClick(roomInfo, model);
        return model;
    }
}
