/*
 * Serves a view pager whose page count is the size of an ordered TabBean list, and records the
 * fragment the pager most recently made primary. Callers change the list through addTab and
 * removeTab, and getTab and getPrimaryFragment read state back.
 */
package com.cydezo.module.stream.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cydezo.module.userpage.model2.TabBean;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TabBean> tabs = new ArrayList<>();
    private Fragment primaryFragment;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addTab(TabBean tab) {
        tabs.add(tab);
    }

    public void removeTab(int position) {
        // Positions at or past the end are ignored instead of throwing. Later tabs shift down by
        // one, e.g. removing 1 from [A, B, C] leaves [A, C].
        if (tabs != null && position < tabs.size()) {
            tabs.remove(position);
        }
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating so getPrimaryFragment reflects the page the pager currently
        // shows. It stays null until the pager first calls this.
        this.primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public TabBean getTab(int position) {
        // Returns null for an index at or past the end rather than throwing.
        return position < tabs.size() ? tabs.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
