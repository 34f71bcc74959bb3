/*
 * Click event for one live room. It keeps the LiveRoomInfoBean it was built with, and when asked,
 * FirstLevelFragment.applyRoomUidClick writes that room's parameters into the given model, which
 * is returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：用户点击事件.
 */
public final class LiveRoomClickEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean liveRoomInfo;

    public LiveRoomClickEvent(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        FirstLevelFragment.applyRoomUidClick(liveRoomInfo, eventModel);
        return eventModel;
    }
}
