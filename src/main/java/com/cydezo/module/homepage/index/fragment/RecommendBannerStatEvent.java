/*
 * Wraps one banner bean as a DogCat.TrackEvent; buildParams passes the bean and the given model to
 * RecommendTabFragment.buildBannerStatLog.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendBannerStatEvent implements DogCat.TrackEvent {
    private final BannerData bannerData;

    public RecommendBannerStatEvent(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // Any value the helper returns is ignored, and the incoming model is returned.
        RecommendTabFragment.buildBannerStatLog(bannerData,model);
        return model;
    }
}
