/*
 * Singleton DogCat.TrackEvent: buildParams passes the model to MyFansActivity.tagPageLeave and
 * returns the same reference, so callers read the result from the object they supplied.
 */
package com.cydezo.module.userpage.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 我的粉丝
 */
public final class MyFansTrack implements DogCat.TrackEvent {

    public static final MyFansTrack INSTANCE = new MyFansTrack();

    private MyFansTrack() {
    }

    @Override public final LogEventModel buildParams(LogEventModel logEventModel) {
        MyFansActivity.tagPageLeave(logEventModel);
        return logEventModel;
    }
}
