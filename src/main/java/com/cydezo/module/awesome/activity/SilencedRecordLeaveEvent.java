package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Analytics event singleton whose buildParams has SilencedRecordActivity.buildLeaveParams set the
 * page leave fields, then returns the same model.
 */
public final class SilencedRecordLeaveEvent implements DogCat.TrackEvent {
    public static final SilencedRecordLeaveEvent instance = new SilencedRecordLeaveEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        SilencedRecordActivity.buildLeaveParams(builder);
        return builder;
    }

    private SilencedRecordLeaveEvent() {
    }
}
