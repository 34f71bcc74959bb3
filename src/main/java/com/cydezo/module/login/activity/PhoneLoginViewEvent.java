/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * PhoneLoginActivity.trackView to fill in, then returns that same model instance, not a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class PhoneLoginViewEvent implements DogCat.TrackEvent {

    public static final PhoneLoginViewEvent INSTANCE = new PhoneLoginViewEvent();

    private PhoneLoginViewEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        PhoneLoginActivity.trackView(model);
        return model;
    }
}
