/*
 * Builds and maintains a two-column grid of recommended recreation content, loads it once the view
 * exists and the page is visible, and reports item exposures and clicks to DogCat. A full load
 * replaces the items list, then starts a gift-rank request and an anchor request that each splice
 * one row into it. The anchor request, whether it succeeds or fails, then runs ad insertion;
 * load-more appends a page and also runs ad insertion. A scheduled task refreshes gift-rank data
 * while the fragment lives. Pull-to-refresh and the reload button force a full load, and EventBus
 * messages trigger silent reloads.
 */
package com.cydezo.module.homepage.recreation.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecreationRecommendBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.recreation.RecreationViewModel;
import com.cydezo.module.homepage.recreation.adapter.RecreationRecommendAdapter;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.recreation.entity.RecreationRecommendMultipleItem;
import com.cydezo.module.homepage.recreation.builder.RecreationItemBuilder;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.viewholderbinder.ItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.bean.AdsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 娱乐频道--推荐频道
 */
public class RecreationRecommendFragment extends BaseTabFragment implements ItemClickListener,
        UltraVerPagerAdapter.ItemClickListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private RecreationRecommendAdapter adapter;
    /**
     * Rows shown by the adapter, which received this list at construction. Load, load-more, merge
     * and the three insert methods all mutate it in place and then call notifyDataSetChanged.
     */
    private List<RecreationRecommendMultipleItem> items = new ArrayList<>();
    private RecreationViewModel recreationViewModel;
    /**
     * Set at the end of initView and paired with userVisible in tryLoadData. The visibility hint
     * can arrive before or after the view is built, so the first load waits for both.
     */
    private boolean viewReady;
    private boolean userVisible;
    private MultiStateView multiStateView;
    /**
     * Scheduler and task for the periodic gift-rank refresh. Both are null when nothing is
     * scheduled, which startRefreshTimer checks so it never schedules twice.
     */
    private ScheduledThreadPoolManager threadPoolManager;
    private TimerTask refreshTimerTask;
    private HomeViewModel homeViewModel;
    /**
     * 为了避免一次曝光发多次请求进行重复曝光带来的影响，记录已经曝光的id和cate
     */
    private HashSet<String> trackedIds = new HashSet<>();
    /**
     * Stays true until the first recommend request succeeds or fails. While it is true,
     * KeywordEvent messages never trigger a reload.
     */
    private boolean initialLoad = true;
    private RecreationRecommendBean recommendBean;

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_recreation_recommend;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setHeaderTriggerRate(0.4f);
        refreshLayout.setDragRate(0.5f);

        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.recycleView);
        // The overlay shows loading and reload states over the root view. Its reload click
        // broadcasts a ListRefreshEvent and forces a full load with the spinner, but it does not
        // clear trackedIds.
        multiStateView = MultiStateView.attach((ViewGroup) rootView);
        multiStateView.setOnClickReloadListener(() -> {
            EventBus.getDefault().post(new ListRefreshEvent(2));
            loadRecreationRecommend(true);
        });
        adapter = new RecreationRecommendAdapter(getContext(), items);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setBinder(this);
        adapter.setPagerListener(this);
        adapter.setOnItemClickListener(this);
        // Unlike the exposure listeners below, this one does not consult trackedIds. Every
        // callback with non-null data sends an event carrying the slot's posid.
        adapter.setRecommendListener(data -> {
            if (data != null) {
                DogCat.getInstance().trackById(2538, model -> {
                    model.evtname = String.valueOf(data.getPosid());
                    return model;
                });
            }
        });
        // Live-room exposures are de-duplicated by anchor uid. Recommended and other rooms use
        // different event ids and a different v7 value, with the category in v8 and the adapter
        // position in listindex. For example, uid 42 seen at position 3 and later at 7 is reported
        // once, with listindex 3, until the set is cleared.
        adapter.setLiveInfoListener((isRecommend, result, pos) -> {
            String message = "isRecommend=" + isRecommend + ",bean.uid=" + result.uid;
            if (!trackedIds.contains(String.valueOf(result.uid))) {
                trackedIds.add(String.valueOf(result.uid));
                if (isRecommend) {
                    DogCat.getInstance().trackById(2533, model -> {
                        model.evtname = String.valueOf(result.uid);
                        model.v7 = "5";
                        model.v8 = String.valueOf(result.category_id);
                        model.listindex = String.valueOf(pos);
                        return model;
                    });
                } else {
                    DogCat.getInstance().trackById(2606, model -> {
                        model.evtname = String.valueOf(result.uid);
                        model.v7 = "6";
                        model.v8 = String.valueOf(result.category_id);
                        model.listindex = String.valueOf(pos);
                        return model;
                    });
                }
            }
        });

        // Banner exposures are keyed by title. The key is recorded before the TextUtils.isEmpty
        // check, so an untitled banner is marked as seen without any event being sent.
        adapter.setBannerListener(data -> {
            if (data != null && !trackedIds.contains(data.title)) {
                trackedIds.add(data.title);
                if (!TextUtils.isEmpty(data.title)) {
                    DogCat.getInstance().trackById(2529, model -> {
                        model.evtname = data.title;
                        model.imgid = data.unique_id;
                        return model;
                    });
                }
            }
        });

        // Ad exposures are keyed by the ad's rid but reported with its title.
        adapter.setAdsListener(data -> {
            if (!trackedIds.contains(data.rid)) {
                trackedIds.add(data.rid);
                DogCat.getInstance().trackById(2536, model -> {
                    model.evtname = data.title;
                    return model;
                });
            }
        });

        // Only headers whose isRecommend flag is false are tracked, keyed by link and reported
        // with their text.
        adapter.setHeaderListener((isRecommend, data) -> {
            if (!isRecommend) {
                if (!trackedIds.contains(data.link)) {
                    trackedIds.add(data.link);
                    DogCat.getInstance().trackById(2541, model -> {
                        model.evtname = data.text;
                        return model;
                    });
                }
            }
        });

        // Footer exposures are keyed by posid, so each slot is reported at most once until
        // pull-to-refresh clears the set.
        adapter.setFooterListener(data -> {
            if (!trackedIds.contains(String.valueOf(data.getPosid()))) {
                trackedIds.add(String.valueOf(data.getPosid()));
                DogCat.getInstance().trackById(2539, model -> {
                    model.evtname = String.valueOf(data.getPosid());
                    return model;
                });
            }
        });

        // Resets the end-of-list state and starts a full load. It also clears trackedIds so every
        // row can be reported again once the new data arrives.
        refreshLayout.setOnRefreshListener(layout -> {
            EventBus.getDefault().post(new ListRefreshEvent(2));
            recyclerView.setNoMoreData(false);
            loadRecreationRecommend(true);
            trackedIds.clear();
        });

        recyclerView.setOnLoadMoreListener(view -> {
            loadMore();
        });
        // viewReady is set before tryLoadData so an already visible page loads at once. The timer
        // starts whether or not the page is visible.
        viewReady = true;
        tryLoadData();
        startRefreshTimer();
    }

    /**
     * Places each returned ad after a counted number of type 9 or 6 rows, where the ad's
     * getAdsIndex gives that number and 0 means after the first such row. A type 2 row at the
     * chosen slot pushes the ad one row further. A type 10 or 11 row at the slot abandons that ad.
     */
    private void insertAdsIntoItems() {
        if (!StrategyConfig.getInstance().isAdEnabled()) {
            return;
        }
        // Runs only after the base rows exist: it is reached from insertAnchors and loadMore, so
        // ads land relative to whatever rows, including an anchor row, are already in items.
        recreationViewModel.getRecreationAds().subscribe(new ApiCallback<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> recreationRecommendMultipleItems) {
                for (int index = 0; index < recreationRecommendMultipleItems.size(); index++) {
                    // Each returned item must carry an AdsBean with at least one material; only
                    // the first material's placement index is read.
                    AdsBean.MaterialBean ads = ((AdsBean) recreationRecommendMultipleItems.get(index).data).getMaterial().get(0);
                    // Counts type 9 or 6 rows passed so far for this ad and restarts at 0 for each
                    // ad.
                    int addsInRow = 0;//一行
                    for (int i = 0; i < items.size(); i++) {
                        // Worked example: adsIndex 2 and row types [9,5,5,6,5]. At i=0 the count
                        // becomes 1 and at i=3 it becomes 2. At i=4 the count matches, so the code
                        // falls through; row 4 is not type 2 and the count is positive, so the ad
                        // is inserted at 4, right after the second counted row. If the count is
                        // never reached, no ad is inserted.
                        if (ads.getAdsIndex() != 0 && addsInRow != ads.getAdsIndex()) {
                            if (9 == items.get(i).getItemType() || 6 == items.get(i).getItemType()) {
                                addsInRow++;
                            }
                            continue;
                        }

                        // When the row at i is type 2, the ad goes after it, at i+1, instead of
                        // before it.
                        if (items.size() > i && items.get(i).getItemType() == 2) {
                            // A separator at the target slot stops the search for this ad via
                            // break, and the outer loop moves on to the next ad.
                            if (!isSeparatorItem(i + 1)) {
                                items.add(i + 1, recreationRecommendMultipleItems.get(index));
                            } else {
                                break;
                            }
                        } else {
                            if (addsInRow > 0) {
                                if (!isSeparatorItem(i)) {
                                    items.add(i, recreationRecommendMultipleItems.get(index));
                                } else {
                                    break;
                                }
                            } else {
                                // With adsIndex 0 the count stays 0, so rows are skipped until the
                                // first type 9 or 6 row. The ad goes right after it, or after a
                                // type 2 row that follows it. For example, types [5,9,2,5] put the
                                // ad at index 3.
                                if (9 == items.get(i).getItemType()
                                        || 6 == items.get(i).getItemType()) {
                                    if (items.size() > i + 1 && items.get(i + 1).getItemType() == 2) {
                                        if (!isSeparatorItem(i + 2)) {
                                            items.add(i + 2, recreationRecommendMultipleItems.get(index));
                                        } else {
                                            break;
                                        }
                                    } else {
                                        if (!isSeparatorItem(i + 1)) {
                                            items.add(i + 1, recreationRecommendMultipleItems.get(index));
                                        } else {
                                            break;
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }

                        // The inserted row shifts later indices, so the loop must not continue.
                        // After the first ad the inner loop ends and the next ad is tried;
                        // inserting the second ad ends the method.
                        adapter.notifyDataSetChanged();
                        if (index == 0) {
                            break;
                        } else if (index == 1) {
                            return;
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

    /**
     * Fetches the next page from the view model and appends it. It then sets the end-of-list
     * footer from getLeftNum and runs ad insertion over the grown list; ad insertion also runs
     * when the request fails.
     */
    private void loadMore() {
        recreationViewModel.getPastimeItems().subscribe(new ApiCallback<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> recreationRecommendMultipleItems) {
                // Re-arms the recycler's load-more trigger before the new rows are added.
                recyclerView.enableLoadMore();
                items.addAll(recreationRecommendMultipleItems);
                adapter.notifyDataSetChanged();
                // A getLeftNum of 0 marks the list complete: the recycler stops asking for more
                // and a no-more-data footer is shown. Any other value removes all footers.
                if (recreationViewModel.getLeftNum() == 0) {
                    recyclerView.setNoMoreData(true);
                    adapter.addNoMoreDataFooter(getContext());
                } else {
                    adapter.removeAllFooterView();
                }
                insertAdsIntoItems();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.e(e);
                refreshLayout.finishLoadMore();
                insertAdsIntoItems();
            }
        });
    }

    private void insertGiftRank() {
        recreationViewModel.getGiftRank().subscribe(new ApiCallback<GeneralResponse<List<GiftRankBean>>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<List<GiftRankBean>> rankBeanList) {
                // The rank row (type 3) goes right after the first type 1 row. With no type 1 row,
                // or null data, nothing is inserted. The loop breaks at once because the insertion
                // shifts every later index.
                for (int i = 0; i < items.size(); i++) {
                    RecreationRecommendMultipleItem multipleItem = items.get(i);
                    if (1 == multipleItem.type && rankBeanList.data != null) {
                        items.add(i + 1, new RecreationRecommendMultipleItem(3, rankBeanList.data));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    private void insertAnchors() {
        recreationViewModel.getRecommendAnchors("10003").subscribe(new ApiCallback<GeneralResponse<List<RecommendAnchorBean>>>() {
            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                insertAdsIntoItems();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<List<RecommendAnchorBean>> anchorBeans) {
                // The anchor row (type 2) goes after the first type 9 row, and only when the list
                // is non-empty. Ad insertion follows either way; because ads step past a type 2
                // row, they land after the anchor row when it is present.
                for (int i = 0; i < items.size(); i++) {
                    RecreationRecommendMultipleItem multipleItem = items.get(i);
                    boolean show = 9 == multipleItem.type && anchorBeans.data != null && anchorBeans.data.size() > 0;
                    if (show) {
                        items.add(i + 1, new RecreationRecommendMultipleItem(2, anchorBeans.data));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                insertAdsIntoItems();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to this fragment. The EventBus registration here is undone
        // in onDestroy, so both @Subscribe handlers stay active for the fragment's whole lifetime.
        recreationViewModel = ViewModelProviders.of(this).get(RecreationViewModel.class);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        EventBus.getDefault().register(this);
    }

    /**
     * 开启定时刷新任务
     */
    private void startRefreshTimer() {
        // Requiring both references to be null keeps a single schedule. The first run comes after
        // 10 seconds, then every 50 seconds on one pool thread.
        if (threadPoolManager == null && refreshTimerTask == null) {
            threadPoolManager = new ScheduledThreadPoolManager(1);
            //定时刷新人气数据
            refreshTimerTask = new RefreshTimerTask(this);
            threadPoolManager.scheduleAtFixedRate(refreshTimerTask, 10, 50, TimeUnit.SECONDS);
        }
    }

    /**
     * 关闭定时刷新任务
     */
    private void stopRefreshTimer() {
        // Shuts the pool down and nulls both references, so a later startRefreshTimer can schedule
        // again.
        if (threadPoolManager != null) {
            threadPoolManager.shutdown();
            threadPoolManager = null;
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    private void changeRecommend() {
        recreationViewModel.nextRecommendPage().subscribe(new ApiCallback<List<RecreationRecommendMultipleItem>>() {
            @Override
            public void onSuccess(@NonNull List<RecreationRecommendMultipleItem> items2) {
                // RecreationItemBuilder.mergeItems folds the next recommend page into items in
                // place, and the adapter is then refreshed.
                RecreationItemBuilder.mergeItems(items, items2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.e(e);
            }
        });
    }

    /**
     * showLoading picks the full-page spinner, used for the first load, reload and
     * pull-to-refresh. False gives a silent reload, used for WebView and keyword messages.
     */
    private void loadRecreationRecommend(boolean showLoading) {
        //保存本次请求时间
        PreferenceUtils.getInstance("timeout_refresh").putLong(getPastimeKey(), System.currentTimeMillis() / 1000);
        // The seconds value saved just above is what isRefreshTimeout measures from. The
        // five-minute window therefore starts when a request is sent, not when it succeeds.
        recreationViewModel.getRecommend()
                .subscribe(new ApiCallback<GeneralResponse<Recommend>>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                        if (showLoading) {
                            multiStateView.setShowLoading(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after the request finishes. It closes the pull-to-refresh header,
                        // resets the layout's no-more-data state and hides the loading overlay.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);
                        multiStateView.showContent();
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Recommend> recommendGeneralResponse) {
                        initialLoad = false;
                        Recommend recommendBean = recommendGeneralResponse.data;
                        // A null body or an empty built list leaves the current rows on screen.
                        // Only a non-empty list replaces them, and then the gift-rank and anchor
                        // rows are requested to be spliced in.
                        if (recommendBean != null) {
                            List<RecreationRecommendMultipleItem> items2 = RecreationItemBuilder.buildRecommendItems(recommendBean);
                            if (items2 != null && items2.size() > 0) {
                                items.clear();
                                items.addAll(items2);
                                adapter.notifyDataSetChanged();
                                insertGiftRank();
                                insertAnchors();
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ErrorReporter.getInstance().logWithThrowable(9036, "", "RecreationRecommendFragment $ loadRecreationRecommend()", e);
                        // Clearing initialLoad here as well lets keyword reloads retry after a
                        // failed first load, and the overlay switches to its reload state.
                        initialLoad = false;
                        refreshLayout.finishRefresh();
                        multiStateView.setShowReload(true);
                    }
                });
    }

    /**
     * Returns true only when index i exists and that row's type is 10 or 11. An index equal to the
     * size returns false, so an ad may still be appended at the end.
     */
    private boolean isSeparatorItem(int i) {
        return items.size() > i && (items.get(i).getItemType() == 10
                || items.get(i).getItemType() == 11);
    }

    private void tryLoadData() {
        // While the list is empty, for example after a failed load, each visibility change
        // retries. Once rows exist, visibility changes do nothing.
        if (viewReady && userVisible && ListUtils.isEmpty(items)) {
            loadRecreationRecommend(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps the scheduled task from issuing gift-rank requests after
        // destruction.
        stopRefreshTimer();
        if (multiStateView != null) {
            multiStateView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Types 5, 8 and 7 open a live room and type 6 opens a category page; other types are
        // ignored. position is used directly as an index into items.
        RecreationRecommendMultipleItem multipleItem = items.get(position);
        BaseTypeItem item = multipleItem;
        final int type = item.type;
        if (5 == type || 8 == type || 7 == type) {
            final LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;
            // need_category_name chooses between two click event ids, both carrying the room's
            // uid.
            if (bean.need_category_name) {
                DogCat.getInstance().trackById(2532, model -> {
                    model.evtname = String.valueOf(bean.uid);
                    return model;
                });
            } else {
                DogCat.getInstance().trackById(2605, model -> {
                    model.evtname = String.valueOf(bean.uid);
                    return model;
                });
            }
            // Player types 2 and 4 go to a transit route that needs only the first source. Other
            // rooms go through LiveRoomJump, which reads both the first and second entries of
            // getLineEncryptSrc.
            if (bean.playerType == 2 || bean.playerType == 4) {
                ARouter.getInstance().build("/awesome/transit")
                        .withString("play_url", bean.getLineEncryptSrc()[0]).withString("roomId", bean.uid + "")
                        .navigation();
            } else {
                DiamondShortageDialog.LiveRoomJump liveRoomJump = new DiamondShortageDialog.LiveRoomJump();
                liveRoomJump.setAnchorUid(bean.uid).setRoomNo(bean.no).setCategoryId(bean.category_id)
                        .setPlayUrl(bean.getLineEncryptSrc()[0]).setEncryptUrl(bean.getLineEncryptSrc()[1])
                        .openGameLive();
            }
        } else if (6 == type) {
            // The category page gets the header's name, slug and id, with type fixed at "3".
            DogCat.getInstance().trackById(2607);
            final ItemLiveInfoHeader data = (ItemLiveInfoHeader) item.data;
            ARouter.getInstance().build("/homepage/recreation/concrete")
                    .withString("title", data.name)
                    .withString("slug", data.slug)
                    .withString("type", "3")
                    .withString("cateId", data.id + "")
                    .navigation();

        }
    }

    /**
     * 接受WebView的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WebViewMessageEvent webMessageEvent) {
        // Only messages whose markId is "10003" trigger a silent reload. onItemClick2 attaches
        // that same value to the web page it opens.
        if (webMessageEvent != null) {
            if ("10003".equals(webMessageEvent.markId)) {
                loadRecreationRecommend(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // Banner autoplay runs between onStart and onStop. The null checks let this run before
            // any banner row has been bound.
            if (adapter.getBannerBinder() != null && adapter.getBannerBinder().getBanner() != null) {
                adapter.getBannerBinder().getBanner().startAutoPlay();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            if (adapter.getBannerBinder() != null && adapter.getBannerBinder().getBanner() != null) {
                adapter.getBannerBinder().getBanner().stopAutoPlay();
            }
        }
    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility and retries the first load, which needs both this flag and viewReady.
        userVisible = isVisibleToUser;
        tryLoadData();
    }

    /**
     * 页面需要被动刷新的时候接受消息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        // Reacts only to this page's key. It reloads silently once the first load has finished and
        // at least five minutes have passed since the last request was sent.
        if (getPastimeKey().equals(event.keyword)) {
            if (!initialLoad && isRefreshTimeout()) {
                loadRecreationRecommend(false);
            }
        }
    }

    /**
     * 预约主播开播提醒
     */
    @Override
    public void onButtonClick(RecommendAnchorBean bean) {
        DogCat.getInstance().trackById(2537, model -> {
            model.evtname = bean.title;
            return model;
        });
        // Without notification permission, only the dialog is shown and no subscription is sent,
        // so the user has to tap again after enabling notifications.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            new OpenNotificationDialog(getActivity()).show();
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("", bean.rid);
            param.put("dev", UrlUtils.getAppVersion());
            param.put("client", 1);
            param.put("platform", android.os.Build.BRAND);
            param.put("device", DeviceUtils.getDeviceInfo());
            // On success the anchor is removed from the adapter so it cannot be subscribed twice
            // from this list. On failure the exception message is shown as a toast.
            homeViewModel.subscribeRecommend(param)
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            ToastUtils.showNormal(e.getMessage());
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse generalResponse) {
                            ToastUtils.showNormal("预约成功，主播开播时您将会收到提醒");
                            adapter.removeAnchor(bean);
                        }
                    });
        }
    }

    @Override
    public void onItemClick3(View view, int position) {
        // Only the tv_change view in this row acts; other views in it are ignored.
        if (view.getId() == R.id.tv_change) {
            DogCat.getInstance().trackById(2534);
            changeRecommend();
        }
    }

    @Override
    public void onItemClick2(RecommendAnchorBean data) {
        DogCat.getInstance().trackById(2535, model -> {
            model.evtname = data.title;
            return model;
        });
        // The page URL is RECOMMEND_URL followed by the anchor's rid, with device parameters
        // appended. It carries markId "10003", the value the WebViewMessageEvent handler reloads
        // on.
        String url = HomePageConstants.HomePageUrls.RECOMMEND_URL + data.rid;
        ARouter.getInstance().build("").withString("web", UrlUtils.appendDeviceParams(url))
                .withString("markId", "10003")
                .withBoolean("shareable", false)
                .navigation();
    }

    private boolean isRefreshTimeout() {
        // Both values are in seconds. For example, saved 1000 and now 1299 gives 299, so false; at
        // 1300 the difference is 300, so true.
        long t = System.currentTimeMillis() / 1000;
        long pt = PreferenceUtils.getInstance("timeout_refresh").getLong(getPastimeKey());
        // 5分钟刷新
        return (t - pt) >= 5 * 60;
    }

    private String getPastimeKey() {
        // This one constant serves both as the preference key for the request timestamp and as the
        // keyword KeywordEvent must match.
        return "pastime_1001_";
    }

    /**
     * Runs on the scheduler's thread and holds the fragment weakly, skipping a run once the
     * fragment has been collected. Otherwise it fetches gift-rank data and hands any non-null list
     * to adapter.updateGiftRank.
     */
    private class RefreshTimerTask extends TimerTask {
        private WeakReference<RecreationRecommendFragment> fragmentRef;

        RefreshTimerTask(RecreationRecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            //定时刷新人气数据
            recreationViewModel.getGiftRank()
                    .subscribe(new ApiCallback<GeneralResponse<List<GiftRankBean>>>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<List<GiftRankBean>> rankBeanList) {
                            if (rankBeanList.data != null) {
                                Logger.d("", (Object) ("" + System.currentTimeMillis()));
                                if (adapter != null) {
                                    adapter.updateGiftRank(rankBeanList.data);
                                }
                            }
                        }
                    });
        }
    }
}
