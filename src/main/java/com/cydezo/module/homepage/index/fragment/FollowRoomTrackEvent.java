/*
 * Wraps one live-room bean as a DogCat.TrackEvent; buildParams passes the bean and the given model
 * to IndexFollowFragment.withRoomName.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class FollowRoomTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean roomInfo;

    public FollowRoomTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // Any value the helper returns is ignored, and the incoming model is returned.
        IndexFollowFragment.withRoomName(roomInfo,model);
        return model;
    }
}
