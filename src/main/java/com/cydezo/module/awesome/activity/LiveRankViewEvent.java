/*
 * Analytics event singleton whose buildParams passes the log model to
 * LiveRankActivity.withPageView and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRankViewEvent implements DogCat.TrackEvent {
    public static final LiveRankViewEvent instance = new LiveRankViewEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        LiveRankActivity.withPageView(builder);
        return builder;
    }

    private LiveRankViewEvent() {
    }
}
