/*
 * Singleton DogCat.TrackEvent whose buildParams passes the model to
 * NewMySettingActivity.trackPageView and returns that same instance, so fields set by that call
 * travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NewMySettingViewEvent implements DogCat.TrackEvent {

    public static final NewMySettingViewEvent INSTANCE = new NewMySettingViewEvent();

    private NewMySettingViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        NewMySettingActivity.trackPageView(logEventModel);
        return logEventModel;
    }
}
