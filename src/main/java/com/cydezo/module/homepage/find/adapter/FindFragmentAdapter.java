package com.cydezo.module.homepage.find.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

/**
 * The discover pager: one page per fragment of the list FindFragment fills. The fragments the
 * list holds when the adapter is made are the header pages (the game center), which have no tab;
 * the tabs added with addTab belong to the pages after them, and positions here are page positions.
 */
public class FindFragmentAdapter extends BaseFragmentAdapter {
    private final List<Fragment> fragments;
    private final int headerCount;

    public FindFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.headerCount = fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabBean tab = getTab(position);
        return tab == null ? "游戏" : tab.title;
    }

    /**
     * Null for a header page.
     */
    @Override
    public TabBean getTab(int position) {
        return position < headerCount ? null : super.getTab(position - headerCount);
    }

    @Override
    public void removeTab(int position) {
        if (position >= headerCount) {
            super.removeTab(position - headerCount);
        }
    }

    public Fragment getCurrentFragment() {
        return getPrimaryFragment();
    }
}
