package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 个人签名
 */
public final class UserSignatureSecondTrack implements DogCat.TrackEvent {

    public static final UserSignatureSecondTrack INSTANCE = new UserSignatureSecondTrack();

    private UserSignatureSecondTrack() {
    }

    /**
     * Delegates to UserSignatureActivity.buildLeaveParams; the model passed in is the one returned,
     * not a copy.
     */
    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        UserSignatureActivity.buildLeaveParams(logEventModel);
        return logEventModel;
    }
}
