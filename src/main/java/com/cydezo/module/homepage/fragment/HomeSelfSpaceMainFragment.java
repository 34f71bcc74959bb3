/*
 * Switches the fl_container area between three child screens using three text tabs: a recommend
 * list for the FOLLOW head type, a collect screen and a history screen. The recommend screen is
 * added when the view is set up; the other two are created on their first tap, added hidden in a
 * transaction of their own, then shown. Each tap hides the current screen, shows the chosen one
 * and moves the selected state to the matching tab, while currentPosition records the choice so
 * refresh and load-more reach the screen in view.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.HomeRecommendAdapter;
import com.cydezo.module.homepage.adapter.HomeSelfSpagePageAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HomeSelfSpaceMainFragment extends BaseTabFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    private TextView txtFollow, txtCollect, txtHistory;
    private List<Fragment> fragments;
    private Fragment currentFragment; //当前选中的

    /**
     * Tab labels in position order: index 0 follow, 1 collect, 2 history, matching
     * currentPosition.
     */
    private List<TextView> viewPagerHeadTv;
    /**
     * 当前选中项
     */
    private int currentPosition;
    private HomeSelfSpagePageAdapter pageAdapter;

    /**
     * Collect and history stay null until their tab is first tapped; recommend is set in initView.
     */
    private HomeRecommendFragment recommendFragment;
    private HomeSelfSpaceHistoryFragment historyFragment;
    private HomeSelfSpaceCollectFragment collectFragment;

    public HomeSelfSpaceMainFragment() {
        fragments = new ArrayList<>();
        viewPagerHeadTv = new ArrayList<>();
    }

    /**
     * Stores classifyName in the argument bundle rather than in a field.
     */
    public static HomeSelfSpaceMainFragment newInstance(String classifyName) {
        HomeSelfSpaceMainFragment fragment = new HomeSelfSpaceMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("classifyName", classifyName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_self_space;
    }

    @Override
    protected void initView() {
        txtFollow = (TextView) findViewById(R.id.txt_follow);
        txtCollect = (TextView) findViewById(R.id.txt_collect);
        txtHistory = (TextView) findViewById(R.id.txt_history);
        txtFollow.setOnClickListener(this);
        txtCollect.setOnClickListener(this);
        txtHistory.setOnClickListener(this);

        if (viewPagerHeadTv != null) {
            viewPagerHeadTv.clear();
            viewPagerHeadTv.add(txtFollow);
            viewPagerHeadTv.add(txtCollect);
            viewPagerHeadTv.add(txtHistory);

            // Follow starts selected because the recommend screen is the one added below.
            updateTabSelection(0);
        }
        recommendFragment = HomeRecommendFragment.newInstance(HomeRecommendAdapter.HeadType.FOLLOW.type, "");
        fragments.add(collectFragment);
        pageAdapter = new HomeSelfSpagePageAdapter(getChildFragmentManager(), 0);
        currentFragment = recommendFragment;
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Only the recommend screen is added here; the others are added on demand in onClick.
        fragmentTransaction.add(R.id.fl_container, recommendFragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentTransaction.show(currentFragment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The outgoing screen is hidden in the same transaction that shows the new one, so one
        // commit swaps them.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        if (id == R.id.txt_follow) {
            currentPosition = 0;
            currentFragment = recommendFragment;
        } else if (id == R.id.txt_collect) {
            currentPosition = 1;
            // The first tap creates the screen and commits its add in a separate transaction; that
            // commit comes before the outer one, so the show below applies to an already added
            // fragment.
            if (collectFragment == null) {
                collectFragment = HomeSelfSpaceCollectFragment.newInstance();
               addAndHide(collectFragment);
            }
            currentFragment = collectFragment;
        } else if (id == R.id.txt_history) {
            if (historyFragment == null) {
                historyFragment = HomeSelfSpaceHistoryFragment.newInstance();
                addAndHide(historyFragment);
            }
            currentFragment = historyFragment;
            currentPosition = 2;
        }

        // For a view id that matches no tab, currentFragment is unchanged, so the same screen is
        // hidden and shown again.
        if(fragmentTransaction != null){
            fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
        }
        if (currentPosition != -1) updateTabSelection(currentPosition);
    }

    /**
     * Selects exactly the tab at position and clears the rest; a position outside 0 to 2 clears
     * all three.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < viewPagerHeadTv.size(); i++) {
            TextView textView = viewPagerHeadTv.get(i);
            if (i == position) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    /**
     * Copies the selected page into currentPosition; the scroll callbacks do nothing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Forwards to the screen at currentPosition; the null checks cover collect and history
        // before their first tap, and any other position does nothing.
        switch (currentPosition){
            case 0:
                if(recommendFragment != null){
                    recommendFragment.onLoadMore(refreshLayout);
                }
                break;
            case 1:
                if(collectFragment != null){
                    collectFragment.onLoadMore(refreshLayout);
                }
                break;
            case 2:
                if(historyFragment != null){
                    historyFragment.onLoadMore(refreshLayout);
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same routing as onLoadMore, for refresh.
        switch (currentPosition){
            case 0:
                if(recommendFragment != null){
                    recommendFragment.onRefresh(refreshLayout);
                }
                break;
            case 1:
                if(collectFragment != null){
                    collectFragment.onRefresh(refreshLayout);
                }
                break;
            case 2:
                if(historyFragment != null){
                    historyFragment.onRefresh(refreshLayout);
                }
                break;
        }
    }

    @Override
    public void scrollToTop() {

    }

    /**
     * Adds the fragment to fl_container already hidden and commits at once, allowing state loss,
     * so it stays invisible until a later show.
     */
    private void addAndHide(Fragment fragment){
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().add(R.id.fl_container, fragment).hide(fragment).commitAllowingStateLoss();
    }
}
