/*
 * Singleton DogCat.TrackEvent whose buildParams passes the given LogEventModel to
 * BigAvatarActivity.fillLeaveEvent and returns that same object, so anything the call sets stays
 * on the caller's model.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 头像大图
 */
public final class BigAvatarTrack implements DogCat.TrackEvent {

    public static final BigAvatarTrack INSTANCE = new BigAvatarTrack();

    private BigAvatarTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        BigAvatarActivity.fillLeaveEvent(logEventModel);
        return logEventModel;
    }
}
