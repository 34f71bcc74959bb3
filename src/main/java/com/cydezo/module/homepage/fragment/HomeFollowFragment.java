/*
 * Provides a home tab that inflates module_homepage_fragment_home_follow_s through
 * BaseTabFragment. Its refresh, load-more, view setup and scroll-to-top methods have empty bodies,
 * so the page shows only its static layout.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class HomeFollowFragment extends BaseTabFragment implements OnRefreshLoadMoreListener {

    public static HomeFollowFragment newInstance() {
        return new HomeFollowFragment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_home_follow_s;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void scrollToTop() {

    }
}
