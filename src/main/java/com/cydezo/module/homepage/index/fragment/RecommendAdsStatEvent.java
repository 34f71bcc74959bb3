/*
 * Wraps one ad bean as a DogCat.TrackEvent; buildParams passes the bean and the given model to
 * RecommendTabFragment.buildAdsStatLog.
 */
package com.cydezo.module.homepage.index.fragment;

import com.sh.sc.session.model.bean.AdsBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendAdsStatEvent implements DogCat.TrackEvent {
    private final AdsBean ad;

    public RecommendAdsStatEvent(AdsBean ad) {
        this.ad = ad;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The incoming model is returned, not anything the helper returns.
        RecommendTabFragment.buildAdsStatLog(ad,model);
        return model;
    }
}
