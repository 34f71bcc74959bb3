/*
 * Analytics track event that keeps one LiveRoomInfoBean and delegates parameter building to
 * FirstLevelFragment.access$4800.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomViewTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public FirstLevelRoomViewTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The helper works directly on the given model, and the method returns that same instance.
        FirstLevelFragment.access$4800(roomInfo, model);
        return model;
    }
}
