/*
 * Singleton DogCat.TrackEvent that passes the event model to UserPageActivity.setPageView and
 * returns that same object; the private constructor makes INSTANCE the only object.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 个人中心p页
 */
public final class UserPageTrack implements DogCat.TrackEvent {
    public static final UserPageTrack INSTANCE = new UserPageTrack();

    private UserPageTrack() {
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        UserPageActivity.setPageView(logEventModel);
        return logEventModel;
    }
}
