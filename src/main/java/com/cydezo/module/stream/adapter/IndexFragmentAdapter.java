/*
 * Serves pager pages from a caller-supplied fragment list and registers two fixed tabs, with ids
 * 1001 and 1003, through the base adapter's addTab.
 */
package com.cydezo.module.stream.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.userpage.model2.TabBean;

import java.util.List;

public class IndexFragmentAdapter extends BaseFragmentAdapter {
    private List<Fragment> fragments;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        addTab(new TabBean("所有礼物", 1001));
        addTab(new TabBean("500钻石+", 1003));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no list was given; otherwise position must lie within the list's
        // bounds.
        return fragments != null ? fragments.get(position) : null;
    }
}
