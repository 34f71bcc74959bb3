/*
 * Supplies a two-page pager, with pages titled "礼物" and "背包", over the fragments the caller passes
 * in.
 */
package com.cydezo.module.live_room.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 礼物界面礼物，背包Adapter
 */
public class GiftListPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"礼物", "背包"};
    private List<Fragment> fragments;

    public GiftListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, not from fragments, so the list must hold at least two
        // fragments or getItem fails for a missing position.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
