/*
 * Singleton track event whose buildParams uses PushSettingActivity.buildViewParams to set category
 * "page" and action "view" on the model, then returns that model.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PushSettingViewEvent implements DogCat.TrackEvent {

    public static final PushSettingViewEvent INSTANCE = new PushSettingViewEvent();

    private PushSettingViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        PushSettingActivity.buildViewParams(logEventModel);
        return logEventModel;
    }
}
