/*
 * Holds one CateBanner; when DogCat calls buildParams, it passes the banner and the incoming
 * LogEventModel to CateSubConcreteFragment.trackCateBanner, then returns that same model instance.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerTrackEvent implements DogCat.TrackEvent {
    private final CateBanner banner;

    public CateBannerTrackEvent(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        CateSubConcreteFragment.trackCateBanner(banner, logEventModel);
        return logEventModel;
    }
}
