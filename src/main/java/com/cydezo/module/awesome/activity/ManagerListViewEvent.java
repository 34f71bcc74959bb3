/*
 * Analytics event singleton whose buildParams passes the log model to
 * ManagerListActivity.buildViewParams and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ManagerListViewEvent implements DogCat.TrackEvent {
    public static final ManagerListViewEvent instance = new ManagerListViewEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        ManagerListActivity.buildViewParams(builder);
        return builder;
    }

    private ManagerListViewEvent() {
    }
}
