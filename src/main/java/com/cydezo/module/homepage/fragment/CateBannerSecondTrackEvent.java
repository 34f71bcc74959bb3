/*
 * Analytics track event holding a CateBanner and delegating parameter building to
 * FirstLevelFragment.access$4600.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerSecondTrackEvent implements DogCat.TrackEvent {
    private final CateBanner cateBanner;

    public CateBannerSecondTrackEvent(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel model) {
        // The helper receives the model in place, and the method returns that same object
        // afterwards.
        FirstLevelFragment.access$4600(cateBanner, model);
        return model;
    }
}
