/*
 * Holds a room and its list position, both fixed at construction; when DogCat calls buildParams,
 * it passes them with the incoming LogEventModel to RecreationRecommendFragment.trackRoomPosition
 * and returns that same model instance.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RoomPositionTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomInfoBean room;
    private final int position;

    public RoomPositionTrackEvent(LiveRoomInfoBean room, int position) {
        this.room = room;
        this.position = position;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        RecreationRecommendFragment.trackRoomPosition(room, position, logEventModel);
        return logEventModel;
    }
}
