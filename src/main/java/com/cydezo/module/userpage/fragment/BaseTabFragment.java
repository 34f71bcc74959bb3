/*
 * Base class for the user page's tab fragments. It holds the tab indicator and the tab index that
 * the owner assigns, requires each tab to scroll itself to the top, and supplies a default tab
 * style that subclasses can override.
 */
package com.cydezo.module.userpage.fragment;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import com.cydezo.module.userpage.adapter.MyViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseTabFragment extends BaseCleanFragment {

    private MagicIndicator indicator;

    public void setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }


    /**
     * This tab's index in the pager; stays 0 until setPosition is called.
     */
    private int position;

    public void setPosition(int i) {
        this.position = i;
    }

    public int getPosition() {
        return position;
    }

    public abstract void scrollToTop();

    /**
     * The tab bar style the user page applies while this tab is selected.
     */
    public int getTabStyle() {
        return MyViewPagerHelper.TabAdapter.STYLE_NORMAL;
    }

}
