/*
 * Wraps one CateBanner as an analytics track event; it differs from its two sibling classes only
 * in calling FirstLevelAdapter.access$4000.
 */
package com.cydezo.module.homepage.adapter;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

// Fills tracking parameters for a category banner via FirstLevelAdapter.
public final class CateBannerTrackEventTwo implements DogCat.TrackEvent {
   private final CateBanner banner;

   public CateBannerTrackEventTwo(CateBanner banner) {
      this.banner = banner;
   }

   @Override
   public final LogEventModel buildParams(LogEventModel model) {
      // The same model instance passed in is what buildParams returns once the delegate has run.
      FirstLevelAdapter.access$4000(this.banner, model);
      return model;
   }
}
