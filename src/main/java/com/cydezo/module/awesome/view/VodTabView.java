/*
 * Tab ids 1 to 4, passed to onTabSelected when the video tab changes.
 */
package com.cydezo.module.awesome.view;

import com.cydezo.biz.core.base.host.PageHost;

/**
 * 视频tab view
 */

public interface VodTabView extends PageHost {
    int TAB_ALL = 1;
    int TAB_ONLINE = 2;
    int TAB_OFFLINE = 3;
    int TAB_HIDDEN = 4;

    void onTabSelected(int tabNum);
}
