/*
 * Supplies pages to a state-saving ViewPager from a fragment list; addFragments appends to it and
 * refreshes the pager, while a null argument is ignored. The behavior flag goes straight to the
 * superclass. clear empties the list without notifying, so the pager sees that change only at its
 * next refresh.
 */
package com.cydezo.module.homepage.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSelfSpagePageAdapter extends FragmentStatePagerAdapter {

    public HomeSelfSpagePageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    private List<Fragment> fragments = new ArrayList<>();

    public void addFragments(List<Fragment> fragments) {
        if (fragments != null) {
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        fragments.clear();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
