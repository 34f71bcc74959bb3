/*
 * Exposure event for one live room. It keeps the LiveRoomInfoBean it was built with, and when
 * asked, FirstLevelFragment.applyRoomUidLog writes that room's parameters into the given model,
 * which is returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：用户曝光事件.
 */
public final class LiveRoomExposureEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean liveRoomInfo;

    public LiveRoomExposureEvent(LiveRoomInfoBean liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        FirstLevelFragment.applyRoomUidLog(liveRoomInfo, eventModel);
        return eventModel;
    }
}
