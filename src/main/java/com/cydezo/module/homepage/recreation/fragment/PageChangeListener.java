/*
 * Reacts to pager page selection for the fragment. It looks up the selected tab in the fragment's
 * adapter, posts that tab's delayed keyword event, sends tracking event 2624 built from the tab,
 * and then stores the position. It works directly on the fragment's package-private pagerAdapter
 * and currentPosition fields.
 */
package com.cydezo.module.homepage.recreation.fragment;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.DogCat;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final RecreationFragment fragment;

    PageChangeListener(RecreationFragment recreationFragment) {
        fragment = recreationFragment;
    }

    @Override
    public void onPageSelected(int position) {
        TabBean tabBean;
        // With no adapter, or no tab at this position, tabBean is null. postTabEvent then posts
        // nothing, and the tracking url uses the default first-level label.
        if(fragment.pagerAdapter!=null && fragment.pagerAdapter.getTab(position)!=null) {
            tabBean = fragment.pagerAdapter.getTab(position);
        } else {
            tabBean = null;
        }
        fragment.postTabEvent(tabBean);
        DogCat.getInstance().trackById(2624, model -> RecreationFragment.applyTabEvent(tabBean, model));
        // The position is stored last. onClick and the show/resume handlers read it to pick the
        // current tab.
        fragment.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
