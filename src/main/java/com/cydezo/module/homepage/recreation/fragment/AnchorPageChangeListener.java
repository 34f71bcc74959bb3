/*
 * Reports each recommended anchor card in the vertical carousel as seen, once per anchor rid.
 * CateSubConcreteFragment attaches it in setupVerInfoBanner whenever the anchor list is non-empty.
 * It reads the fragment's shared reportedIds set, channelType and isPreview flag. A rid already
 * recorded there is skipped until a pull-to-refresh clears the set, and that includes a rid
 * recorded directly for a one-anchor carousel. Only onPageSelected does any work.
 */
package com.cydezo.module.homepage.recreation.fragment;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import java.util.List;

import tv.fennevel.analytics.DogCat;

class AnchorPageChangeListener implements ViewPager.OnPageChangeListener {
    final CateSubConcreteFragment owner;
    final List anchors;

    AnchorPageChangeListener(CateSubConcreteFragment owner, List anchors) {
        this.owner = owner;
        this.anchors = anchors;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The anchor is found from the carousel's current item, not from the position argument,
        // and the cast expects the list to hold RecommendAnchorBean entries.
        RecommendAnchorBean anchor = (RecommendAnchorBean) anchors.get(owner.verInfoBanner.getCurrentItem());
        if (!owner.reportedIds.contains(anchor.rid)) {
            owner.reportedIds.add(anchor.rid);
            // The event id depends on preview mode and channel type; any channel other than game
            // or pastime records the rid but sends no event.
            if (!owner.isPreview) {
                if ("game".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2505, model -> {
                        model.evtname = anchor.title;
                        return model;
                    });
                } else if ("pastime".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2563, model -> {
                        model.evtname = anchor.title;
                        return model;
                    });
                }
            } else {
                if ("game".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2514, model -> {
                        model.evtname = anchor.title;
                        return model;
                    });
                } else if ("pastime".equals(owner.channelType)) {
                    DogCat.getInstance().trackById(2590, model -> {
                        model.evtname = anchor.title;
                        return model;
                    });
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
