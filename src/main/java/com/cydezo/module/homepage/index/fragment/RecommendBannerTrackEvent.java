/*
 * Wraps one banner bean as a DogCat.TrackEvent; buildParams passes the bean and the given model to
 * RecommendTabFragment.buildBannerTrackLog.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendBannerTrackEvent implements DogCat.TrackEvent {
    private final BannerData bannerData;

    public RecommendBannerTrackEvent(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // Any value the helper returns is ignored, and the incoming model is returned.
        RecommendTabFragment.buildBannerTrackLog( bannerData,model);
        return model;
    }
}
