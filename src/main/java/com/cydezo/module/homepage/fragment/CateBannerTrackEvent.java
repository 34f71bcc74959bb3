/*
 * Analytics track event holding a CateBanner and delegating parameter building to
 * FirstLevelFragment.access$4700.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerTrackEvent implements DogCat.TrackEvent {
    private final CateBanner cateBanner;

    public CateBannerTrackEvent(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The model is handed over in place, and the method returns the same instance it received.
        FirstLevelFragment.access$4700(cateBanner, model);
        return model;
    }
}
