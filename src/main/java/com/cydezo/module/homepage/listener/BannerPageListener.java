/*
 * Declares one selection callback, typed for CateBanner banners.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CateBanner;

public interface BannerPageListener {
    void onBannerSelected(CateBanner banner);
}
