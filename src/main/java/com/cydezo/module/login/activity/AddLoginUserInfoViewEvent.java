/*
 * Stateless singleton DogCat.TrackEvent that passes the given LogEventModel to
 * AddLoginUserInfoActivity.trackView to fill in, then returns that same model instance rather than
 * a copy.
 */
package com.cydezo.module.login.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AddLoginUserInfoViewEvent implements DogCat.TrackEvent {

    public static final AddLoginUserInfoViewEvent INSTANCE = new AddLoginUserInfoViewEvent();

    private AddLoginUserInfoViewEvent() {
    }

    @Override
    public LogEventModel buildParams(LogEventModel model) {
        AddLoginUserInfoActivity.trackView(model);
        return model;
    }
}
