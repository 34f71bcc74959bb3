/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * PhoneLoginActivity.trackLeave to fill in, then returns that same model instance, not a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PhoneLoginLeaveEvent implements DogCat.TrackEvent {

    public static final PhoneLoginLeaveEvent INSTANCE = new PhoneLoginLeaveEvent();

    private PhoneLoginLeaveEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        PhoneLoginActivity.trackLeave(model);
        return model;
    }
}
