/*
 * Declares the same selection callback, typed for BannerData instead of CateBanner.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.BannerData;

public interface BannerPageListener2 {
    void onBannerSelected(BannerData banner);
}
