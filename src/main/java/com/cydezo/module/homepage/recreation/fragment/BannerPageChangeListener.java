/*
 * Reports each image banner page once as it becomes selected, keyed by banner title in the
 * fragment's shared reportedIds set. setupBanner attaches it with the same list whose thumbnails
 * it gave the banner, in the same order, so the selected position indexes the matching CateBanner.
 * A title already in the set is skipped until a pull-to-refresh clears it.
 */
package com.cydezo.module.homepage.recreation.fragment;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.homepage.entity.CateBanner;

import java.util.List;

import tv.fennevel.analytics.DogCat;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final CateSubConcreteFragment owner;
    final List banners;

    BannerPageChangeListener(CateSubConcreteFragment owner, List banners) {
        this.owner = owner;
        this.banners = banners;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        CateBanner cateBannerBean = (CateBanner) banners.get(position);
        // Banners that share a title share one entry, so only the first of them to be selected is
        // reported.
        if (!owner.reportedIds.contains(cateBannerBean.title)) {
            owner.reportedIds.add(cateBannerBean.title);
            // Outside preview the event id follows the channel type, and other channels send
            // nothing; in preview one event id is used for every channel.
            if (!owner.isPreview) {
                if ("index".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2628, model -> {
                        model.imgid = cateBannerBean.unique_id;
                        return model;
                    });
                } else if ("game".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2637, model -> {
                        model.imgid = cateBannerBean.unique_id;
                        return model;
                    });
                } else if ("pastime".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2646, model -> {
                        model.imgid = cateBannerBean.unique_id;
                        return model;
                    });
                }
            } else {
                DogCat.getInstance().trackById(2658, model -> {
                    model.imgid = cateBannerBean.unique_id;
                    return model;
                });
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
