/*
 * Singleton DogCat.TrackEvent: buildParams hands the LogEventModel to
 * InfoEditActivity.leavePageEvent and returns that same instance rather than a new one, keeping
 * whatever the call set.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 信息编辑
 */
public final class InfoEditOpenTrack implements DogCat.TrackEvent {

    public static final InfoEditOpenTrack INSTANCE = new InfoEditOpenTrack();

    private InfoEditOpenTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        InfoEditActivity.leavePageEvent(logEventModel);
        return logEventModel;
    }
}
