/*
 * View-page singleton that VerifyMobileActivity.onResume sends with id 3322. buildParams sets
 * category page and eventType view on the given model and returns it.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class VerifyMobileViewEvent implements DogCat.TrackEvent {

    public static final VerifyMobileViewEvent INSTANCE = new VerifyMobileViewEvent();

    private VerifyMobileViewEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        VerifyMobileActivity.applyViewPageParams(model);
        return model;
    }

}
