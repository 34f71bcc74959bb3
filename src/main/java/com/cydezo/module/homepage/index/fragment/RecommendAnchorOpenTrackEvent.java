/*
 * Analytics event bound to one recommended anchor: each buildParams call hands the stored anchor
 * and the given model to RecommendTabFragment.fillAnchorOpenParams, then returns the model it
 * received.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorOpenTrackEvent implements DogCat.TrackEvent {

    private final RecommendAnchorBean anchor;

    public RecommendAnchorOpenTrackEvent(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public LogEventModel buildParams(LogEventModel eventModel) {
        RecommendTabFragment.fillAnchorOpenParams(anchor, eventModel);
        return eventModel;
    }
}
