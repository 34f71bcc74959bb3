/*
 * Analytics event singleton whose buildParams passes the log model to
 * ContributionActivity.trackPageLeave and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ContributionLeaveEvent implements DogCat.TrackEvent {
    public static final ContributionLeaveEvent instance = new ContributionLeaveEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        ContributionActivity.trackPageLeave(builder);
        return builder;
    }

    private ContributionLeaveEvent() {
    }
}
