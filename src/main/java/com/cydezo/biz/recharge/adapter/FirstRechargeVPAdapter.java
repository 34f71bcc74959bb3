/*
 * Feeds a pager of exactly two pages from a list of fragments the caller supplies.
 */
package com.cydezo.biz.recharge.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FirstRechargeVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * The list is kept as given; it must hold at least two fragments, and any past index 1 are
     * never shown.
     */
    public FirstRechargeVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the first fragment; every other position, within the count of two,
        // gives the second.
        if (position == 0) {
            return fragments.get(0);
        } else {
            return fragments.get(1);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
