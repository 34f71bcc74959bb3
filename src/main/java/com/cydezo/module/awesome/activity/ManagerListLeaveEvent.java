/*
 * Analytics event singleton whose buildParams passes the log model to
 * ManagerListActivity.buildLeaveParams and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ManagerListLeaveEvent implements DogCat.TrackEvent {
    public static final ManagerListLeaveEvent instance = new ManagerListLeaveEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        ManagerListActivity.buildLeaveParams(builder);
        return builder;
    }

    private ManagerListLeaveEvent() {
    }
}
