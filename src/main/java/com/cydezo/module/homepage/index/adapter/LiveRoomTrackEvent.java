/*
 * Analytics track event that fills a log model with one live room's fields through
 * AllLiveAdapter.fillRoomEvent.
 */
package com.cydezo.module.homepage.index.adapter;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomTrackEvent implements DogCat.TrackEvent {
    public LiveRoomTrackEvent(LiveRoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    private final LiveRoomInfoBean roomInfo;

    /**
     * Mutates the given model and returns that same instance.
     */
    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        AllLiveAdapter.fillRoomEvent(this.roomInfo, model);
        return model;
    }
}
