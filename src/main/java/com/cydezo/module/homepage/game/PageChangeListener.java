/*
 * Turns each pager selection in GameFragment into a KeywordEvent through postTabChange, plus a
 * spaview log carrying the tab title, or the fixed first tab's title when no tab is found.
 */
package com.cydezo.module.homepage.game;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.DogCat;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GameFragment fragment;

    PageChangeListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        TabBean tab;
        if (fragment.adapter != null && fragment.adapter.getTab(position) != null)
            tab = fragment.adapter.getTab(position);
        else
            tab = null;
        fragment.postTabChange(tab);

        DogCat.getInstance().trackById(2623, logEventModel -> {
            logEventModel.url = "Android::livestream.example/game#lvl1="
                    + (tab != null ? tab.title : "推荐") + "&lvl2=";
            logEventModel.c = "page";
            logEventModel.a = "spaview";
            return logEventModel;
        });
        // Stored last, so currentIndex still holds the previous position while the event and log
        // above are built.
        fragment.currentIndex = position;
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
