/*
 * Analytics event for a clicked rank row: buildParams writes the user's uid as decimal text into
 * evtname, so uid 1024 gives "1024", and returns the same model.
 */
package com.cydezo.module.stream.adapter;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NewRankTrackEvent implements DogCat.TrackEvent {
    private final User user;

    public NewRankTrackEvent(User user) {
        this.user = user;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        logEventModel.evtname = String.valueOf(user.uid);
        return logEventModel;
    }
}
