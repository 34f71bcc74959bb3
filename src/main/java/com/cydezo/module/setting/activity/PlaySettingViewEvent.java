/*
 * Singleton DogCat.TrackEvent whose buildParams hands the model to
 * PlaySettingActivity.trackPageView and returns that same instance, so fields set by that call
 * travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PlaySettingViewEvent implements DogCat.TrackEvent {

    public static final PlaySettingViewEvent INSTANCE = new PlaySettingViewEvent();

    private PlaySettingViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        PlaySettingActivity.trackPageView(logEventModel);
        return logEventModel;
    }
}
