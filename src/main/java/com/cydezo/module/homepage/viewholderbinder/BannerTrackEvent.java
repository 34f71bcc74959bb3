/*
 * Adapts a BannerData to DogCat.TrackEvent: buildParams fills the passed LogEventModel through
 * HomeHorBannerBinder.BannerClickHandler.buildBannerParams and returns that same instance.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 横幅相关的埋点事件
 */
public final class BannerTrackEvent implements DogCat.TrackEvent {

    private final BannerData bannerData;

    public BannerTrackEvent(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public final LogEventModel buildParams(LogEventModel logEventModel) {
        HomeHorBannerBinder.BannerClickHandler.buildBannerParams(bannerData, logEventModel);
        return logEventModel;
    }
}
