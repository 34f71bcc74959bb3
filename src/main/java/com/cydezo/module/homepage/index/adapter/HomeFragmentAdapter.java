/*
 * Pages a fixed list of fragments for a two-tab home screen, "个人" and "推荐", both with id 0. The
 * pager count follows the fragment list, not the tabs.
 */
package com.cydezo.module.homepage.index.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class HomeFragmentAdapter extends BaseFragmentAdapter {

    private List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        addTab(new TabBean("个人", 0));
        addTab(new TabBean("推荐", 0));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null fragment list returns null here rather than indexing into it.
        return (fragments != null) ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
