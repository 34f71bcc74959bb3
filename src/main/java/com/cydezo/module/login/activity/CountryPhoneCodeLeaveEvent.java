/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * CountryPhoneCodeActivity.trackLeave to fill in, then returns that same model instance rather
 * than a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CountryPhoneCodeLeaveEvent implements DogCat.TrackEvent {

    public static final CountryPhoneCodeLeaveEvent INSTANCE = new CountryPhoneCodeLeaveEvent();

    private CountryPhoneCodeLeaveEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        CountryPhoneCodeActivity.trackLeave(model);
        return model;
    }
}
