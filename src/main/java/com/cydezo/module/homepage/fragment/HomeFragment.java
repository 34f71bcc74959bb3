/*
 * Builds the home screen: a banner carousel, a two-page ViewPager with a tab indicator, a
 * collapsing app bar, and a pull-to-refresh layout. The refresh and load-more listener is switched
 * to whichever page is showing. Banner and tab data are read from the StrategyConfig singleton. If
 * tabs are not yet configured when the views are bound, page setup waits for a NewsEvent. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy. A CloseEvent redraws
 * the banner, and the carousel turns only between onResume and onPause.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.android.material.appbar.AppBarLayout;
import com.cydezo.biz.core.bean.CloseEvent;
import com.cydezo.biz.core.bean.NewsEvent;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.HomeRecommendAdapter;
import com.cydezo.module.homepage.adapter.LocalImageHolderView;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.index.adapter.HomeFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.bean.HomeRecreationBannerBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseTabFragment {

    private static final String TAG = "HomeFragment.class";

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private SmartRefreshLayout refreshLayout;
    private ViewPager mViewPager;
    private MagicIndicator tabIndicator;
    private ConvenientBanner banner;

    private MyViewPagerHelper.TabAdapter tabAdapter;
    private HomeFragmentAdapter pagerAdapter;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Records whether the toolbar currently has the card background; it starts true, and the
     * offset listener changes the background only when this flag disagrees with the collapse
     * state, so repeated offset callbacks do not reapply the same resource.
     */
    private boolean isToolbarBgCard = true;


    /**
     * Kept as fields so the page-change listener can hand refresh callbacks to them;
     * recommendFragment staying null also tells onEvent that the pages have not been built yet.
     */
    private HomeSelfSpaceMainFragment selfSpaceFragment;
    private HomeRecommendFragment recommendFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_home;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        tabIndicator = (MagicIndicator) findViewById(R.id.tab_indicator);
        banner = (ConvenientBanner) findViewById(R.id.banner);
        // Without configured tabs the pager stays empty here and is filled later by onEvent.
        if(StrategyConfig.getInstance().homepageTabs != null)
            initData();

        loadBanner();
    }

    /**
     * load banner
     */
    private void loadBanner() {
        List<HomeRecreationBannerBean> banners = StrategyConfig.getInstance().banners;
        // With no configured banners, a single empty bean is used, so the carousel still shows one
        // placeholder page.
        if (null == banners || banners.size() == 0) {
            banners = new ArrayList<>();
            HomeRecreationBannerBean bannerBean = new HomeRecreationBannerBean();
            banners.add(bannerBean);
        }
        if (banners != null && banners.size() > 0 && banner != null) {
            // Each page is inflated from the banner item layout and wrapped in a
            // LocalImageHolderView; the indicator uses the normal and selected drawables and sits
            // 65dp, converted to pixels, above the bottom edge.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public LocalImageHolderView createHolder(View itemView) {
                    LocalImageHolderView localImageHolderView = new LocalImageHolderView(itemView);
                    return localImageHolderView;
                }

                @Override
                public int getLayoutId() {
                    return R.layout.module_homepage_home_item_banner;
                }
            }, banners)
                    .setPageIndicator(new int[]{R.drawable.module_homepage_indicator_normal, R.drawable.module_homepage_indicator_seleted})
                    .setPageIndicatorPadding(0, 0, 0, DensityUtil.dip2px(65.0F));
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    private void initData() {
        // Clearing first means a repeated call rebuilds the two pages instead of appending
        // duplicates.
        if (fragments.size() > 0)
            fragments.clear();
       selfSpaceFragment = HomeSelfSpaceMainFragment.newInstance("");
        recommendFragment = HomeRecommendFragment.newInstance(HomeRecommendAdapter.HeadType.CATEGORY.type, "");

        // Order matters: onPageSelected treats index 0 as the self-space page and index 1 as the
        // recommend page.
        fragments.add(selfSpaceFragment);
        fragments.add(recommendFragment);


        pagerAdapter = new HomeFragmentAdapter(getFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        tabAdapter = MyViewPagerHelper.bindTabs(tabIndicator, mViewPager, 0, 16, 21);
        // Opens on the recommend page without a scroll animation, which is why the refresh
        // listener below is the recommend fragment.
        mViewPager.setCurrentItem(1, false);
        refreshLayout.setEnableLoadMore(false);
        //默认是推荐
        refreshLayout.setOnRefreshLoadMoreListener(recommendFragment);

        // The highlighted tab comes from the self-space fragment's reported position, not from the
        // pager index.
        tabAdapter.setSelectedPosition(selfSpaceFragment.getTabPosition());

        mViewPager.addOnPageChangeListener(pageChangeListener);
        refreshLayout.setEnableLoadMore(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero when fully expanded and grows negative while collapsing. With
                // a scroll range of 300, an offset of -120 counts as expanded and restores the
                // card background, while -300 counts as collapsed and switches the toolbar to
                // white.
                if (Math.abs(i) < appBarLayout.getTotalScrollRange()) {
                    // 未完全折叠时的状态处理
                    if (!isToolbarBgCard && toolbar != null) {
                        toolbar.setBackgroundResource(R.drawable.module_homepage_home_bg_card_top);
                        isToolbarBgCard = true;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    // 完全折叠时的状态处理
                    if (isToolbarBgCard && toolbar != null) {
                        toolbar.setBackgroundResource(R.color.white);
                        isToolbarBgCard = false;
                    }
                }
            }
        });
    }

    /**
     * Created with the fragment and attached in initData; it keeps refresh and load-more aimed at
     * the visible page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            CommonNavigator navigator = (CommonNavigator) tabIndicator.getNavigator();
            MyViewPagerHelper.TabAdapter adapter = (MyViewPagerHelper.TabAdapter) navigator.getAdapter();
            adapter.setSelectedPosition(selfSpaceFragment.getTabPosition());
            // Any position other than 0 or 1 leaves the current listener in place.
            if (0 == position) {
                refreshLayout.setOnRefreshLoadMoreListener(selfSpaceFragment);
            } else if (1 == position) {
                refreshLayout.setOnRefreshLoadMoreListener(recommendFragment);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Runs on the main thread and rebuilds the carousel from whatever banners the config holds
     * now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiData(CloseEvent event) {
        loadBanner();
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both subscriber methods receive events for
        // the whole lifetime of the fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent event) {
        // Builds the pages only if they were not built in initView; initData uses the views found
        // there, so initView must already have run.
        if (recommendFragment == null) {
            initData();
        }

    }

    /**
     * 开始轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        //轮播时开始自动翻页
        if (null != banner) {
            banner.startTurning();
        }
    }

    /**
     * 停止轮播
     */
    @Override
    public void onPause() {
        super.onPause();
        //轮播停止时停止翻页
        if (null != banner) {
            banner.stopTurning();
        }
    }
}
