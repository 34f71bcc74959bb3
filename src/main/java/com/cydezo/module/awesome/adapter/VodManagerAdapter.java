/*
 * Feeds a ViewPager with the given fragments and four fixed tab titles, the third of which can
 * show a count.
 */
package com.cydezo.module.awesome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class VodManagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles = new String[]{"上架中", "审核中", "未通过", "已下架"};

    private List<Fragment> fragments;

    public void updateNopassCount(int count) {
        // A count of 5 gives the third tab the title "未通过(5)"; notifyDataSetChanged makes the
        // pager read the new title.
        titles[2] = "未通过(" + count + ")";
        notifyDataSetChanged();
    }

    public VodManagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return (fragments != null && position < fragments.size()) ? fragments.get(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the fourth fall back to the PagerAdapter default, which is null.
        if (position < titles.length) {
            return titles[position];
        }
        return super.getPageTitle(position);
    }
}
