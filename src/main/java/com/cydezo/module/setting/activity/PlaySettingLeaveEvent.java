/*
 * Singleton DogCat.TrackEvent whose buildParams hands the model to
 * PlaySettingActivity.trackPageLeave and returns that same instance, so fields set by that call
 * travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PlaySettingLeaveEvent implements DogCat.TrackEvent {

    public static final PlaySettingLeaveEvent INSTANCE = new PlaySettingLeaveEvent();

    private PlaySettingLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        PlaySettingActivity.trackPageLeave(logEventModel);
        return logEventModel;
    }
}
