/*
 * Singleton DogCat.TrackEvent that delegates to OtherFollowActivity.markLeaveEvent with the given
 * model and returns that model itself; nothing is stored between calls, so INSTANCE is reused.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 其他人关注 p
 */

public final class OtherFollowTrack implements DogCat.TrackEvent {

    public static final OtherFollowTrack INSTANCE = new OtherFollowTrack();

    private OtherFollowTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        OtherFollowActivity.markLeaveEvent(logEventModel);
        return logEventModel;
    }
}
