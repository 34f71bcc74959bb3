/*
 * Pages the index screen's fragments under tabs "推荐" (1001), optionally "交友" (1012), then "关注"
 * (1004). Page k shows fragments.get(k), and the count comes from the fragment list.
 */
package com.cydezo.module.homepage.index.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.entity.TabBean;

import java.util.List;

public class IndexFragmentAdapter extends BaseFragmentAdapter {

    private List<Fragment> fragments;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments, boolean showFriendTab) {
        super(fm);
        this.fragments = fragments;
        addTab(new TabBean("推荐", 1001));
        // With showFriendTab false only two tabs are added, so "关注" moves from tab 2 to tab 1.
        if (showFriendTab) {
            addTab(new TabBean("交友", 1012));
        }
        addTab(new TabBean("关注", 1004));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (fragments != null) ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
