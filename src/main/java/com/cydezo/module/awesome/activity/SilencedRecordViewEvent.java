package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * Analytics event singleton whose buildParams has SilencedRecordActivity.buildViewParams set the
 * page view fields, then returns the same model.
 */
public final class SilencedRecordViewEvent implements DogCat.TrackEvent {
    public static final SilencedRecordViewEvent instance = new SilencedRecordViewEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        SilencedRecordActivity.buildViewParams(builder);
        return builder;
    }

    private SilencedRecordViewEvent() {
    }
}
