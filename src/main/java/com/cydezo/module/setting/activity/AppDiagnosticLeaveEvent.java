/*
 * Singleton DogCat.TrackEvent whose buildParams passes the given model to
 * AppDiagnosticActivity.trackPageLeave and then returns that same model instance, so whatever that
 * call sets on it goes out with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AppDiagnosticLeaveEvent implements DogCat.TrackEvent {

    public static final AppDiagnosticLeaveEvent INSTANCE = new AppDiagnosticLeaveEvent();

    private AppDiagnosticLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        AppDiagnosticActivity.trackPageLeave(logEventModel);
        return logEventModel;
    }
}
