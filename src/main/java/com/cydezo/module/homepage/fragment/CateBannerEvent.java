/*
 * Analytics event for one tag-carousel item. It keeps the CateBanner it was built with, and when
 * the tracker asks for parameters, FirstLevelFragment.applyCateBanner writes them into the given
 * model, which is then returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 埋点：标签轮播事件.
 */
public final class CateBannerEvent implements DogCat.TrackEvent {
    private final CateBanner cateBanner;

    public CateBannerEvent(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel eventModel) {
        FirstLevelFragment.applyCateBanner(cateBanner, eventModel);
        return eventModel;
    }
}
