/*
 * Keeps an ordered list of TabBean entries that sets the page count of a state-saving fragment
 * pager, and records whichever fragment the pager last made primary. Tabs are added, inserted or
 * removed by index, and getTab returns null for positions past the end.
 */
package com.cydezo.module.homepage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cydezo.module.homepage.entity.TabBean;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentStatePagerAdapter {

    private List<TabBean> tabs = new ArrayList<>();
    /**
     * Replaced on every setPrimaryItem call; it stays null until the pager first reports a primary
     * page.
     */
    private Fragment primaryFragment;


    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    public void addTab(TabBean tab) {
        tabs.add(tab);
    }

    public void removeTab(int index){
        if(tabs == null){
            return;
        }
        // Indexes at or past the end are ignored instead of throwing.
        if(index < tabs.size()){
            tabs.remove(index);
        }
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast relies on the pager's page objects being the Fragments that
        // FragmentStatePagerAdapter instantiates.
        primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public void insertTab(int pos, TabBean tab) {
        tabs.add(pos, tab);
    }


    /**
     * 获取当前显示的Fragment
     *
     * @return 当前显示的Fragment
     */
    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    public TabBean getTab(int position){
        if (position < tabs.size()){
            return tabs.get(position);
        }
        return null;
    }
}
