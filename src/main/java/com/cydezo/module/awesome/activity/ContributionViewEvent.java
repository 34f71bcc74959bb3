/*
 * Analytics event singleton whose buildParams passes the log model to
 * ContributionActivity.trackPageView and then returns that same model instance.
 */
package com.cydezo.module.awesome.activity;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class ContributionViewEvent implements DogCat.TrackEvent {
    public static final ContributionViewEvent instance = new ContributionViewEvent();

    @Override
    public final LogEventModel buildParams(LogEventModel builder) {
        ContributionActivity.trackPageView(builder);
        return builder;
    }

    private ContributionViewEvent() {
    }
}
