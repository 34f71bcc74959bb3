/*
 * Supplies the user page's fragments by position and registers the tabs through
 * BaseFragmentAdapter.addTab in a fixed order: id 1004 only when showSkill is set, then 1001,
 * whose label carries the count when dynamics is positive, then 1003.
 */
package com.cydezo.module.userpage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cydezo.module.userpage.model2.TabBean;

import java.util.List;

public class IndexFragmentAdapter extends BaseFragmentAdapter {
    // 真实的fragment
    private List<Fragment> fragments;

    public IndexFragmentAdapter(FragmentManager fm, List<Fragment> fragments, int dynamics, boolean showSkill) {
        super(fm);
        this.fragments = fragments;
        if (showSkill) {
            addTab(new TabBean("技能", 1004));
        }
        if (dynamics > 0) {
            addTab(new TabBean("动态(" + dynamics + ")", 1001));
        } else {
            addTab(new TabBean("动态", 1001));
        }
        addTab(new TabBean("资料", 1003));
    }


    @Override
    public Fragment getItem(int position) {
        try {
            // A null list and an out-of-range position both end in null; the exception is caught
            // and printed below.
            return fragments != null ? fragments.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
