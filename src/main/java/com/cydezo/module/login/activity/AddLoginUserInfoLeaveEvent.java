/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * AddLoginUserInfoActivity.trackLeave to fill in, then returns that same model instance rather
 * than a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AddLoginUserInfoLeaveEvent implements DogCat.TrackEvent {

    public static final AddLoginUserInfoLeaveEvent INSTANCE = new AddLoginUserInfoLeaveEvent();

    private AddLoginUserInfoLeaveEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        AddLoginUserInfoActivity.trackLeave(model);
        return model;
    }
}
