/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * NewPhoneRegisterActivity.setPageLeave to fill in, then returns that same model instance rather
 * than a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class NewPhoneRegisterLeaveEvent implements DogCat.TrackEvent {

    public static final NewPhoneRegisterLeaveEvent INSTANCE = new NewPhoneRegisterLeaveEvent();

    private NewPhoneRegisterLeaveEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        NewPhoneRegisterActivity.setPageLeave(model);
        return model;
    }
}
