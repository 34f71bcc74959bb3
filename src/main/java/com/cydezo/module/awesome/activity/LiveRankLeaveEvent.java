/*
 * Analytics event singleton whose buildParams passes the log model to
 * LiveRankActivity.withPageLeave and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRankLeaveEvent implements DogCat.TrackEvent {
    public static final LiveRankLeaveEvent instance = new LiveRankLeaveEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        LiveRankActivity.withPageLeave(builder);
        return builder;
    }

    private LiveRankLeaveEvent() {
    }
}
