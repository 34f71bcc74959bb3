/*
 * Stateless singleton analytics event that fills the model via UserPageActivity.buildLeaveParams
 * and returns that instance.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class UserPageEvent implements DogCat.TrackEvent {
    public static final UserPageEvent INSTANCE = new UserPageEvent();

    private UserPageEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        UserPageActivity.buildLeaveParams(model);
        return model;
    }
}
