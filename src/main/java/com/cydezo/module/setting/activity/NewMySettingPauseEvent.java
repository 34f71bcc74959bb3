package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Pause event for the settings screen, with fields filled by NewMySettingActivity.trackPageLeave
 * on the same model.
 */
public final class NewMySettingPauseEvent implements DogCat.TrackEvent {

    public static final NewMySettingPauseEvent INSTANCE = new NewMySettingPauseEvent();

    private NewMySettingPauseEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        NewMySettingActivity.trackPageLeave(logEventModel);
        return logEventModel;
    }
}
