/*
 * Stateless singleton DogCat.TrackEvent whose buildParams sends the LogEventModel through
 * OtherFollowActivity.markViewEvent and returns that same model; the private constructor keeps
 * INSTANCE the only object.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 其他人关注 v
 */

public final class OtherFollowSecondTrack implements DogCat.TrackEvent {

    public static final OtherFollowSecondTrack INSTANCE = new OtherFollowSecondTrack();

    private OtherFollowSecondTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        OtherFollowActivity.markViewEvent(logEventModel);
        return logEventModel;
    }
}
