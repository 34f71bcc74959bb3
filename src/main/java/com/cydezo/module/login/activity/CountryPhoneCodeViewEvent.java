/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * CountryPhoneCodeActivity.trackView to fill in, then returns that same model instance rather than
 * a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CountryPhoneCodeViewEvent implements DogCat.TrackEvent {

    public static final CountryPhoneCodeViewEvent INSTANCE = new CountryPhoneCodeViewEvent();

    private CountryPhoneCodeViewEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        CountryPhoneCodeActivity.trackView(model);
        return model;
    }
}
