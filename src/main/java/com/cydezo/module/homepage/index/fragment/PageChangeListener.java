/*
 * Handles page selection for IndexFragment by reading and writing its fields directly: it notifies
 * the optional page listener, reselects an indicator tab, posts a TabStateEvent, reports the new
 * page's tab through postTabEvent and DogCat, and stores the position as currentIndex. A position
 * of -1 takes a separate branch that also restyles the top bar, the status bar and the all-live
 * fragment's search box. Scroll callbacks do nothing.
 */
package com.cydezo.module.homepage.index.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.TabStateEvent;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.util.StatusBarUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * The owner whose fields this listener updates, set once in the constructor.
     */
    final IndexFragment indexFragment;

    PageChangeListener(IndexFragment indexFragment) {
        this.indexFragment = indexFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String message = "----onPageSelected---------" + position;
        // The cast relies on the CommonNavigator and TabAdapter installed by
        // MyViewPagerHelper.bind.
        MyViewPagerHelper.TabAdapter tabAdapter = (MyViewPagerHelper.TabAdapter) (((CommonNavigator) indexFragment.indicator.getNavigator()).getAdapter());
        if (indexFragment.pageSelectListener != null) {
            indexFragment.pageSelectListener.onPageSelected(position);
        }
        // This branch re-posts the saved scrollState as unselected and reselects the all-live tab
        // position; tab position 1 gets gray search styling, and any other position gets a reset
        // status bar and white styling.
        if (-1 == position) {
            View searchLayout = indexFragment.allLiveFragment.findViewById(R.id.ll_search);
            View parent = indexFragment.allLiveFragment.findViewById(R.id.fl_search_parent);

            EventBus.getDefault().post(new TabStateEvent(indexFragment.scrollState, false));
            tabAdapter.setCurrentTab(indexFragment.allLiveFragment.getTabPosition());
            if (1 == indexFragment.allLiveFragment.getTabPosition()) {
                indexFragment.topBar.setBackgroundColor(Color.WHITE);
                StatusBarUtil.setLightStatusBar(indexFragment.getActivity(), true);
                // The search views are looked up inside allLiveFragment and restyled only when
                // both exist.
                if (parent != null && searchLayout != null) {
                    ImageView searchIcon = searchLayout.findViewById(R.id.iv_search);
                    TextView searchText = searchLayout.findViewById(R.id.tv_search);
                    searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                    searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search);
                    searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
                    parent.setBackgroundColor(Color.WHITE);
                }
            } else {
                if (indexFragment.getActivity() != null) {
                    StatusBarUtil.resetStatusBar(indexFragment.getActivity());
                    StatusBarUtil.setLightStatusBar(indexFragment.getActivity(), true);
                }
                indexFragment.topBar.setBackgroundColor(Color.WHITE);
                if (parent != null && searchLayout != null) {
                    ImageView searchIcon = searchLayout.findViewById(R.id.iv_search);
                    TextView searchText = searchLayout.findViewById(R.id.tv_search);
                    searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                    searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                    searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                    parent.setBackgroundColor(Color.WHITE);
                }
            }
        } else {
            // For any other position, the indicator returns to the follow tab position and tab 0
            // is posted as unselected.
            tabAdapter.setCurrentTab(indexFragment.followFragment.getTabPosition());
            EventBus.getDefault().post(new TabStateEvent(0, false));
        }
        TabBean tab = null;
        // tab stays null when the adapter is missing or has no tab at this position; postTabEvent
        // then posts nothing.
        if (indexFragment.adapter != null && indexFragment.adapter.getTab(position) != null) {
            tab = indexFragment.adapter.getTab(position);
        }
        indexFragment.postTabEvent(tab);
        DogCat.getInstance().trackById(2622, new NestedTabTrackEvent(tab));
        indexFragment.currentIndex = position;
    }

    /**
     * Same fields as IndexFragment.fillHiddenSpaParams: lvl1 is the tab title, or the default
     * title for a null tab, and lvl2 stays empty.
     */
    static LogEventModel fillSpaParams(TabBean tab, LogEventModel model) {
        model.url = "Android::fennevel.tv#lvl1=" + (tab != null ? tab.title : "推荐") + "&lvl2=";
        model.category = "page";
        model.eventType = "spaview";
        return model;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
