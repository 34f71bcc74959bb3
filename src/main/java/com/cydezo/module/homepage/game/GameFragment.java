/*
 * Hosts the game section of the home page as a ViewPager of child fragments. Position 0 is always
 * one shared list page, and the later positions are built from a tab list that GameViewModel
 * fetches when the fragment starts. setupPager creates MyAdapter and the indicator's TabAdapter,
 * and applyTabs pushes results into both, so setupPager must run before a tab result arrives. The
 * shown and pausedWhileShown flags follow hide, pause and resume to log enter and leave events.
 * Each tab that becomes current is broadcast as a KeywordEvent through postTabChange.
 */
package com.cydezo.module.homepage.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.event.NavVisibilityEvent;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.BaseFragmentAdapter;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.fragment.CurrentFragmentProvider;
import com.cydezo.module.homepage.fragment.FirstLevelFragment;
import com.cydezo.module.homepage.helper.MyViewPagerHelper;
import com.cydezo.module.homepage.recreation.fragment.CateSubConcreteFragment;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.rx.ApiCallback;

public class GameFragment extends BaseCleanFragment implements CurrentFragmentProvider, ListFragment.RefreshListener {
    /**
     * Also read by PageChangeListener. It is null until setupPager runs, which is why
     * getCurrentFragment, onRefresh and the tab lookups check it.
     */
    MyAdapter adapter;
    private ViewPager viewPager;
    private ImageView searchButton;
    private ImageView listButton;
    private GameViewModel viewModel;
    private MyViewPagerHelper.TabAdapter tabAdapter;
    /**
     * Pager position of the selected tab, updated by PageChangeListener; 0 is the fixed first tab.
     */
    int currentIndex = 0;

    @Override
    public Fragment getCurrentFragment() {
        return adapter != null ? adapter.getPrimaryFragment() : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_homepage_fragment_home_game;
    }

    @Override
    protected void initView() {
        MagicIndicator tab = (MagicIndicator) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.pager_home_game);
        if (FloatWindowManager.getInstance().isBottomNavVisible()) {
            // Adds 56 dp of bottom padding while the bottom navigation is visible; onEvent keeps
            // this in sync when visibility changes later.
            viewPager.setPadding(0, 0, 0, DensityUtil.dpToPx(56.0F));
        }
        searchButton = (ImageView) findViewById(R.id.btn_search);
        listButton = (ImageView) findViewById(R.id.btn_list);

        searchButton.setOnClickListener(this::onSearchClick);
        listButton.setOnClickListener(this::onListClick);

        // Keeps up to 100 pages on each side alive, so with fewer tabs than that, swiping back
        // does not destroy pages that are already built.
        viewPager.setOffscreenPageLimit(100);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        setupPager(viewPager, tab);
    }

    public void onSearchClick(View view) {
        // The fixed first tab and every other tab log under different tracking ids before the
        // search route opens.
        if (currentIndex == 0) {
            DogCat.getInstance().trackById(1886);
        } else {
            DogCat.getInstance().trackById(2638);
        }
        ARouter.getInstance().build("/search/all").navigation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        viewModel = ViewModelProviders.of(this).get(GameViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NavVisibilityEvent event) {
        // Applies the same 56 dp rule as initView, on the main thread as ThreadMode.MAIN requires.
        viewPager.setPadding(0, 0, 0, event.isVisible() ? DensityUtil.dpToPx(56.0F) : 0);
    }

    /**
     * Guards onHiddenChanged so enter and leave are logged once per real transition; a repeated
     * hide or show with the same value does nothing.
     */
    private boolean shown = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && shown) {
            shown = false;

            if (isAdded()) {
                trackTabLeave("");
            }
        } else if (!hidden && !shown) {
            shown = true;
            if (isAdded()) {
                trackTabEnter("");

                TabBean tabBean;
                // Null when there is no adapter or no tab at currentIndex; postTabChange then does
                // nothing, and the log uses the fixed first tab's title.
                if (adapter != null && adapter.getTab(currentIndex) != null)
                    tabBean = adapter.getTab(currentIndex);
                else
                    tabBean = null;
                this.postTabChange(tabBean);

                DogCat.getInstance().trackById(2623, logEventModel -> {
                    logEventModel.url = "Android::livestream.example/game#lvl1="
                            + (tabBean != null ? tabBean.title : "推荐") + "&lvl2=";
                    logEventModel.c = "page";
                    logEventModel.a = "spaview";
                    return logEventModel;
                });
            }
        }
    }

    /**
     * Set by a pause while shown, so onResume logs a fresh enter only if the fragment is still
     * shown; a hidden fragment that resumes logs nothing.
     */
    private boolean pausedWhileShown = false;

    @Override
    public void onResume() {
        super.onResume();
        if (pausedWhileShown && shown) {
            if (isAdded()) {
                trackTabEnter("");

                TabBean tabBean;
                if (adapter != null && adapter.getTab(currentIndex) != null)
                    tabBean = adapter.getTab(currentIndex);
                else
                    tabBean = null;
                this.postTabChange(tabBean);
                DogCat.getInstance().trackById(2623, logEventModel -> {
                    logEventModel.url = "Android::livestream.example/game#lvl1="
                            + (tabBean != null ? tabBean.title : "推荐") + "&lvl2=";
                    logEventModel.c = "page";
                    logEventModel.a = "spaview";
                    return logEventModel;
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shown) {
            pausedWhileShown = true;
            if (isAdded()) {
                trackTabLeave("");
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but once a tab request has been subscribed, the view model hands
        // back an empty observable that emits no list, so only onRefresh fetches again.
        viewModel.loadTabs().subscribe(new ApiCallback<List<TabBean>>() {
            @Override
            public void onSuccess(@NonNull List<TabBean> tabBeans) {
                applyTabs(tabBeans);
            }

            @Override
            public void onFail(Throwable exception) {
                // A failure still refreshes the tab strip; setTabs ignores null, so the tabs
                // already held stay as they are.
                applyTabs(null);
            }
        });
    }

    private void applyTabs(List<TabBean> tabBeans) {
        adapter.setTabs(tabBeans);
        tabAdapter.refresh();
    }

    @Override
    public void onRefresh() {
        // Fetches only when there is no adapter yet or its tab list is empty; a null tab list
        // triggers nothing.
        if (adapter != null) {
            if (adapter.getTabs() != null && adapter.getTabs().size() == 0) {
                loadTabs();
            }
        } else {
            loadTabs();
        }
    }

    private void loadTabs() {
        // refreshTabs clears the view model's once-only flag, so this request goes out even after
        // onStart has loaded.
        viewModel.refreshTabs()
                .subscribe(new ApiCallback<List<TabBean>>() {
                    @Override
                    public void onSuccess(@NonNull List<TabBean> tabBeans) {
                        applyTabs(tabBeans);
                    }

                    @Override
                    public void onFail(Throwable exception) {
                        applyTabs(null);
                    }
                });
    }

    /**
     * Logs a plain page view with no tab level in the URL; the spaview logs in the callers carry
     * the tab title.
     */
    public void trackTabEnter(String name) {
        DogCat.getInstance().trackById(2623, logEventModel -> {
            logEventModel.url = "Android::livestream.example/game";
            logEventModel.c = "page";
            logEventModel.a = "view";
            return logEventModel;
        });
    }

    public void trackTabLeave(String name) {
        DogCat.getInstance().trackById(2623, logEventModel -> {
            logEventModel.c = "page";
            logEventModel.a = "leave";
            return logEventModel;
        });
    }

    public void setupPager(ViewPager pager, MagicIndicator indicator) {
        adapter = new MyAdapter(getChildFragmentManager(), this);
        pager.setAdapter(adapter);
        // Kept so applyTabs can redraw the indicator once fetched tabs arrive.
        tabAdapter = MyViewPagerHelper.bind(indicator, pager);
    }


    /**
     * Maps pager position p above 0 to tabs.get(p - 1); position 0, an empty tab list and an
     * unknown cateType all return the single listFragment.
     */
    public static class MyAdapter extends BaseFragmentAdapter {
        ListFragment.RefreshListener listener;
        List<TabBean> tabs = new ArrayList<>();
        private final Fragment listFragment;

        MyAdapter(FragmentManager fm, ListFragment.RefreshListener listener) {
            super(fm);
            addTab(new TabBean("推荐", 1001));
            this.listener = listener;
            listFragment = ListFragment.newInstance().setRefreshListener(listener).setTabId("game");
        }

        void setTabs(List<TabBean> tabs) {
            if (ListUtils.isEmpty(tabs)) return;
            // Tabs are taken only while the current list holds at most one entry: after a first
            // load of 5 tabs, a later call with 6 returns here and nothing changes.
            if (!ListUtils.isEmpty(this.tabs) && this.tabs.size() > 1) return;

            this.tabs = tabs;
            for (TabBean tab : tabs) {
                addTab(tab);
            }
            notifyDataSetChanged();
        }

        List<TabBean> getTabs() {
            return tabs;
        }

        @Override
        public Fragment getItem(int position) {
            if (ListUtils.isEmpty(tabs)) return listFragment;
            // Position 3, for example, reads tabs.get(2), since position 0 is taken by the fixed
            // tab.
            int index = position - 1;
            if (index < 0) index = 0;
            // position 0 is the fixed recommend tab
            if (position == 0) return listFragment;
            TabBean tab = tabs.get(index);
            // cateType 1 builds a category page from slug and cateId, 2 and 3 both build the same
            // first-level page from the whole tab, and any other value falls back to listFragment.
            if (tab.cateType == 1) {
                CateSubConcreteFragment fragment = new CateSubConcreteFragment();
                fragment.categoryId = tab.slug;
                fragment.gameType = "2";
                fragment.markId = tab.cateId;
                fragment.isPreview = false;
                fragment.channelType = "game";
                return fragment;
            } else if (tab.cateType == 2) {
                FirstLevelFragment fragment = FirstLevelFragment.newInstance("game", tab);
                fragment.setTab("game");
                return fragment;
            } else if (tab.cateType == 3) {
                FirstLevelFragment fragment = FirstLevelFragment.newInstance("game", tab);
                fragment.setTab("game");
                return fragment;
            }
            return listFragment;
        }
    }


    public void onListClick(View view) {
        // Opens the monthly rank URL, with the game type appended by UrlUtils, in the common web
        // view with sharing turned off.
        DogCat.getInstance().trackById(1887);
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "游戏排行榜")
                .withString("web", UrlUtils.appendTypeParams(HomePageConstants.HomePageUrls.MONTHLY_RANK_URL, "game"))
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * The key format is game_<cateType>_<catId>: cateType 1 with cateId "abc" gives game_1_abc,
     * cateType 2 with tabId 17 gives game_2_17, and any other type leaves catId empty, as in
     * game_4_.
     */
    void postTabChange(TabBean tab) {
        if (tab == null) return;
        String catId = "";
        if (tab.cateType == 1) {
            catId = tab.cateId;
        } else if (tab.cateType == 2 ||
                tab.cateType == 3
        ) {
            catId = "" + tab.tabId;
        }

        String type = String.format(Locale.getDefault(), "%s_%d_%s", "game", tab.cateType, catId);

        // Posted 400 ms later through ThreadUtils rather than at once; a null tab has already
        // returned above and posts nothing.
        ThreadUtils.postDelayed(() -> {
            EventBus.getDefault().post(new KeywordEvent(type));
        }, 400L);
    }
}
