/*
 * Wraps one text-link bean as a DogCat.TrackEvent; buildParams passes the bean and the given model
 * to RecommendTabFragment.buildTextTrackLog.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendTextTrackEvent implements DogCat.TrackEvent {
    private final TextLinkBean textLink;

    public RecommendTextTrackEvent(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // Any value the helper returns is ignored, and the incoming model is returned.
        RecommendTabFragment.buildTextTrackLog(textLink,model);
        return model;
    }
}
