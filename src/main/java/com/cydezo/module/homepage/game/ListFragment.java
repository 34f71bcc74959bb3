/*
 * Drives the recommend tab of the game channel: a pull-to-refresh list of feed, category, anchor,
 * banner and ad rows. The first fetch waits until initView has run and the fragment is visible;
 * requestRecommend then records a timestamp and loads the feed. Pull-to-refresh and the reload
 * button use refreshFeed instead. Every successful load goes through bindItems, which builds the
 * adapter and its listeners on the first call, then starts the anchor and ad requests that splice
 * rows into the adapter afterwards. EventBus events, subscribed from onCreate to onDestroy,
 * trigger silent reloads, and seenKeys deduplicates impression tracking across all listeners.
 */
package com.cydezo.module.homepage.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz_webview.event.WebViewEvent;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.CategoryNavigator;
import com.cydezo.module.homepage.entity.ItemInfo;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.RefreshCateEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.game.adapter.ListAdapter;
import com.cydezo.module.homepage.game.viewholder.CategoryViewHolder;
import com.cydezo.module.homepage.game.viewholder.FeedViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.bean.AdsBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 游戏频道 - 推荐Tab
 */
public class ListFragment extends BaseTabFragment {
    public static final String ARG_TAB = "arg_tab";

    String TAG = "ListFragment";

    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private MultiStateView stateView;

    /**
     * viewReady and userVisible must both be true before tryLoadData fetches. viewReady is set at
     * the end of initView, and userVisible follows setUserVisibleHint.
     */
    private boolean viewReady;
    private boolean userVisible;
    /**
     * Passed to CategoryNavigator when the "更多" category entry is tapped.
     */
    private String tabId;
    /**
     * Holds a copy of the last bound list. bindItems and pull-to-refresh clear it, and the adapter
     * is handed the incoming list rather than this copy.
     */
    private List<ItemInfo> items = new ArrayList<>();
    /**
     * Each impression listener and CategoryListener checks and adds keys here, so every event
     * fires once per key until pull-to-refresh clears the set. Keys from all sources share one
     * set: uids, rids, titles, links, ad posids and category id lists. A string equal across two
     * sources therefore suppresses the second event.
     */
    HashSet<String> seenKeys = new HashSet<>();

    private final String pageKey = "Android::livestream.example/game#lvl1=推荐&lvl2=";

    /**
     * Package-visible because RecommendClickListener sends anchor reservations through it.
     */
    HomeViewModel homeViewModel;
    private GameViewModel gameViewModel;
    /**
     * Null until the first bindItems call. ReserveCallback reaches it to remove a reserved anchor.
     */
    ListAdapter adapter;

    /**
     * Called before the reload button and pull-to-refresh start their requests.
     */
    private RefreshListener refreshListener;

    /**
     * Stays true until the first requestRecommend call has finished, whether it succeeded or
     * failed. While true, KeywordEvent is ignored.
     */
    private boolean initialLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_home_list;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresher);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setHeaderTriggerRate(0.4F);
        refreshLayout.setDragRate(0.5F);

        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.list);
        stateView = MultiStateView.wrap((ViewGroup) findViewById(R.id.layout_content));
        // The reload button shows the loading state (true), whereas pull-to-refresh passes false
        // because the refresh header already shows progress.
        stateView.setOnClickReloadListener(() -> {
            if (null != refreshListener) refreshListener.onRefresh();
            loadItems(true);
        });
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) refreshLayout -> {
            if (null != refreshListener) refreshListener.onRefresh();
            loadItems(false);
            // Clearing seenKeys lets every impression be reported again for the refreshed content.
            items.clear();
            seenKeys.clear();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Set before tryLoadData so that the call can proceed when the fragment is already
        // visible.
        viewReady = true;

        tryLoadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ViewModels are scoped to this fragment, so they live until the fragment is
        // destroyed.
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // The subscribers below receive events from here until onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewEvent event) {
        if (null == event) return;
        // "10002" is the markId RecommendClickListener attaches when it opens the recommend web
        // page, and also the id passed to loadAnchors. This reload passes false, so it runs
        // without the loading view.
        if ("10002".equals(event.markId)) {
            requestRecommend(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is created lazily in bindItems, so pause and resume must tolerate null.
        if (adapter != null) adapter.pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCate(RefreshCateEvent event) {
        // Only events with isRecommend false rebind the list here. A failure switches the state
        // view to its reload prompt.
        if (!event.isRecommend) {
            gameViewModel.refreshFeed()
                    .subscribe(new ApiCallback<List<ItemInfo>>() {
                        @Override
                        public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                            bindItems(itemInfos);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            stateView.setShowReload(true);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.resume();
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void tryLoadData() {
        // Once the adapter has rows, later visibility changes do not fetch again.
        if (adapter != null && adapter.getItemCount() > 0) return;
        // setUserVisibleHint can arrive before onCreate or initView, so each of the three must be
        // ready before requesting.
        if (!viewReady || !userVisible || gameViewModel == null) return; // 延迟加载

        requestRecommend(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryLoadData();
    }

    public HashSet<String> getSeenKeys() {
        return seenKeys;
    }

    /**
     * The same key names the prefs entry and is matched against KeywordEvent.keyword.
     */
    private String getRefreshKey() {
        return "game_1001_";
    }

    /**
     * Timestamps are in seconds. With a stored value of 1000, a current time of 1299 gives 299,
     * which is not expired; at 1300 the difference reaches 300 and a refresh is allowed.
     */
    private boolean isRefreshExpired() {
        long currentTimestamp = System.currentTimeMillis() / 1000;
        long prev = PreferenceUtils.getInstance("timeout_refresh").getLong(getRefreshKey());
        return currentTimestamp - prev >= 300L;
    }

    private void requestRecommend(boolean showLoading) {
        // 存储当前时间戳
        long currentTimestamp = System.currentTimeMillis() / 1000;
        // The timestamp is stored before the request starts, so the 300-second window runs from
        // the attempt, whether it succeeds or fails.
        PreferenceUtils.getInstance("timeout_refresh").putLong3(getRefreshKey(), currentTimestamp);

        // Used for the first load and the event-driven reloads; pull-to-refresh and the reload
        // button use refreshFeed instead.
        gameViewModel.loadFeed()
                .subscribe(new ApiCallback<List<ItemInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                        // initialLoad is cleared on success and on failure, so later
                        // KeywordEvents can reload either way.
                        initialLoad = false;
                        bindItems(itemInfos);
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // Only the first load shows the loading view; silent reloads keep the
                        // current content on screen.
                        if (showLoading) stateView.setShowLoading(true);
                    }

                    @Override
                    public void onComplete() {
                        stateView.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorReporter.getInstance().logWithThrowable(Log.ERROR, "ListFragment $ start()",
                                "游戏推荐页列表异常", e);

                        initialLoad = false;
                        // Both outcomes clear initialLoad, so KeywordEvent can trigger a reload
                        // after a failure too.
                        stateView.setShowReload(true);
                    }
                });
    }

    public ListFragment setTabId(String tabId) {
        this.tabId = tabId;
        return this;
    }

    /**
     * Fetches through refreshFeed. showLoading is true for the reload button and false for
     * pull-to-refresh.
     */
    private void loadItems(boolean showLoading) {
        gameViewModel.refreshFeed()
                .subscribe(new ApiCallback<List<ItemInfo>>() {
                    @Override
                    public void onSuccess(@NonNull List<ItemInfo> itemInfos) {
                        bindItems(itemInfos);

                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        if (showLoading) stateView.setShowLoading(true);
                    }

                    @Override
                    public void onComplete() {
                        // finishRefresh is called in both onComplete and onFail, so the header
                        // stops whichever way the request ends.
                        refreshLayout.finishRefresh();
                        stateView.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        refreshLayout.finishRefresh();
                        stateView.setShowReload(true);
                    }
                });
    }

    // 广告数据合并
    private void insertAds() {

        // Ads are merged only when StrategyConfig enables them.
        if (!StrategyConfig.getInstance().isAdEnabled()) {
            return;
        }

        gameViewModel.loadAds().subscribe(new ApiCallback<List<ItemInfo>>() {
            @Override
            public void onSuccess(@NonNull List<ItemInfo> itemInfos) {

                // For each ad, the first material's adsIndex picks its slot. With 0, the match
                // happens at row 0. Otherwise, type-3 rows are counted until the count equals
                // adsIndex. Example: adsIndex 2 with row types 6,3,1,3,1 counts at rows 1 and 3
                // and matches at row 4. That row is not type 4 and the count is not 0, so the ad
                // goes in at position 4.
                for (int i = 0; i < itemInfos.size(); i++) {
                    AdsBean adsBean = (AdsBean) itemInfos.get(i).data;
                    AdsBean.MaterialBean materialBean = adsBean.getMaterial().get(0);
                    int index = 0;
                    for (int k = 0; k < adapter.dataList.size(); k++) {
                        if (materialBean.getAdsIndex() == 0 || index == materialBean.getAdsIndex()) {
                            // A matched type-4 row (the anchor row) gets the ad right after it.
                            // With a count of 0, position 4 is used when row 4 is type 4,
                            // otherwise position 3.
                            if (adapter.dataList.size() > k && adapter.dataList.get(k).getItemType() == 4) {
                                adapter.dataList.add(k + 1, itemInfos.get(i));
                            } else if (index == 0) {
                                if (adapter.dataList.size() > 4 && adapter.dataList.get(4).getItemType() == 4) {
                                    adapter.dataList.add(4, itemInfos.get(i));
                                } else {
                                    adapter.dataList.add(3, itemInfos.get(i));
                                }
                            } else {
                                adapter.dataList.add(k, itemInfos.get(i));
                            }
                            adapter.notifyDataSetChanged();
                            // Once the ad at i == 1 is placed, the method returns. Other ads stop
                            // scanning after their single insertion, since the list was changed
                            // underneath the loop.
                            if (i == 1) {
                                return;
                            }
                            break;
                        } else {
                            if (adapter.dataList.get(k).getItemType() == 3) {
                                index++;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }
        });
    }

    private void bindItems(List<ItemInfo> items) {
        // The type-6 item is appended to the end of the incoming list itself, not a copy, before
        // that list is copied into this.items.
        this.items.clear();
        items.add(new ItemInfo(6));
        this.items.addAll(items);

        // The first bind creates the adapter and wires every listener once; later binds only swap
        // the data.
        if (null == adapter) {

            adapter = new ListAdapter(items, new RecommendClickListener(this));
            adapter.setOnMoreClickListener((view, categoryBean) -> {
                // The "more" button routes with categoryBean.id as cateId, while category taps
                // further down use cateId.
                DogCat.getInstance().trackById(2604);
                ARouter.getInstance().build("/homepage/recreation/concrete")
                        .withString("title", categoryBean.name)
                        .withString("slug", categoryBean.slug)
                        .withString("type", "2")
                        .withString("cateId", categoryBean.id + "")
                        .navigation();
            });
            adapter.setOnBannerClickListener(data -> {
                DogCat.getInstance().trackById(1888, model -> {
                    model.evtname = data.title;
                    model.imgid = data.unique_id;
                    return model;
                });
                // Banner types: "img" does nothing beyond tracking, "ad" opens the web page when a
                // link exists, "play" enters the live room, and "app" opens the link with
                // ACTION_VIEW.
                switch (data.type) {
                    case "img":

                        break;

                    case "ad":
                        if (!TextUtils.isEmpty(data.link))
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", data.title)
                                    .withString("web", data.link)
                                    .withBoolean("shareable", true)
                                    .navigation();
                        break;

                    case "play":
                        // return here exits only the listener, so a missing link_object or uid
                        // drops the tap silently.
                        if (data.link_object == null) return;
                        if (TextUtils.isEmpty(data.link_object.uid)) return;

                        // Integer.parseInt throws NumberFormatException for a non-numeric or null
                        // uid or category_id, which shows the toast instead of opening the room.
                        try {
                            new DiamondShortageDialog.LiveRoomJump()
                                    .setAnchorUid(Integer.parseInt(data.link_object.uid))
                                    .setRoomNo(data.link_object.no)
                                    .setCategoryId(Integer.parseInt(data.link_object.category_id))
                                    .openGameLive();
                        } catch (NumberFormatException e) {
                            ToastUtil.show("房间信息有误");
                        }
                        break;

                    case "app":
                        try {
                            Uri uri = Uri.parse(data.link);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception ignored) {

                        }
                        break;

                    default:
                        break;
                }
            });
            adapter.setOnCategoryClickListener((CategoryViewHolder.OnCategoryClickListener) data -> {
                // id -1 marks the "更多" entry, which opens the category navigator for tabId. Every
                // other entry opens its concrete category page.
                if (data.id == -1 /* 更多 */) {
                    DogCat.getInstance().trackById(1892);
                    CategoryNavigator.open(getContext(), false, tabId);
                } else {
                    DogCat.getInstance().trackById(1890, model -> {
                        model.evtname = data.name;
                        return model;
                    });
                    ARouter.getInstance().build("/homepage/recreation/concrete")
                            .withString("title", data.name)
                            .withString("slug", data.slug)
                            .withString("type", "2")
                            .withString("cateId", data.cateId + "")
                            .navigation();
                }
            });
            adapter.setOnRoomClickListener((FeedViewHolder.OnRoomClickListener) data -> {
                DogCat.getInstance().trackById(2602, model -> {
                    model.evtname = String.valueOf(data.uid);
                    return model;
                });
                new DiamondShortageDialog.LiveRoomJump()
                        .setAnchorUid(data.uid).setRoomNo(data.no)
                        .setCategoryId(data.category_id).openGameLive();
            });
            adapter.setOnAdClickListener(data -> {
                if (data != null) {
                    DogCat.getInstance().trackById(1896, model -> {
                        model.evtname = String.valueOf(data.getPosid());
                        return model;
                    });
                }
            });
            adapter.setOnAnchorListener(data -> {
                // Anchor impressions are deduplicated by rid.
                if (!seenKeys.contains(data.rid)) {
                    seenKeys.add(data.rid);
                    DogCat.getInstance().trackById(1894, model -> {
                        model.evtname = data.title;
                        return model;
                    });
                }
            });
            adapter.setTextLinkListener((v, data) -> {
                // Text-link impressions are keyed by String.valueOf(link), so a null link becomes
                // the key "null".
                if (data != null && !seenKeys.contains(String.valueOf(data.link))) {
                    seenKeys.add(String.valueOf(data.link));
                    DogCat.getInstance().trackById(1899, model -> {
                        model.evtname = data.text;
                        return model;
                    });
                }
            });
            adapter.setOnModuleListener(data -> {
                // Module impressions are keyed by title alone.
                if (!seenKeys.contains(data.title)) {
                    seenKeys.add(data.title);
                    DogCat.getInstance().trackById(1889, model -> {
                        model.evtname = data.title;
                        model.imgid = data.unique_id;
                        return model;
                    });
                }
            });
            // CategoryListener reaches seenKeys through this fragment reference, so it follows
            // setSeenKeys replacements.
            adapter.setCategoryListener(new CategoryListener(this));
            adapter.setFeedItemListener((v, feedBean, listPos) -> {
                // Feed impressions are keyed by uid; listPos is reported as listindex.
                if (seenKeys.contains(String.valueOf(feedBean.uid))) return;

                seenKeys.add(String.valueOf(feedBean.uid));
                DogCat.getInstance().trackById(2603, model -> {
                    model.evtname = String.valueOf(feedBean.uid);
                    model.v7 = "6";
                    model.v8 = String.valueOf(feedBean.category_id);
                    model.listindex = String.valueOf(listPos);
                    return model;
                });
            });
            adapter.setAdBindListener(data -> {
                if (data != null) {
                    // Ad impressions are keyed by posid, separately from ad clicks, which are
                    // tracked every time.
                    if (!seenKeys.contains(String.valueOf(data.getPosid())))   //埋点去重
                    {
                        seenKeys.add(String.valueOf(data.getPosid()));
                        DogCat.getInstance().trackById(1897, model -> {
                            model.evtname = String.valueOf(data.getPosid());
                            return model;
                        });
                    }
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            // setData receives the incoming list, including the appended type-6 item.
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
        // Both requests finish later and insert into the adapter's data. insertAds looks for the
        // type-4 row, so where ads land depends on whether the anchor row arrived first.
        loadRecommendAnchors();
        insertAds();
    }

    /**
     * 加载推荐主播列表
     */
    private void loadRecommendAnchors() {
        gameViewModel.loadAnchors("10002")
                .subscribe(new ApiCallback<List<RecommendAnchorBean>>() {
                    @Override
                    public void onSuccess(@NonNull List<RecommendAnchorBean> recommendAnchorBeans) {
                        // An empty result adds nothing; a non-empty one becomes a single type-4
                        // row at position 3.
                        if (recommendAnchorBeans.size() > 0) {
                            ItemInfo<List<RecommendAnchorBean>> recommendAnchorBeanItem =
                                    new ItemInfo<>(4, recommendAnchorBeans);
                            adapter.addData(3, recommendAnchorBeanItem);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        // A reload needs three things: the keyword equals "game_1001_", the first requestRecommend
        // has finished, and at least 300 seconds have passed since the last request.
        if (getRefreshKey().equals(event.keyword) && !initialLoad && isRefreshExpired()) { // 满足刷新条件
            requestRecommend(false);
        }
    }

    public ListFragment setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    /**
     * Takes no arguments; the tab id and refresh listener are set through the chained setters,
     * which return this.
     */
    public static ListFragment newInstance() {
        return new ListFragment();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Replaces the set by reference, so the listeners and CategoryListener use the new set from
     * their next check.
     */
    public void setSeenKeys(HashSet<String> seenKeys) {
        this.seenKeys = seenKeys;
    }
}
