/*
 * Singleton DogCat.TrackEvent that lets MyFansActivity.tagPageView fill the incoming
 * LogEventModel, then returns that model itself; it keeps no fields, so INSTANCE can be reused
 * freely.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 我的粉丝 V
 */
public final class MyFansSecondTrack implements DogCat.TrackEvent {

    public static final MyFansSecondTrack INSTANCE = new MyFansSecondTrack();

    private MyFansSecondTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        MyFansActivity.tagPageView(logEventModel);
        return logEventModel;
    }
}
