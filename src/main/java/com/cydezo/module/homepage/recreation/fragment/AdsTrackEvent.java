/*
 * Holds one AdsBean; when DogCat calls buildParams, it passes the bean and the incoming
 * LogEventModel to RecreationRecommendFragment.trackAds and returns that same model.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.sh.sc.session.model.bean.AdsBean;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class AdsTrackEvent implements DogCat.TrackEvent {
    private final AdsBean ads;

    public AdsTrackEvent(AdsBean ads) {
        this.ads = ads;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        RecreationRecommendFragment.trackAds(ads, logEventModel);
        return logEventModel;
    }
}
