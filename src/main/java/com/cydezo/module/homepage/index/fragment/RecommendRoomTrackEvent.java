/*
 * Wraps one live-room bean as a DogCat.TrackEvent; buildParams passes the bean and the given model
 * to RecommendTabFragment.buildLiveRoomLogType5.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendRoomTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public RecommendRoomTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // Any value the helper returns is ignored, and the incoming model is returned.
        RecommendTabFragment.buildLiveRoomLogType5(roomInfo,model);
        return model;
    }
}
