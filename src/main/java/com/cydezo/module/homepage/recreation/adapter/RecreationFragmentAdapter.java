/*
 * Pages over a caller-supplied list of fragments and registers one fixed tab with the base adapter
 * at construction.
 */
package com.cydezo.module.homepage.recreation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class RecreationFragmentAdapter extends BaseFragmentAdapter {
    private List<Fragment> fragments;

    public RecreationFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
        addTab(new TabBean("推荐", 1001));
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the list directly; a null list yields no fragment.
        return fragments != null ? fragments.get(position) : null;
    }
}
