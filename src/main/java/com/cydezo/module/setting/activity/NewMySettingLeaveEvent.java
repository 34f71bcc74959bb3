/*
 * Singleton DogCat.TrackEvent whose buildParams passes the model to
 * NewMySettingActivity.trackPageLeave and returns that same instance, so fields set by that call
 * travel with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NewMySettingLeaveEvent implements DogCat.TrackEvent {

    public static final NewMySettingLeaveEvent INSTANCE = new NewMySettingLeaveEvent();

    private NewMySettingLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        NewMySettingActivity.trackPageLeave(logEventModel);
        return logEventModel;
    }
}
