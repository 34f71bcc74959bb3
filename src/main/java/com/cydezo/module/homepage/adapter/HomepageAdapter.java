/*
 * Feeds a ViewPager from the fragment list given at construction, held by reference, so later
 * changes to that list show after a refresh; a null list gives zero pages and null items.
 */
package com.cydezo.module.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomepageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public HomepageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments != null ? mFragments.get(position) : null;
    }
}
