/*
 * Stateless singleton analytics event that fills the model via
 * ProfileEditActivity.buildLeaveParams and returns that instance.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ProfileEditEvent implements DogCat.TrackEvent {
    public static final ProfileEditEvent INSTANCE = new ProfileEditEvent();

    private ProfileEditEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        ProfileEditActivity.buildLeaveParams(model);
        return model;
    }
}
