/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * NewPhoneRegisterActivity.setPageView to fill in, then returns that same model instance rather
 * than a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NewPhoneRegisterViewEvent implements DogCat.TrackEvent {

    public static final NewPhoneRegisterViewEvent INSTANCE = new NewPhoneRegisterViewEvent();

    private NewPhoneRegisterViewEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        NewPhoneRegisterActivity.setPageView(model);
        return model;
    }
}
