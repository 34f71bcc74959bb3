/*
 * Turns RecyclerView scroll events into calls on a HomeHeaderAnimator and keeps no state of its
 * own. onScrolled updates the running offset and picks the header colour and the search bar
 * position. When scrolling stops, onScrollStateChanged posts a TabStateEvent if the offset crossed
 * searchThreshold. It then re-applies the search box skin and tab colour mode for the side of
 * tabThreshold where the list came to rest.
 */
package com.cydezo.module.homepage.index.scroll;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.FinishEvent;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.event.TabStateEvent;

import org.greenrobot.eventbus.EventBus;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeHeaderAnimator controller;

    HomeScrollListener(HomeHeaderAnimator controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            // Example: if dpToPx gives 2085 for the threshold and the list rests at 2500 while
            // expanded, expanded turns false and TabStateEvent(1, true) is posted once; settling
            // back at 1000 posts TabStateEvent(0, true).
            if (controller.scrollY >= controller.searchThreshold && controller.expanded) {
                controller.expanded = false;
                EventBus.getDefault().post(new TabStateEvent(1, true));
            } else if (controller.scrollY < controller.searchThreshold && !controller.expanded) {
                controller.expanded = true;
                EventBus.getDefault().post(new TabStateEvent(0, true));
            }

            // Runs at rest as a correction pass, setting the colour mode and search box skin
            // directly even when no animation changed them.
            if (controller.scrollY > controller.tabThreshold) {
                if (controller.tabAdapter.getColorMode() == 0 && controller.tabAdapter.getColorMode() == 0) {
                    controller.tabAdapter.setColorMode(1);

                    controller.searchLayout.setBackgroundResource(R.drawable.module_homepage_index_search_gray);
                    controller.searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search);
                    controller.searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.txt_grey));
                }
            } else if (controller.scrollY <= controller.tabThreshold) {
                // Only a switch out of mode 1 turns the rank icon white and applies the white
                // search box; resting in mode 0 already leaves them as they are.
                if (1 == controller.tabAdapter.getColorMode()) {
                    controller.rankIcon.setImageResource(R.drawable.module_homepage_ic_list_white);

                    if (1 == controller.tabAdapter.getColorMode()) {
                        controller.tabAdapter.setColorMode(0);

                        controller.searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                        controller.searchIcon.setImageResource(R.drawable.module_homepage_ic_home_search_white);
                        controller.searchText.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A positive dy means the list moved toward its end, so the sum grows while scrolling down
        // and shrinks back toward zero when scrolling up.
        controller.scrollY += dy;

        // Called on every event; darken and lighten ignore repeats through their dark flag.
        if (controller.scrollY > controller.tabThreshold) {
            controller.darken();
        } else if (controller.scrollY <= controller.tabThreshold) {
            controller.lighten();
        }

        if (controller.scrollY > controller.searchThreshold) {
            // Posted on every event past the threshold, carrying whether this step moved toward
            // the end of the list.
            EventBus.getDefault().post(new FinishEvent(dy > 0));

            if (dy > 0 && !controller.searchViewOut) {
                controller.showSearch();
            } else if (dy < 0 && controller.searchViewOut) {
                controller.hideSearch();
            }
        } else if (controller.searchViewOut) {
            controller.hideSearch();
        }
    }
}
