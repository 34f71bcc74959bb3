/*
 * Leave-page singleton that VerifyMobileActivity.onPause sends with id 3322. buildParams sets
 * category page and eventType leave on the given model and returns it.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class VerifyMobileLeaveEvent implements DogCat.TrackEvent {

    public static final VerifyMobileLeaveEvent INSTANCE = new VerifyMobileLeaveEvent();

    private VerifyMobileLeaveEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        VerifyMobileActivity.applyLeavePageParams(model);
        return model;
    }
}
