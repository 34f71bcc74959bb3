/*
 * Singleton DogCat.TrackEvent whose buildParams hands the model to BlacklistActivity.trackLeave
 * and returns that same instance, so fields set by that call travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class BlacklistPageLeaveEvent implements DogCat.TrackEvent {

    public static final BlacklistPageLeaveEvent INSTANCE = new BlacklistPageLeaveEvent();

    private BlacklistPageLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        BlacklistActivity.trackLeave(logEventModel);
        return logEventModel;
    }
}
