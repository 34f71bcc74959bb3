/*
 * FragmentStatePagerAdapter whose page count follows a list of TabBean entries, and which records
 * the fragment the pager last marked as primary so callers can reach it.
 */
package com.cydezo.module.userpage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cydezo.module.userpage.model2.TabBean;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    private List<TabBean> tabs;

    private Fragment currentFragment;

    public BaseFragmentAdapter(FragmentManager manager) {
        super(manager);
        tabs = new ArrayList<>();
    }

    public void addTab(TabBean tab) {
        tabs.add(tab);
    }

    /**
     * Indexes at or past the end are ignored; the pager is not notified here, so a notify call
     * must follow an actual removal.
     */
    public void removeTab(int index) {
        if (tabs != null) {
            if (index < tabs.size()) {
                tabs.remove(index);
            }
        }
    }

    @Override public Fragment getItem(int position) {
        return null;
    }

    @Override public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating, so getCurrentFragment returns null until the pager first calls
        // setPrimaryItem.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Returns null for any position at or beyond the tab count instead of throwing.
     */
    public TabBean getTab(int position) {
        if (position < tabs.size()) {
            return tabs.get(position);
        }
        return null;
    }
}
