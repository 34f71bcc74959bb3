/*
 * Analytics event for a guard entry: buildParams passes the held User and the incoming
 * LogEventModel to a GuardAdapter static helper and returns the model object it received.
 */
package com.cydezo.module.stream.adapter;

import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class GuardTrackEvent implements DogCat.TrackEvent {
    private final User user;

    public GuardTrackEvent(User user) {
        this.user = user;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        GuardAdapter.access$3700(user, logEventModel);
        return logEventModel;
    }
}
