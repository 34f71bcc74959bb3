/*
 * Stateless singleton analytics event: buildParams stamps the given model through
 * BigAvatarActivity.buildViewParams and returns that same model instance.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class BigAvatarViewEvent implements DogCat.TrackEvent {
    public static final BigAvatarViewEvent INSTANCE = new BigAvatarViewEvent();

    private BigAvatarViewEvent() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        BigAvatarActivity.buildViewParams(model);
        return model;
    }
}
