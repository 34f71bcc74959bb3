/*
 * Analytics track event that keeps a LiveRoomModel and delegates parameter building to
 * AllLiveFragment.LiveRoomClickListener.access$3700.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomModel;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomModelTrackEvent implements DogCat.TrackEvent {
    private final LiveRoomModel roomModel;

    public AllLiveRoomModelTrackEvent(LiveRoomModel roomModel) {
        this.roomModel = roomModel;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The model is handed to the helper in place; the same object passed in is then returned.
        AllLiveFragment.LiveRoomClickListener.access$3700(roomModel, model);
        return model;
    }
}
