package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 个人签名
 */
public final class UserSignatureTrack implements DogCat.TrackEvent {

    public static final UserSignatureTrack INSTANCE = new UserSignatureTrack();

    private UserSignatureTrack() {
    }

    /**
     * Delegates to UserSignatureActivity.buildViewParams and returns the same model instance it was
     * given.
     */
    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        UserSignatureActivity.buildViewParams(logEventModel);
        return logEventModel;
    }
}
