/*
 * Stateless singleton analytics event that fills the model through
 * MyFollowActivity.buildViewParams and returns the same instance.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class MyFollowViewEvent implements DogCat.TrackEvent {
    public static final MyFollowViewEvent INSTANCE = new MyFollowViewEvent();

    private MyFollowViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        MyFollowActivity.buildViewParams(model);
        return model;
    }
}
