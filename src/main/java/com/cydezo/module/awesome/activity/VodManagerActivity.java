/*
 * Shows four VodManagerFragment pages in a ViewPager linked to a TabLayout, under a TopBar title.
 * initView looks up the views, styles the tabs, fills the fragment list and then builds the
 * VodManagerAdapter from it. onTabSelected, from VodTabView, forwards the selected position to
 * adapter.updateNopassCount. The fields are declared at the end of the class but are first used in
 * initView.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.VodManagerAdapter;
import com.cydezo.module.awesome.presenter.VodCountPresenter;
import com.cydezo.module.awesome.view.VodTabView;
import com.cydezo.module.awesome.fragment.VodManagerFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/awesome/vod/manager")
public class VodManagerActivity extends BaseCommActivity<VodCountPresenter> implements VodTabView {
    @Override
    protected void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getResources().getString(R.string.my_vod));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tabs are linked before the adapter exists; TabLayout fills in its tabs once
        // setAdapter is called below.
        tabLayout.setupWithViewPager(viewPager);

        // 设置tab 的样式
        tabLayout.setTabTextColors(
                getActivity().getResources().getColor(R.color.subtitle),
                getActivity().getResources().getColor(R.color.subtitle));
        tabLayout.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.rank_title_selected));

        // init fragments
        initFragments();

        // initFragments must run first, because the adapter is built from the fragments list.
        adapter = new VodManagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 100 is above the four pages, so every page fragment is kept alive once
        // created.
        viewPager.setOffscreenPageLimit(100);
    }

    /**
     * Adds pages in order with tab types 1 to 4, so page index i gets type i+1.
     */
    private void initFragments() {
        VodManagerFragment fragment1 = VodManagerFragment.newInstance();
        fragment1.setTabType(1);
        fragments.add(fragment1);

        VodManagerFragment fragment2 = VodManagerFragment.newInstance();
        fragment2.setTabType(2);
        fragments.add(fragment2);

        VodManagerFragment fragment3 = VodManagerFragment.newInstance();
        fragment3.setTabType(3);
        fragments.add(fragment3);

        VodManagerFragment fragment4 = VodManagerFragment.newInstance();
        fragment4.setTabType(4);
        fragments.add(fragment4);
    }



    @Override
    public void onTabSelected(int position) {
        // The adapter field is set in initView, so this relies on initView having already run.
        adapter.updateNopassCount(position);
    }

    protected void bindLoadingTarget(View loadingTarget) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_activity_vod_manager;
    }

    private TopBar topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private VodManagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
}
