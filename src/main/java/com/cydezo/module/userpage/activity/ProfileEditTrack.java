/*
 * Singleton DogCat.TrackEvent whose buildParams lets ProfileEditActivity.applyViewLog fill the
 * LogEventModel and returns the same object it was given, with no state of its own.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ProfileEditTrack implements DogCat.TrackEvent {

    public static final ProfileEditTrack INSTANCE = new ProfileEditTrack();

    private ProfileEditTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        ProfileEditActivity.applyViewLog(logEventModel);
        return logEventModel;
    }
}
