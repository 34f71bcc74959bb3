package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Resume event for the settings screen, with fields filled by
 * NewMySettingActivity.trackPageView on the same model.
 */
public final class NewMySettingResumeEvent implements DogCat.TrackEvent {

    public static final NewMySettingResumeEvent INSTANCE = new NewMySettingResumeEvent();

    private NewMySettingResumeEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        NewMySettingActivity.trackPageView(logEventModel);
        return logEventModel;
    }
}
