/*
 * Stateless singleton analytics event whose buildParams fills the model through
 * MyFollowActivity.buildLeaveParams and returns the same instance.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class MyFollowLeaveEvent implements DogCat.TrackEvent {
    public static final MyFollowLeaveEvent INSTANCE = new MyFollowLeaveEvent();

    private MyFollowLeaveEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        MyFollowActivity.buildLeaveParams(model);
        return model;
    }
}
