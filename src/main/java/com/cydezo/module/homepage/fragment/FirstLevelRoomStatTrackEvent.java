/*
 * Analytics track event that keeps a LiveRoomInfoBean and hands it to
 * FirstLevelFragment.applyRoomUidLog when parameters are built.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomStatTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public FirstLevelRoomStatTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The model is passed by reference, and the method returns that same instance it received.
        FirstLevelFragment.applyRoomUidLog(roomInfo, model);
        return model;
    }
}
