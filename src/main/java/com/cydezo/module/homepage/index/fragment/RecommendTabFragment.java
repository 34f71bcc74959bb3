/*
 * Shows the home page recommendation feed in a two-column grid, with pull-to-refresh, paged
 * loading and a MultiStateView overlay for loading, empty and reload states. loadList fetches the
 * first page through IndexViewModel into the shared items list and lifts a leading type-7 item
 * into the adapter's banner header. It also lifts the first type-11 item into the search hint. It
 * then chains loadAdBanner, loadAnchorList (which ends in insertAds) and fetchNobleWelcome, while
 * loadMore appends later pages and refreshItems merges a replacement batch. Adapter callbacks
 * report exposures once per key through trackedKeys, which each pull-to-refresh clears, and
 * EventBus events plus a stored five-minute timestamp trigger reloads.
 */
package com.cydezo.module.homepage.index.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.cache.NobleWelcomeResources;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.config.UserResourcesManager;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.event.CategoryListEvent;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.LoginStateEvent;
import com.cydezo.module.homepage.event.ScrollTopEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.event.YoungModeOpenEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.IndexRecommendAdapter;
import com.cydezo.module.homepage.index.scroll.HomeHeaderAnimator;
import com.cydezo.module.homepage.index.scroll.ItemRecommendMapper;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.StatusBarUtil;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.viewholderbinder.ItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.LiveAdsBannerModel;
import com.sh.sc.session.model.NobleWelcomeBean;
import com.sh.sc.session.model.bean.AdsBean;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;

public class RecommendTabFragment extends BaseTabFragment implements ItemClickListener, UltraVerPagerAdapter.ItemClickListener, View.OnClickListener, BannerViewHolder.OnBannerClickListener {

    private static final String TAG = "RecommendTabFragment";

    /**
     * Both view models are obtained in onCreate, so every loading method depends on onCreate
     * having run first.
     */
    private HomeViewModel homeViewModel;
    private IndexViewModel indexViewModel;
    private PreLoadMoreRecyclerView recommendList;
    private MultiStateView stateView;

    private IndexRecommendAdapter adapter;
    private LinearLayout searchLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView searchText;
    private View headerView;
    /**
     * Stays null unless setHeaderView was called before initView, which is why scrollToTop
     * null-checks it.
     */
    private HomeHeaderAnimator pageHelper;
    /**
     * Mirrors the last setUserVisibleHint value; it gates the first automatic load and whether
     * loadList may change the status bar.
     */
    private boolean userVisible;
    // 首页的唯一数据源
    private List<ItemRecommend> items = new ArrayList<ItemRecommend>();
    // 广告原始数据
    private List<ItemRecommend> sourceItems = new ArrayList<ItemRecommend>();

    /**
     * Notified only from loadList's success path, when the call asked for the loading overlay and
     * the list is not empty.
     */
    private RecommendListener recommendListener;

    /**
     * One set serves every exposure listener, so keys from header texts, uids, titles, rids and
     * posids are all compared as plain strings; cleared on pull-to-refresh so exposures are
     * reported again.
     */
    private HashSet<String> trackedKeys = new HashSet<>();

    // 是否已请求贵族欢迎动画
    private boolean nobleWelcomeRequested = false;

    /**
     * Reset to false at the start of each loadList and set true once loadAdBanner settles, either
     * by skipping ads, failing or succeeding; the value is passed to every addBannerHeader call.
     */
    private boolean adsLoaded = false;   // 是否获取到了banner
    /**
     * Cleared by both the success and failure paths of loadList; until then KeywordEvent is
     * ignored.
     */
    private boolean firstLoad = true;    // 是否是首次加载数据

    @Override
    protected void initView() {
        recommendList = this.rootView.findViewById(R.id.rv_index);
        // Two spans per row; the adapter decides how many spans each item type takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recommendList.setLayoutManager(layoutManager);
        searchLayout = this.rootView.findViewById(R.id.ll_search);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        //首页下拉刷新使用自定义QMHeader。
        refreshLayout.setRefreshHeader(new QMHeader(BaseApplication.getContext()));
        // In SmartRefreshLayout, releasing past 0.4 of the header height triggers a refresh, and
        // the drag rate of 0.5 moves the content by half the finger distance.
        refreshLayout.setHeaderTriggerRate(0.4f);
        refreshLayout.setDragRate(0.5f);
        searchText = (TextView) findViewById(R.id.tv_search);
        // Wraps the root view so loading, empty and reload screens can cover the list.
        stateView = MultiStateView.wrap((ViewGroup) rootView);

        // The same items list is mutated in place by the load methods below, each followed by a
        // notify call on this adapter.
        adapter = new IndexRecommendAdapter(getContext(), items);
        searchLayout.setOnClickListener(this);
        adapter.bindToRecyclerView(recommendList);
        adapter.setBinder(this);
        adapter.setPagerListener(this);
        // Banner clicks are tracked with the banner's posid and are not deduplicated, unlike the
        // exposure listeners below.
        adapter.setClickListener(banner -> {
            if (null != banner) {
                DogCat.getInstance().trackById(2170, model -> {
                    model.evtname = String.valueOf(banner.getPosid());
                    return model;
                });
            }
        });
        // Keyed by header text: the first report for a text decides the event, 2161 when shown and
        // 2166 otherwise, and later reports for that text are dropped until the next refresh. If a
        // text first arrives with showed false, a later showed true for it is never sent.
        adapter.setHeaderListener((showed, item) -> {
            if (!trackedKeys.contains(item.text)) {
                trackedKeys.add(item.text);
                if (showed) {
                    DogCat.getInstance().trackById(2161, model -> {
                        model.evtname = item.text;
                        return model;
                    });
                }
                else {
                    DogCat.getInstance().trackById(2166, model -> {
                        model.evtname = item.text;
                        return model;
                    });
                }
            }
        });
        // Same once-per-key rule keyed by the anchor uid; the static builders at the end of the
        // class fill the model, differing only in v7.
        adapter.setLiveInfoListener((showed, item, index) -> {
            if (!trackedKeys.contains(String.valueOf(item.uid))) {
                trackedKeys.add(String.valueOf(item.uid));
                if (showed) {
                    DogCat.getInstance().trackById(2620, model -> buildLiveRoomLogType5(item, model));
                }
                else {
                    DogCat.getInstance().trackById(2597, model -> buildLiveRoomLogType6(item, model));
                }
            }
        });
        // Keyed by banner page title, with the image unique_id attached.
        adapter.setBannerPageListener(item -> {
            if (!trackedKeys.contains(item.title)) {
                trackedKeys.add(item.title);
                DogCat.getInstance().trackById(2149, model -> {
                    model.evtname = item.title;
                    model.imgid = item.unique_id;
                    return model;
                });
            }
        });
        adapter.setAdsListener(item -> {
            if (!trackedKeys.contains(item.rid)) {
                trackedKeys.add(item.rid);
                DogCat.getInstance().trackById(2168, model -> {
                    model.evtname = item.title;
                    return model;
                });
            }
        });
        // Null items are skipped before the posid is read, so a null item never reaches
        // trackedKeys.
        adapter.setItemListener( item -> {
            if (item != null && !trackedKeys.contains(String.valueOf(item.getPosid()))) {
                trackedKeys.add(String.valueOf(item.getPosid()));
                DogCat.getInstance().trackById(2171, model -> {
                    model.evtname = String.valueOf(item.getPosid());
                    return model;
                });
            }
        });
        // headerView must already be set through setHeaderView, otherwise header animation and
        // scroll reset stay disabled.
        if (null != rootView && null != headerView) {
            pageHelper = new HomeHeaderAnimator(this, recommendList, rootView, headerView);
        }
        // The position indexes items directly. Types 0, 1 and 2 carry a LiveRoomInfoBean and open
        // a room, type 6 carries an ItemLiveInfoHeader and opens its category page, and every
        // other type does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BaseTypeItem baseTypeItem = items.get(position);
            int type = baseTypeItem.type;
            if (type == 0 || 2 == type || 1 == type) {
                LiveRoomInfoBean item = (LiveRoomInfoBean) baseTypeItem.data;
                // v7 follows need_category_name alone, while the event id also requires a
                // non-empty category_name. Example: need_category_name true with an empty name
                // sends event 2596 with v7 "5".
                String v7 = item.need_category_name ? "5" : "6";
                String v8 = String.valueOf(item.category_id);
                if (item.need_category_name && !TextUtils.isEmpty(item.category_name)) {
                    DogCat.getInstance().trackById(2164, model -> {
                        model.evtname = String.valueOf(item.uid);
                        model.v7 = v7;
                        model.v8 = v8;
                        model.listindex = String.valueOf(item.index);
                        return model;
                    });
                } else {
                    DogCat.getInstance().trackById(2596, model -> {
                        model.evtname = String.valueOf(item.uid);
                        model.v7 = v7;
                        model.v8 = v8;
                        model.listindex = String.valueOf(item.index);
                        return model;
                    });
                }
                // Player types 2 and 4 go to the transit route with only the first play line.
                // Every other type opens the room through LiveRoomJump, which reads both the first
                // and second entries of getLineEncryptSrc.
                if (item.playerType != 2&&item.playerType!=4) {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(item.uid)
                            .setRoomNo(item.no)
                            .setCategoryId(item.category_id)
                            .setPlayUrl(item.getLineEncryptSrc()[0])
                            .setEncryptUrl(item.getLineEncryptSrc()[1])
                            .openGameLive();
                }
                else {
                    ARouter.getInstance().build("/awesome/transit")
                            .withString("play_url", item.getLineEncryptSrc()[0])
                            .withString("roomId", ""+item.uid)
                            .navigation();
                }
            }
            else if (6 == type) {
                // Type-6 headers route to the concrete page with type "1" and the header id as
                // cateId.
                DogCat.getInstance().trackById(2598);
                ItemLiveInfoHeader header = (ItemLiveInfoHeader) baseTypeItem.data;
                ARouter.getInstance().build("/homepage/recreation/concrete")
                        .withString("title", header.name)
                        .withString("slug", header.slug)
                        .withString("type", "1")
                        .withString("cateId", header.id + "")
                        .navigation();
            }
        });

        /** 下拉刷新监听 */
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the search bar and tab indicator as the pull grows. Example: percent 0.3
                // gives alpha 0.7, and any percent of 1 or more gives 0.
                float a = 1 - Math.min(percent, 1);
                searchLayout.setAlpha(a);
                if (getMagicIndicator() != null) {
                    getMagicIndicator().setAlpha(a);
                }
            }

            @Override
            public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Applies the same fade while the header springs back, so the bar returns to full
                // opacity as percent drops to 0.
                float a = 1 - Math.min(percent, 1);
                searchLayout.setAlpha(a);
                if (getMagicIndicator() != null) {
                    getMagicIndicator().setAlpha(a);
                }
            }
        });
        /** 下拉刷新监听 */
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // No loading overlay here because the refresh header already shows progress; the
                // list refresh event is posted at the same time as the request starts.
                loadList(false);
                EventBus.getDefault().post(new ListRefreshEvent(0));
                trackedKeys.clear();
            }
        });
        recommendList.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView preLoadMoreRecyclerView) {
                loadMore();
            }
        });
        // 系统异常或网络异常，点击按钮需要有效的回调
        stateView.setOnClickReloadListener(() -> {
            // Unlike pull-to-refresh, the reload button asks for the loading overlay and leaves
            // trackedKeys untouched.
            EventBus.getDefault().post(new ListRefreshEvent(0));
            loadList(true);
        });
        // Covers the case where the tab was already visible before the view was built.
        refreshIfNeeded();
    }

    /**
     * Resets both the list position and the header animator's scroll state so they stay in step.
     */
    @Override
    public void scrollToTop() {
        Logger.debug(TAG, "scrollToTop");
        if (recommendList != null) {
            recommendList.scrollToPosition(0);
        }
        if (pageHelper != null) {
            pageHelper.resetScroll();
        }
    }

    /**
     * May run before initView; refreshIfNeeded then does nothing because recommendList is still
     * null, and initView calls it again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        refreshIfNeeded();
    }

    /**
     * 刷新数据，有必要时
     *
     */
    private void refreshIfNeeded() {
        // Loads only when the view exists, the tab is visible and nothing is loaded yet, so
        // switching back to a filled tab does not reload.
        if (recommendList != null && userVisible && ListUtils.isEmpty(items)) {
            loadList(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_index_recommend;
    }

    /**
     * Must be called before initView for pageHelper to be created.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setRecommendListener(RecommendListener recommendListener) {
        this.recommendListener = recommendListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Pairs with the register call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(YoungModeOpenEvent event) {
        recommendList.smoothScrollToPosition(0);
    }

    /**
     * Reacts only to the timeout key. It does nothing before the first load finishes, and
     * otherwise reloads only when at least 300 seconds have passed since the last loadList. The
     * reload is posted 20 ms after scrolling to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        if (getTimeoutKey().equals(event.keyword)) {
            if (firstLoad) {
                return;
            }
            if (isRefreshTimeout()) {
                scrollToTop();
                new Handler().postDelayed(() -> {
                    loadList(false);
                }, 20);
            }
        }
    }

    /**
     * Reloads only for markId "10001", the same value onItemClick2 passes to the web view route.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewMessageEvent event) {
        if (event != null) {
            String category_id = event.markId;
            if (!"10001".equals(category_id)) {
                return;
            }
            loadList(false);
        }
    }

    /**
     * Reloads silently, without the overlay, whenever the event reports visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CategoryListEvent event) {
        if (event.visible) {
            loadList(false);
        }
    }

    /**
     * Banner auto-play follows onStart and onStop so it only runs while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().startAutoPlay();
        }
    }

    /**
     * Also stops any loading animation left running on the state view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().stopAutoPlay();
        }
        if (stateView != null) {
            stateView.stopLoading();
        }
    }

    /**
     * Tab position 1 is the state set while the loading overlay shows, with dark icons and a white
     * bar on API 23 and up, or the fixed parsed color below that. Any other position uses a
     * transparent bar with light icons.
     */
    public void updateStatusBar() {
        if (getActivity() != null) {
            if (1 == getTabPosition()) {
                StatusBarUtil.setDarkIcons(getActivity(), true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    com.cydezo.lib.util.StatusBarUtil.setColor(getActivity(), Color.WHITE);
                } else {
                    com.cydezo.lib.util.StatusBarUtil.setColor(getActivity(), Color.parseColor("#90000000"));
                }
            } else {
                com.cydezo.module.homepage.util.StatusBarUtil.setTransparent(getActivity());
                StatusBarUtil.setDarkIcons(getActivity(), false);
            }
        }
    }

    /**
     * 首页刷新
     *
     * @param showLoading 是否需要loading
     */
    private void loadList(boolean showLoading) {
        // Marks the banner as not ready so the header added in onSuccess is flagged as such until
        // loadAdBanner completes.
        adsLoaded = false;
        // Stores the request time in seconds before the call, so isRefreshTimeout counts a failed
        // attempt as a refresh too.
        PreferenceUtils.getInstance("timeout_refresh").putLong(getTimeoutKey(), System.currentTimeMillis() / 1000);
        indexViewModel.refreshRecommend().subscribe(new ApiCallback<List<ItemRecommend>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                // Shows the overlay and switches to the dark-icon status bar only when the caller
                // asked for loading; onSuccess later switches back.
                if (showLoading) {
                    stateView.setShowLoading(true);
                    setTabPosition(1);
                    com.cydezo.module.homepage.util.StatusBarUtil.setDarkIcons(getActivity(), true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<ItemRecommend> data) {
                firstLoad = false;
                refreshLayout.finishRefresh();
                // A new first page restarts paging: the no-more flag and footer from the previous
                // pages are cleared.
                recommendList.setNoMoreData(false);
                adapter.removeAllFooterView();
                // items is rebuilt from the response, while sourceItems keeps the untouched copy
                // whose index 0 loadAdBanner reads after items has had its banner removed.
                items.clear();
                items.addAll(data);
                sourceItems.clear();
                sourceItems.addAll(data);
                // A type-7 item at index 0 is moved out of the grid into the adapter header; at
                // this point adsLoaded is always false.
                ItemRecommend banner = items.isEmpty() ? null : items.get(0);
                if (banner != null && banner.type == 7) {
                    // 刷新banner
                    items.remove(0);
                    adapter.addBannerHeader(banner, RecommendTabFragment.this, adsLoaded);
                }
                // Only the first type-11 item is used. Its text becomes the search hint and is
                // posted as a TitleEvent, and the item is removed so it never renders as a cell.
                ItemRecommend searchKey2 = null;
                for (ItemRecommend item : items) {
                    if (11 == item.type) {
                        searchKey2 = item;
                        break;
                    }
                }
                if (searchKey2 != null) {
                    Recommend.SearchKey searchKey = (Recommend.SearchKey) searchKey2.data;
                    if (null != searchKey && !TextUtils.isEmpty(searchKey.text)) {
                        searchText.setText(searchKey.text);
                        EventBus.getDefault().post(new TitleEvent(searchKey.text));
                    }
                    items.remove(searchKey2);
                }
                recommendList.setAdapter(adapter);
                // Emptiness is checked after the banner and search items were removed, so a
                // response holding only those two shows the empty state.
                if (items.size() <= 0) {
                    stateView.showEmpty("暂时还没有直播内容", true);
                } else {
                    //网络数据回来，取消loading
                    if (showLoading) {
                        stateView.showContent();
                        if (null != recommendListener) {
                            recommendListener.onContentLoaded();
                        }
                        // Switches the search bar to the white icon, white text and white shape,
                        // and clears the parent background.
                        View searchLayout = findViewById(R.id.ll_search);
                        ImageView searchImageView = (ImageView) searchLayout.findViewById(R.id.iv_search);
                        TextView searchTv = (TextView) searchLayout.findViewById(R.id.tv_search);
                        View parent = findViewById(R.id.fl_search_parent);
                        searchLayout.setBackgroundResource(R.drawable.module_homepage_shape_index_search_white);
                        searchImageView.setImageResource(R.drawable.module_homepage_ic_home_search_white);

                        searchTv.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.white));
                        parent.setBackgroundColor(Color.TRANSPARENT);

                        // The status bar is changed only while this tab is visible, so a
                        // background load does not restyle another tab's bar.
                        if (userVisible) {
                            com.cydezo.module.homepage.util.StatusBarUtil.setTransparent(getActivity());
                            StatusBarUtil.setDarkIcons(getActivity(), false);
                        }
                        // Undoes the setTabPosition(1) from onBefore; updateStatusBar reads this
                        // value.
                        setTabPosition(0);
                    }
                }
                // The follow-up loads run on every success, even when the list is empty;
                // loadAnchorList in turn triggers insertAds.
                loadAdBanner();
                loadAnchorList();
                fetchNobleWelcome();
                indexViewModel.reset();
                EventBus.getDefault().post(new ScrollTopEvent());
            }

            @Override
            public void onFail(Throwable throwable) {
                // Reported with code 9034. Existing content is kept with a toast, and the reload
                // screen shows only when nothing was loaded before.
                ErrorReporter.getInstance().logWithThrowable(9034, "首页推荐页列表异常", "RecommendTabFragment $ loadRecommendList()", throwable);
                firstLoad = false;
                EventBus.getDefault().post(new ScrollTopEvent());
                refreshLayout.finishRefresh();
                if (items != null && items.size() > 0) {
                    stateView.showContent();
                    //网络状况不佳
                    ToastUtils.showNormal("网络状况不佳");
                } else {
                    stateView.setShowReload(true);
                }
            }
        });
    }

    /**
     * Runs from the change button in onItemClick3. The new batch is merged into items by
     * ItemRecommendMapper instead of replacing the list, and errors are only logged.
     */
    private void refreshItems() {
        indexViewModel.loadRecommend().subscribe(new ApiCallback<List<ItemRecommend>>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                Logger.error(throwable);
            }

            @Override
            public void onSuccess(@NonNull List<ItemRecommend> recommends) {
                ItemRecommendMapper.mergeIntoList(items, recommends);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Triggered by the list's pre-load callback. A failure ends paging with a footer, and success
     * appends the page and re-enables loading until getLeftNum reports 0.
     */
    private void loadMore() {
        indexViewModel.loadFeed().subscribe(new ApiCallback<List<ItemRecommend>>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                recommendList.setNoMoreData(true);
                adapter.addNoMoreDataFooter(getContext());
            }

            @Override
            public void onSuccess(@NonNull List<ItemRecommend> recommends) {
                items.addAll(recommends);
                adapter.notifyDataSetChanged();
                recommendList.enableLoadMore();
                if (indexViewModel.getLeftNum() == 0) {
                    recommendList.setNoMoreData(true);
                    adapter.addNoMoreDataFooter(getContext());
                }
            }
        });
    }

    /**
     * Puts the anchor list right after the first type-4 item as a new type-10 row. Example: types
     * [0, 4, 0] get the row at index 2. Nothing is inserted when there is no type-4 item or the
     * data is empty. insertAds runs on both success and failure.
     */
    private void loadAnchorList() {
        indexViewModel.loadAnchors("10001").subscribe(new ApiCallback<GeneralResponse<List<RecommendAnchorBean>>>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                insertAds();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<List<RecommendAnchorBean>> response) {
                for (int i = 0; i < items.size(); i++) {
                    if (4 == items.get(i).type) {
                        if (null != response.data && response.data.size() > 0) {
                            adapter.addData(i + 1, new ItemRecommend(10, response.data));
                            break;
                        }
                    }
                }
                insertAds();
            }
        });
    }

    /**
     * With ads disabled, or when the ad request fails, the original type-7 item from sourceItems
     * is re-added as the header with adsLoaded now true. On success, the first element of
     * applyBannerAds over sourceItems is used instead.
     */
    private void loadAdBanner() {
        if (!StrategyConfig.getInstance().isAdEnabled()) {
            adsLoaded = true;
            ItemRecommend banner = sourceItems.isEmpty() ? null : sourceItems.get(0);
            if (banner != null && 7 == banner.type) {
                adapter.addBannerHeader(banner, this, adsLoaded);
            }
            return;
        }
        indexViewModel.loadLiveBanner().subscribe(new ApiCallback<LiveAdsBannerModel>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                adsLoaded = true;
                ItemRecommend banner = sourceItems.isEmpty() ? null : sourceItems.get(0);
                if (banner != null && 7 == banner.type) {
                    adapter.addBannerHeader(banner, RecommendTabFragment.this, adsLoaded);
                }
            }

            @Override
            public void onSuccess(@NonNull LiveAdsBannerModel response) {
                adsLoaded = true;
                // applyBannerAds receives sourceItems, not items, because items no longer holds
                // the banner at index 0.
                ItemRecommend banner = (ItemRecommend) ItemRecommendMapper.applyBannerAds(sourceItems, response).get(0);
                if (7 == banner.type) {
                    adapter.addBannerHeader(banner, RecommendTabFragment.this, adsLoaded);
                }
            }
        });
    }

    /**
     * 获取首页贵族vip欢迎页
     *
     */
    private void fetchNobleWelcome() {
        // noAnimation is true when the noble weight is 0 or less. Cached welcome data is applied
        // on every call without setting the flag. The network request is made at most once per
        // fragment, since the flag is set right after subscribing whatever the result. Request
        // errors are ignored, and empty results are neither cached nor applied.
        if (getActivity() == null) return;
        if (!nobleWelcomeRequested) {
            int nobleWeight = UserInfoCache.getNobleWeight();
            boolean noAnimation = nobleWeight <= 0;
            if (UserResourcesManager.getInstance().isWelcomeReady()) {
                // 直接使用UserResourcesManager里面的数据
                Logger.info(TAG, "UserResourcesManager: hasFetchedNobleWelcome");
                NobleWelcomeResources.updateWelcomes(getActivity(), UserResourcesManager.getInstance().welcomeBeans, noAnimation);
            } else {
                Logger.info(TAG, "UserResourcesManager: not hasFetchedNobleWelcome");
                Map<String, String> query = new UdataQueryBuilder().setCate("nobleman_welcome")
                        .getParams();
                ApiMigrater migrater = new ApiMigrater(this);
                migrater.retain(ApiFactory.create(ApiServiceUData.class).getNobleWelcomeUdata(query).subscribe(response -> {
                    List<NobleWelcomeBean> nobleWelcomeBeans = response.getData();
                    if (nobleWelcomeBeans != null && !nobleWelcomeBeans.isEmpty()) {
                        UserResourcesManager.getInstance().setWelcomeBeans(nobleWelcomeBeans);
                        NobleWelcomeResources.updateWelcomes(getActivity(), nobleWelcomeBeans, noAnimation);
                    }
                }, throwable -> {
                }));
                nobleWelcomeRequested = true;
            }
        }
    }

    /**
     * Places each ad using its first material's ads index N, counting type-4 and type-6 items as
     * it scans. With N = 0, the ad goes after the first type-4/6 row, or after the type-10 row
     * that follows it. Example for N = 2 with types [4, 0, 6, 0]: the counter reaches 2 at index
     * 2, and at index 3 the ad is inserted before the type-0 item, right after the 6.
     */
    private void insertAds() {
        if (!StrategyConfig.getInstance().isAdEnabled()) {
            return;
        }
        indexViewModel.loadAds().subscribe(new ApiCallback<List<ItemRecommend>>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
            }

            @Override
            public void onSuccess(@NonNull List<ItemRecommend> itemRecommends) {
                for (int indexAds = 0; indexAds < itemRecommends.size(); indexAds++) {
                    AdsBean adsBean = ((AdsBean) itemRecommends.get(indexAds).data);
                    AdsBean.MaterialBean materialBean = (AdsBean.MaterialBean) adsBean.getMaterial().get(0);
                    // indexItem counts the type-4 and type-6 items seen so far and is reset for
                    // each ad; with N = 0 the first branch always matches, so it stays 0.
                    int indexItem = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (0 == materialBean.getAdsIndex() || indexItem == materialBean.getAdsIndex()) {
                            // 插在类型10的条目之后，否则插在类型4或6的条目之后
                            int pos;
                            if (items.size() > i && items.get(i).getItemType() == 10) {
                                pos = i + 1;
                                items.add(pos, itemRecommends.get(indexAds));
                            } else if (indexItem > 0) {
                                pos = i;
                                items.add(pos, itemRecommends.get(indexAds));
                            } else if ((4 != items.get(i).getItemType()) && (6 != items.get(i).getItemType())) {
                                continue;
                            } else {
                                pos = items.size() > i + 1 && items.get(i + 1).getItemType() == 10 ? i + 2 : i + 1;
                                items.add(pos, itemRecommends.get(indexAds));
                            }
                            adapter.notifyDataSetChanged();
                            // After the first ad is placed, the scan moves on to the next ad;
                            // after the second ad, the whole callback returns.
                            if (indexAds == 0) {
                                break;
                            } else if (indexAds == 1) {
                                return;
                            }
                        } else if ((4 == items.get(i).getItemType()) || (6 == items.get(i).getItemType())) {
                            indexItem++;
                        }
                    }
                }
            }
        });
    }

    /**
     * The change button reloads the batch through refreshItems; the all-live button only posts a
     * LoginStateEvent.
     */
    @Override
    public void onItemClick3(View view, int position) {
        if (view.getId() == R.id.tv_change) {
            DogCat.getInstance().trackById(2162);
            refreshItems();
        }
        else if (view.getId() == R.id.ll_all_live) {
            DogCat.getInstance().trackById(2163);
            EventBus.getDefault().post(new LoginStateEvent());
        }
    }

    /**
     * Opens the anchor's page by appending its rid to the recommend URL with device parameters,
     * tagged with markId "10001", which onMessage(WebViewMessageEvent) matches.
     */
    @Override
    public void onItemClick2(RecommendAnchorBean item) {
        DogCat.getInstance().trackById(2169, model -> {
            model.evtname = item.title;
            return model;
        });
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlUtils.appendDeviceParams(HomePageConstants.HomePageUrls.RECOMMEND_URL + item.rid))
                .withString("markId", "10001")
                .withBoolean("shareable", false)
                .navigation();
    }

    /**
     * If notifications are off, the dialog is shown and no booking request is sent. On success the
     * anchor is removed from the adapter; on failure the exception message is shown as a toast.
     */
    @Override
    public void onButtonClick(RecommendAnchorBean item) {
        if (getActivity() == null) {
            return;
        }
        DogCat.getInstance().trackById(2167, model -> {
            model.evtname = item.title;
            return model;
        });
        NotificationManagerCompat manager = NotificationManagerCompat.from(getActivity());
        boolean notificationIsOpen = manager.areNotificationsEnabled();
        if (!notificationIsOpen) {
            new OpenNotificationDialog(getActivity()).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("rid", item.rid);
        map.put("dev", UrlUtils.getAppVersion());
        map.put("client", 1);
        map.put("platform", android.os.Build.BRAND);
        map.put("device", DeviceUtils.getDeviceId2());
        homeViewModel.subscribeRecommend(map).subscribe(new ApiCallback<GeneralResponse>() {
            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                ToastUtils.showNormal(throwable.getMessage());
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse response) {
                ToastUtils.showNormal("预约成功，主播开播时您将会收到提醒");
                adapter.removeAnchor(item);
            }
        });
    }

    /**
     * A banner with a null type is ignored before any monitor or click tracking. "img" banners are
     * tracked but do nothing else.
     */
    @Override
    public void onBannerClick(BannerData bannerBean) {

        if (bannerBean.type == null) {
            return;
        }
        UrlUtils.sendMonitors("click", bannerBean);
        DogCat.getInstance().trackById(2728, model -> {
            model.evtname = bannerBean.title;
            model.imgid = bannerBean.unique_id;
            return model;
        });
        switch (bannerBean.type) {
            case "img":
                break;
            case "ad":
                if (TextUtils.isEmpty(bannerBean.link)) {
                    return;
                }
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", bannerBean.title)
                        .withString("web", bannerBean.link)
                        .withBoolean("shareable", true)
                        .navigation();
                break;
            case "play":
                if (bannerBean.link_object == null) {
                    return;
                }
                if (TextUtils.isEmpty(bannerBean.link_object.uid)) {
                    return;
                }
                // Both uid and category_id are parsed as integers, and a non-numeric value in
                // either one shows the room error toast instead of opening the room.
                try {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(Integer.parseInt(bannerBean.link_object.uid))
                            .setRoomNo(bannerBean.link_object.no)
                            .setCategoryId(Integer.parseInt(bannerBean.link_object.category_id))
                            .openGameLive();
                } catch (NumberFormatException e) {
                    ToastUtils.showNormal("房间信息有误");
                }
                break;
            case "app":
                // Any exception from parsing the link or starting the activity is swallowed, so a
                // link no app can handle does nothing.
                try {
                    Uri uri = Uri.parse(bannerBean.link);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares whole seconds with the value loadList stored. Example: a load at 1000 s and a check
     * at 1299 s gives 299, not yet timed out; at 1300 s it times out.
     */
    private boolean isRefreshTimeout() {
        long curTime = System.currentTimeMillis() / 1000;
        long preTime = PreferenceUtils.getInstance("timeout_refresh").getLong(getTimeoutKey());
        return curTime - preTime >= 300;
    }

    /**
     * The same constant names the preference entry and is compared with KeywordEvent keywords.
     */
    private String getTimeoutKey() {
        return "index_1001_";
    }

    /**
     * Passes the current search hint as the search keyword, or an empty string when there is none.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            DogCat.getInstance().trackById(2148);
            ARouter.getInstance().build("/search/all").withString("keyword", searchText != null && !TextUtils.isEmpty(searchText.getText()) ? searchText.getText().toString() : "").navigation();
        }

    }

    /**
     * Implemented by the host to learn when content first replaces the loading overlay.
     */
    public interface RecommendListener {
        void onContentLoaded();
    }

    /**
     * Used for live-room exposure event 2620; it differs from buildLiveRoomLogType6 only in v7.
     */
    static LogEventModel buildLiveRoomLogType5(LiveRoomInfoBean item, LogEventModel eventModel) {
        eventModel.evtname = String.valueOf(item.uid);
        eventModel.v7 = "5";
        eventModel.v8 = String.valueOf(item.category_id);
        eventModel.listindex = String.valueOf(item.index);
        return eventModel;
    }

    static LogEventModel buildLiveRoomLogType6(LiveRoomInfoBean item, LogEventModel eventModel) {
        eventModel.evtname = String.valueOf(item.uid);
        eventModel.v7 = "6";
        eventModel.v8 = String.valueOf(item.category_id);
        eventModel.listindex = String.valueOf(item.index);
        return eventModel;
    }

    /**
     * The view models are scoped to this fragment. EventBus registration here is undone in
     * onDestroy, so events can arrive before the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        indexViewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        setCacheAble(true);
        EventBus.getDefault().register(this);
    }

}
