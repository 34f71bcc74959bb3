/*
 * Singleton DogCat.TrackEvent whose buildParams hands the model to BlacklistActivity.trackView and
 * returns that same instance, so fields set by that call travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class BlacklistPageViewEvent implements DogCat.TrackEvent {

    public static final BlacklistPageViewEvent INSTANCE = new BlacklistPageViewEvent();

    private BlacklistPageViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        BlacklistActivity.trackView(logEventModel);
        return logEventModel;
    }
}
