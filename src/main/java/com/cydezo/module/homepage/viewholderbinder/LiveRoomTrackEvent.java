/*
 * Adapts a LiveRoomModel to DogCat.TrackEvent: buildParams fills the passed LogEventModel through
 * LivePoolInfoBinder.buildRoomParams and returns that same instance, so callers can keep using it.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.LiveRoomModel;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 直播卡片的埋点事件
 */
public final class LiveRoomTrackEvent implements DogCat.TrackEvent {

    private final LiveRoomModel roomData;

    public LiveRoomTrackEvent(LiveRoomModel roomData) {
        this.roomData = roomData;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        LivePoolInfoBinder.buildRoomParams(roomData, logEventModel);
        return logEventModel;
    }
}
