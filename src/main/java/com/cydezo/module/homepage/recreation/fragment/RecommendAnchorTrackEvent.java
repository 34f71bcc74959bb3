/*
 * Holds one RecommendAnchorBean; when DogCat calls buildParams, it passes the anchor with the
 * incoming LogEventModel to CateSubConcreteFragment.trackRecommendAnchor, then returns that same
 * model instance.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAnchorTrackEvent implements DogCat.TrackEvent {
    private final RecommendAnchorBean anchor;

    public RecommendAnchorTrackEvent(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        CateSubConcreteFragment.trackRecommendAnchor(anchor, logEventModel);
        return logEventModel;
    }
}
