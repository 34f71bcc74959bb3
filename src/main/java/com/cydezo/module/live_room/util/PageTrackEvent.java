package com.cydezo.module.live_room.util;

import androidx.annotation.NonNull;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * A page event ("view" or "leave") of an H5 rank page opened in the room.
 */
public final class PageTrackEvent implements DogCat.TrackEvent {

    private final String action;

    public PageTrackEvent(String action) {
        this.action = action;
    }

    @Override
    public LogEventModel buildParams(@NonNull LogEventModel params) {
        params.a = action;
        return params;
    }
}
