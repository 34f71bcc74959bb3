/*
 * Base for fragments shown as tabs: it keeps a MagicIndicator reference and the tab's position,
 * both supplied from outside through setters, and leaves scrolling back to the top to each
 * subclass. onTabSelected is an empty hook that subclasses may override.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseTabFragment extends BaseCleanFragment {

    /**
     * Null until setMagicIndicator is called, so the getter returns null before then.
     */
    private MagicIndicator magicIndicator;
    /**
     * Defaults to 0 until setTabPosition is called.
     */
    private int tabPosition;

    public void setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    /**
     * @describe 设置对应的位置
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public  int getTabPosition() {
        return tabPosition;
    }

    /**
     * Called when this fragment's tab is selected; nothing by default.
     */
    public void onTabSelected(int position) {
    }

    /**
     * @describe 回到顶部
     */
    public abstract void scrollToTop();
}
