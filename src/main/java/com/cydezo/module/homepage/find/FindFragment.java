/*
 * Hosts a tabbed pager of web pages: an optional game-center page comes first, switched by a
 * stored preference, followed by one page per tab from FindTabManager. refreshTabs rebuilds the
 * tab pages on every resume and on each FindTabChangedEvent while keeping the header pages, and it
 * jumps to the tab marked as default only while the user has not touched the pager. Back presses
 * and scroll-to-top requests are handed to the current page. Showing, hiding, pausing and resuming
 * are logged as page enter, view and leave events.
 */
package com.cydezo.module.homepage.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.FindTabChangedEvent;
import com.cydezo.biz.core.event.NavVisibilityEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.find.adapter.FindFragmentAdapter;
import com.cydezo.module.homepage.fragment.CurrentFragmentProvider;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.listener.ScrollTopListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BackPressHandler;

public class FindFragment extends BaseCleanFragment implements CurrentFragmentProvider, BackPressHandler, ScrollTopListener {

    /**
     * 页面是否脏
     */
    private boolean pageDirty;
    /**
     * 当前选中的页面
     */
    private int currentPage;

    private ViewPager viewPager;
    /**
     * Pages in pager order, header pages first and tab pages after them; it is given to
     * pagerAdapter, and each change here is paired with a tab change on that adapter.
     */
    private List<Fragment> fragments;
    private FindFragmentAdapter pagerAdapter;
    private MagicIndicator indicator;

    private int headerFragmentCount = 0;  // 记录游戏中心等头部页面个数
    private boolean gameCenterVisible;    // 游戏中心是否显示

    public FindFragment() {
        fragments = new ArrayList<>();
        pageDirty = false;
        currentPage = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_find;
    }

    @Override
    public Fragment getCurrentFragment() {
        // Null until initView has built the adapter.
        return pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
    }

    @Override
    protected void initView() {
        indicator = (MagicIndicator) findViewById(R.id.find_tab);
        viewPager = (ViewPager) findViewById(R.id.find_viewpager);

        // Leaves 56dp at the bottom when the floating window is showing at creation;
        // NavVisibilityEvent later sets this padding again.
        if (FloatWindowManager.getInstance().isShowing()) {
            viewPager.setPadding(0, 0, 0, DensityUtil.dp2px(56.0F));
        }

        // 默认页面不是脏的
        pageDirty = false;

        // 每次初始化时重置头部fragment计数
        headerFragmentCount = 0;

        // 读取游戏中心开关配置，默认显示
        String gameCenterSwitch = PreferenceUtils.getDefault().getString("GAME_CENTER_VISIBLE", "1");
        // Any stored value other than "1" hides the game center; the default "1" shows it.
        gameCenterVisible = "1".equals(gameCenterSwitch);
        if (gameCenterVisible) {
            // The game page is built through ARouter without a header and pointed at the game URL;
            // it counts as a header page, so refreshTabs keeps it.
            Fragment fragmentWeb = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5")
                    .withBoolean("h5_fragment_needheader", false).withString("web", WebLinks.H5Urls.GAME_URL).navigation();
            fragments.add(fragmentWeb);
            headerFragmentCount++;
        }

        pagerAdapter = new FindFragmentAdapter(getChildFragmentManager(), fragments);
        // 设置viewpager缓存的界面数
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(pagerAdapter);
        MyViewPagerHelper.bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                // Any scroll state change marks the pager dirty, which stops refreshTabs from
                // later jumping to the default tab.
                pageDirty = true;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // 埋点
                DogCat.getInstance().trackById(2625,
                        (LogEventModel model) -> {
                            // currentPage is only updated below, so this reads the page that was
                            // current before the selection; with no adapter or no tab at that
                            // index a fixed label is used.
                            model.url = "Android::live.example/discover=" +
                                    (pagerAdapter == null || pagerAdapter.getTab(currentPage) == null ? "游戏" : pagerAdapter.getTab(currentPage).title)
                                    + "&lvl2=";
                            model.category = "page";
                            model.action = "spaview";
                            return model;
                        });


                currentPage = i;
                // 游戏中心显示时，回到第一页则通知当前页面
                if (i == 0 && gameCenterVisible) {
                    scrollCurrentToTop();
                }
            }
        });
    }

    /**
     * 刷新tabs标签页
     */
    public void refreshTabs() {
        // Does nothing before initView has created the adapter.
        if (pagerAdapter != null && fragments != null) {
            // 如果已经有其他标签，先清理掉（保留游戏中心等头部item）
            if (fragments.size() > headerFragmentCount) {
                // Removes from the end down to index headerFragmentCount so header pages stay;
                // e.g. 1 header and 5 pages removes indices 4, 3, 2, 1. Removal marks the pager
                // dirty, so this rebuild does not jump to the default tab.
                for (int i = fragments.size() - 1; i > headerFragmentCount - 1; i--) {
                    fragments.remove(i);
                    pagerAdapter.removeTab(i);
                }
                pageDirty = true;
            }

            // 有其他标签时才添加
            if (FindTabManager.getInstance().getTabs().size() != 0) {
                List<TabBean> list = FindTabManager.getInstance().getTabs();

                int position = -1;
                for (int i = 0; i < list.size(); i++) {
                    // 为每个标签创建H5页面
                    TabBean tabBean = list.get(i);
                    Fragment fragmentH5 = (Fragment) ARouter.getInstance().build("/homepage/to/home/h5").withBoolean("h5_fragment_needheader", false).withString("title", tabBean.title.isEmpty() ? "" : tabBean.title).withString("web", tabBean.link.isEmpty() ? "" : tabBean.link).navigation();
                    fragments.add(fragmentH5);

                    pagerAdapter.addTab(list.get(i));

                    // 寻找默认tab
                    if (!list.get(i).defaultX.isEmpty() && "1".equals(list.get(i).defaultX)) {
                        position = i;
                    }
                }

                pagerAdapter.notifyDataSetChanged();
                // 默认在处理完标签后需要滚动到默认标签
                if (viewPager != null && !pageDirty && viewPager.getCurrentItem() == 0) {
                    if (position != -1) {
                        viewPager.setCurrentItem(position + headerFragmentCount);
                    }
                }
            }
            // 刷新指示器
            MyViewPagerHelper.TabAdapter adapter = (MyViewPagerHelper.TabAdapter) ((CommonNavigator) indicator.getNavigator()).getAdapter();
            adapter.setColorMode(1);
            adapter.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on to every child fragment of this one.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Hands the press to the current page when it handles back presses and reports it consumed
        // whatever that page returns.
        if (getCurrentFragment() != null && getCurrentFragment() instanceof BackPressHandler) {
            ((BackPressHandler) getCurrentFragment()).onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers on each view creation; unregistering is called from both onDestroyView and
        // onDestroy.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FindTabChangedEvent event) {
        // Reloads the tab list and marks the pager dirty before rebuilding, so the default tab is
        // not reselected.
        FindTabManager.getInstance().reload();
        pageDirty = true;
        refreshTabs();
    }

    /**
     * Starts false and is changed only by onHiddenChanged, so an enter is logged only when the
     * fragment is shown after being hidden or on its first show call.
     */
    private boolean visibleToUser;
    /**
     * Set when paused while visible so onResume can log a re-entry; once true it stays true.
     */
    private boolean pausedWhileVisible;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Enter and leave are logged only on a real change of visibility and only while the
        // fragment is attached.
        if (hidden && visibleToUser) {
            visibleToUser = false;
            if (isAdded()) {
                trackPageLeave("");
            }
        } else if (!hidden && !visibleToUser) {
            visibleToUser = true;
            if (isAdded()) {
                trackPageEnter("");
                // 埋点
                DogCat.getInstance().trackById(2625,
                        (LogEventModel model) -> {
                            model.url = "Android::live.example/discover=" +
                                    (pagerAdapter == null || pagerAdapter.getTab(currentPage) == null ? "游戏" : pagerAdapter.getTab(currentPage).title)
                                    + "&lvl2=";
                            model.category = "page";
                            model.action = "spaview";
                            return model;
                        });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause while visible logs a leave and records it for onResume.
        if (visibleToUser) {
            pausedWhileVisible = true;
            if (isAdded()) {
                trackPageLeave("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tabs are rebuilt on every resume, before any re-entry is logged.
        refreshTabs();
        if (pausedWhileVisible && visibleToUser && isAdded()) {
            trackPageEnter("");
            // 埋点
            DogCat.getInstance().trackById(2625,
                    (LogEventModel model) -> {
                        model.url = "Android::live.example/discover=" +
                                (pagerAdapter == null || pagerAdapter.getTab(currentPage) == null ? "游戏" : pagerAdapter.getTab(currentPage).title)
                                + "&lvl2=";
                        model.category = "page";
                        model.action = "spaview";
                        return model;
                    });
        }
    }

    public void trackPageEnter(String title) {
        // Logs an enter event with a fixed url and the action view.
        DogCat.getInstance().trackById(2625,
                (LogEventModel model) -> {
                    model.url = "Android::live.example/discover";
                    model.category = "page";
                    model.action = "view";
                    return model;
                });
    }

    @Override
    public void scrollCurrentToTop() {
        // Passes the request on only when the current page supports scrolling to top.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ScrollTopListener) {
            ((ScrollTopListener) fragment).scrollCurrentToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavVisibilityEvent event) {
        // 56dp of bottom padding when the nav is visible and none otherwise, replacing the padding
        // set in initView.
        viewPager.setPadding(0, 0, 0, event.isVisible() ? DensityUtil.dp2px(56.0F) : 0);
    }

    public void trackPageLeave(String title) {
        // Logs a leave event with no url.
        DogCat.getInstance().trackById(2625,
                (LogEventModel model) -> {
                    model.category = "page";
                    model.action = "leave";
                    return model;
                });
    }
}
