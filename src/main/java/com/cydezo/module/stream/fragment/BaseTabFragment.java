/*
 * Base for tab pages that stores a MagicIndicator and a page index, both set by the caller.
 * Subclasses must implement scrollToTop.
 */
package com.cydezo.module.stream.fragment;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class BaseTabFragment extends BaseCleanFragment {
    private MagicIndicator indicator;

    public void setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    public abstract void scrollToTop();

    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
