/*
 * Singleton DogCat.TrackEvent whose buildParams passes the given model to
 * AppDiagnosticActivity.trackPageView and then returns that same model instance, so whatever that
 * call sets on it goes out with the event.
 */
package com.cydezo.module.setting.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AppDiagnosticViewEvent implements DogCat.TrackEvent {

    public static final AppDiagnosticViewEvent INSTANCE = new AppDiagnosticViewEvent();

    private AppDiagnosticViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        AppDiagnosticActivity.trackPageView(logEventModel);
        return logEventModel;
    }
}
