/*
 * Singleton track event whose buildParams uses PushSettingActivity.buildLeaveParams to set
 * category "page" and action "leave" on the model, then returns that model.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PushSettingLeaveEvent implements DogCat.TrackEvent {

    public static final PushSettingLeaveEvent INSTANCE = new PushSettingLeaveEvent();

    private PushSettingLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        PushSettingActivity.buildLeaveParams(logEventModel);
        return logEventModel;
    }
}
