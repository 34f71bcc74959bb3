/*
 * Analytics track event wrapping one BannerData and passing it to AllLiveFragment.access$5600 for
 * parameters.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public final class BannerTrackEvent implements DogCat.TrackEvent {
    private final BannerData banner;

    public BannerTrackEvent(BannerData banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel params) {
        // The helper works on the given model; the method returns that same instance.
        AllLiveFragment.access$5600(banner, params);
        return params;
    }
}
