/*
 * Shows one top-level home tab (the code branches on "index", "game" and "pastime") as a
 * two-column feed grid loaded through HomeViewModel, with pull-to-refresh, a search bar and an
 * optional row of second-level category tabs. Loading waits until both the view exists and the
 * page is visible, because onViewCreated and setUserVisibleHint each call tryLoadData. Every load
 * stores its start time in the "timeout_refresh" preferences under buildTimeoutKey, so a matching
 * KeywordEvent reloads only after five minutes. The collapsed flag records whether the full
 * category grid is open; expandSecondLevel plays four animators forward and collapseSecondLevel
 * reverses them, and back presses and hiding the page both check that flag.
 */
package com.cydezo.module.homepage.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.HomeViewModel;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.FirstLevelAdapter;
import com.cydezo.module.homepage.adapter.SecondLevelTabAdapter;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.CateBanner;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.TitleEvent;
import com.cydezo.module.homepage.index.scroll.ItemRecommendMapper;
import com.cydezo.module.homepage.index.scroll.ToolbarHider;
import com.cydezo.module.homepage.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BackPressListener;

public class FirstLevelFragment extends BaseTabFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BackPressListener {
    private RecyclerView liveRoomList;    // 直播间列表
    private SmartRefreshLayout refreshLayout;   // 刷新控件
    private FrameLayout searchParent;
    private LinearLayout searchLayout;   // 搜索栏
    private TextView searchText;        // 搜索栏上的文字
    /**
     * Attached in initView to the feed list and the search bar parent; scrollToTop calls show() on
     * it to bring the bar back.
     */
    private ToolbarHider exposureHelper;   // 搜索栏隐藏显示
    private RelativeLayout topContainer;
    private RecyclerView secondLevelTabList;   // 二级导航默认列表
    RecyclerView secondLevelTabFullList;   // 二级导航完整列表
    private RelativeLayout secondLevelTabContainer; // 二级导航容器
    private ImageView arrowIcon;    // 二级导航的箭头
    View cover;   // 二级导航容器遮蔽
    private MultiStateView stateView;   // 状态图

    private String tab; //一级导航标识，包括 index，game 和 pastime
    private TabBean tabBean;   // 二级导航数据
    private FirstLevelAdapter adapter;
    private ObjectAnimator arrowRotateAnimator; // 箭头的动画
    private ObjectAnimator coverAlphaAnimator;   // 浮层的动画
    private ObjectAnimator tabAlphaAnimator;  // 默认列表的动画
    private ObjectAnimator tabTranslateAnimator; // 完整列表的动画
    private HomeViewModel viewModel;
    /**
     * viewCreated and userVisible are both needed by tryLoadData, since the view and the
     * visibility hint can arrive in either order.
     */
    private boolean viewCreated;
    private boolean userVisible;
    /**
     * Column count for both second-level grids, also used to compute how many rows the full grid
     * needs for its slide-in distance.
     */
    private final int fullGridSpan = 4;
    /**
     * Number of categories shown in the collapsed row; only when cateList is longer than this are
     * the arrow and the animators set up.
     */
    private final int collapsedTabCount = 4;

    /**
     * Keys already reported: banner titles, header link URLs and "first_level_" plus a room uid.
     * Pull-to-refresh clears the set, so each key is reported at most once per refresh cycle.
     */
    private HashSet<String> clickedKeys = new HashSet<>();

    /**
     * Passed to FirstLevelAdapter and refilled in place by onSuccess rather than replaced; the
     * click handler indexes it directly with the adapter position.
     */
    private List<ItemRecommend> feedItems = new ArrayList<>();

    boolean collapsed = true;  // 二级导航收起
    /**
     * True until the first request finishes, whether it succeeds or fails; while true, onMessage
     * ignores KeywordEvent reloads.
     */
    private boolean initialLoadPending = true;

    /**
     * Stores tabBean under "title" and tab under "tab"; initView reads both back from the
     * arguments.
     */
    public static FirstLevelFragment newInstance(String tab, TabBean tabBean) {
        FirstLevelFragment instance = new FirstLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("title", tabBean);
        bundle.putString("tab", tab);
        instance.setArguments(bundle);
        return instance;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // Paired with the unregister in onDestroyView; both subscriber methods below depend on
        // this registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the preference key from tab, cateType and tabId, e.g. tab "game", cateType 3, tabId 7
     * gives "game_3_7". The same key stamps loads, is read by isRefreshTimeout and is compared
     * with KeywordEvent.keyword.
     */
    private String buildTimeoutKey() {
        if (tabBean != null) {
            return String.format(Locale.getDefault(), "%s_%d_%s", tab, tabBean.cateType, tabBean.tabId);
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the page became visible before its view existed.
        tryLoadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_first_level;
    }

    @Override
    @SuppressLint("ObjectAnimatorBinding")
    protected void initView() {
        liveRoomList = findViewById(R.id.rv_live_room);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new QMHeader(getContext()));
        refreshLayout.setHeaderTriggerRate(0.4f);
        refreshLayout.setDragRate(0.5f);
        searchParent = findViewById(R.id.fl_search_parent);
        searchLayout = findViewById(R.id.ll_search);
        searchText = findViewById(R.id.tv_search);
        searchLayout.setOnClickListener(this);

        exposureHelper = new ToolbarHider();
        exposureHelper.attach(liveRoomList, searchParent);

        topContainer = findViewById(R.id.recycler_view_top);
        secondLevelTabList = findViewById(R.id.rv_second_level_tab);
        secondLevelTabContainer = findViewById(R.id.rl_second_level_tab);
        secondLevelTabFullList = findViewById(R.id.rv_second_level_tab_full);
        arrowIcon = findViewById(R.id.iv_arrow);
        cover = findViewById(R.id.cover);
        // The reload button retries with the loading overlay shown.
        stateView = MultiStateView.attach((ViewGroup) rootView);
        stateView.setOnClickReloadListener(() -> loadGroup(true));
        // A pull-to-refresh passes false because the refresh header already shows progress; it
        // also resets the reporting deduplication.
        refreshLayout.setOnRefreshListener(layout -> {
            loadGroup(false);
            clickedKeys.clear();
        });

        adapter = new FirstLevelAdapter(getContext(), feedItems);
        // Runs before tab is read from the arguments further down, so it uses whatever setTab
        // stored; onSuccess sets the tag again after each load.
        adapter.setPageTag(tab);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Collapses the category grid first, so opening any item also closes an expanded grid.
            collapseSecondLevel();

            BaseTypeItem item = feedItems.get(position);
            int realViewType = item.type;
            // Types 0, 1 and 2 carry a LiveRoomInfoBean and open a room; type 6 carries an
            // ItemLiveInfoHeader and opens its category; other types do nothing.
            if (realViewType == 0 || 2 == realViewType || 1 == realViewType) {
                LiveRoomInfoBean roomBean = (LiveRoomInfoBean) item.data;
                if ("index".equals(tab)) {
                    DogCat.getInstance().trackById(2632, logEventModel -> {
                        logEventModel.evtname = String.valueOf(roomBean.uid);
                        return logEventModel;
                    });
                } else if ("game".equals(tab)) {
                    DogCat.getInstance().trackById(2641, logEventModel -> {
                        logEventModel.evtname = String.valueOf(roomBean.uid);
                        return logEventModel;
                    });
                } else if ("pastime".equals(tab)) {
                    DogCat.getInstance().trackById(2650, logEventModel -> {
                        logEventModel.evtname = String.valueOf(roomBean.uid);
                        return logEventModel;
                    });
                }
                // Player types 2 and 4 go to the "/awesome/transit" route with only the first
                // stream entry; others go through LiveRoomJump, which reads entries 0 and 1, so
                // getLineEncryptSrc must return at least two there.
                if (roomBean.playerType == 2
                        || roomBean.playerType == 4) {
                    ARouter.getInstance().build("/awesome/transit")
                            .withString("roomId", roomBean.uid + "")
                            .withString("play_url", roomBean.getLineEncryptSrc()[0])
                            .withString("play_url", roomBean.getLineEncryptSrc()[0])
                            .navigation();
                } else {
                    new DiamondShortageDialog.LiveRoomJump()
                            .setAnchorUid(roomBean.uid)
                            .setRoomNo(roomBean.no)
                            .setCategoryId(roomBean.category_id)
                            .setPlayUrl(roomBean.getLineEncryptSrc()[0])
                            .setEncryptUrl(roomBean.getLineEncryptSrc()[1])
                            .openGameLive();
                }

            } else if (6 == realViewType) {
                if ("index".equals(tab)) {
                    DogCat.getInstance().trackById(2705);
                } else if ("game".equals(tab)) {
                    DogCat.getInstance().trackById(2706);
                } else if ("pastime".equals(tab)) {
                    DogCat.getInstance().trackById(2707);
                }
                ItemLiveInfoHeader infoHeader = (ItemLiveInfoHeader) item.data;
                // The type extra is fixed at "1" here, unlike onItemClick, which derives it from
                // tab.
                ARouter.getInstance().build("/homepage/recreation/concrete")
                        .withString("title", infoHeader.name)
                        .withString("slug", infoHeader.slug)
                        .withString("type", "1")
                        .withString("cateId", infoHeader.id + "")
                        .navigation();
            }
        });
        adapter.setBannerPageListener(banner -> {
            // Deduplicated by banner title, while the value reported is unique_id.
            if (!clickedKeys.contains(banner.title)) {
                clickedKeys.add(banner.title);
                if ("index".equals(tab)) {
                    DogCat.getInstance().trackById(2628, logEventModel -> {
                        logEventModel.imgid = banner.unique_id;
                        return logEventModel;
                    });
                } else if ("game".equals(tab)) {
                    DogCat.getInstance().trackById(2637, logEventModel -> {
                        logEventModel.imgid = banner.unique_id;
                        return logEventModel;
                    });
                } else if ("pastime".equals(tab)) {
                    DogCat.getInstance().trackById(2646, logEventModel -> {
                        logEventModel.imgid = banner.unique_id;
                        return logEventModel;
                    });
                }
            }
        });
        adapter.setHeaderListener((isClick, textLink) -> {

            // Needs a non-null link with a non-empty URL; the URL is the dedup key, and it is
            // marked even when the selected tab branch reports nothing.
            if (textLink != null && !TextUtils.isEmpty(textLink.link) && !clickedKeys.contains(textLink.link)) {

                clickedKeys.add(textLink.link);
                // For clicks only the game tab makes a DogCat call; for non-click callbacks each
                // of the three tabs has its own id.
                if (isClick) {
                    if ("index".equals(tab)) {

                    } else if ("game".equals(tab)) {
                        DogCat.getInstance().trackById(1899, logEventModel -> {
                            logEventModel.evtname = textLink.text;
                            return logEventModel;
                        });
                    } else if ("pastime".equals(tab)) {

                    }
                } else {
                    if ("index".equals(tab)) {
                        DogCat.getInstance().trackById(2635, logEventModel -> {
                            logEventModel.evtname = textLink.text;
                            return logEventModel;
                        });
                    } else if ("game".equals(tab)) {
                        DogCat.getInstance().trackById(2644, logEventModel -> {
                            logEventModel.evtname = textLink.text;
                            return logEventModel;
                        });
                    } else if ("pastime".equals(tab)) {
                        DogCat.getInstance().trackById(2653, logEventModel -> {
                            logEventModel.evtname = textLink.text;
                            return logEventModel;
                        });
                    }
                }
            }
        });

        adapter.setItemListener((isClick, entity, position) -> {
            // Keyed by room uid with a prefix, and reported the same way whatever isClick is.
            if (!clickedKeys.contains("first_level_"+String.valueOf(entity.uid))) {
                clickedKeys.add("first_level_"+String.valueOf(entity.uid));
                if ("index".equals(tab)) {
                    DogCat.getInstance().trackById(2633, logEventModel -> {
                        logEventModel.evtname = String.valueOf(entity.uid);
                        return logEventModel;
                    });
                } else if ("game".equals(tab)) {
                    DogCat.getInstance().trackById(2642, logEventModel -> {
                        logEventModel.evtname = String.valueOf(entity.uid);
                        return logEventModel;
                    });
                } else if ("pastime".equals(tab)) {
                    DogCat.getInstance().trackById(2651, logEventModel -> {
                        logEventModel.evtname = String.valueOf(entity.uid);
                        return logEventModel;
                    });
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        liveRoomList.setLayoutManager(layoutManager);
        liveRoomList.setAdapter(adapter);

        // 初始化数据
        Bundle bundle = getArguments();
        // Without arguments, tab and tabBean stay unset, no category row is built, and loadGroup
        // shows the reload state.
        if (bundle == null) return;
        tab = bundle.getString("tab");
        tabBean = bundle.getParcelable("title");
        if ("index".equals(tab)) {
            // The index tab gets 64dp of top padding on the root view.
            rootView.setPadding(0, DensityUtils2.dp2px(64f), 0, 0);
        }

        // With no categories, the second-level lists get no adapter and the arrow keeps its
        // default visibility.
        if (tabBean != null && tabBean.cateList != null && tabBean.cateList.size() > 0) {
            List<TabBean.CateListBean> cateList = tabBean.cateList;
            int count = cateList.size();
            List<TabBean.CateListBean> firstSecondLevel = new ArrayList<>();

            // 二级菜单大于指定数量
            if (collapsedTabCount < count) {
                // For example, with 10 categories the collapsed row shows the first 4 and the full
                // grid shows all 10.
                firstSecondLevel.addAll(cateList.subList(0, collapsedTabCount));
                // 箭头动画
                arrowRotateAnimator = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f);
                arrowRotateAnimator.setDuration(300);
                // 遮罩层动画
                coverAlphaAnimator = ObjectAnimator.ofFloat(cover, "alpha", 0f, 1f);
                coverAlphaAnimator.setDuration(300);
                // 二级导航默认列表动画
                tabAlphaAnimator = ObjectAnimator.ofFloat(secondLevelTabList, "alpha", 1f, 0f);
                tabAlphaAnimator.setDuration(300);
                // 二级导航完整列表动画
                int itemHeight = DensityUtils2.dp2px(49f);
                // Rounds up: 10 categories in 4 columns give 10 / 4 + 1 = 3 rows, so the grid
                // slides in from 3 × 49dp above.
                int rowNum = (count % fullGridSpan == 0)
                    ? (count / fullGridSpan)
                    : (count / fullGridSpan + 1);
                final int finalCount = itemHeight * rowNum;
                // Created in a posted runnable, so tabTranslateAnimator stays null until it runs;
                // the null checks in expand and collapse cover that window.
                secondLevelTabFullList.post(() -> {
                    // Starts shifted up by the whole grid height and slides down to its laid-out
                    // position.
                    tabTranslateAnimator = ObjectAnimator.ofFloat(secondLevelTabFullList, "translationY", -finalCount, 0f);
                    tabTranslateAnimator.setDuration(300);
                    tabTranslateAnimator.addListener(new FirstLevelAnimatorListener(this));
                });
                arrowIcon.setOnClickListener(this);
                cover.setOnClickListener(this);
            } else {
                firstSecondLevel.addAll(cateList);
                // With four or fewer categories no animators exist and no click listeners are set
                // on the arrow or cover, so the grid cannot be expanded from here.
                arrowIcon.setVisibility(View.GONE);
            }

            // 二级导航默认列表
            BaseQuickAdapter<TabBean.CateListBean, BaseViewHolder> adapter2 = new SecondLevelTabAdapter(firstSecondLevel);
            adapter2.setOnItemClickListener(this);
            secondLevelTabList.setLayoutManager(new GridLayoutManager(getContext(), fullGridSpan));
            secondLevelTabList.setAdapter(adapter2);

            // 二级导航完整列表
            BaseQuickAdapter<TabBean.CateListBean, BaseViewHolder> adapter3 = new SecondLevelTabAdapter(cateList);
            adapter3.setOnItemClickListener(this);
            secondLevelTabFullList.setLayoutManager(new GridLayoutManager(getContext(), fullGridSpan));
            secondLevelTabFullList.setAdapter(adapter3);
        }
    }

    // 二级导航相关逻辑  start
    private void collapseSecondLevel() {
        collapsed = true;

        if (arrowRotateAnimator != null) {
            // Each animator is played backward, from its current value to its start.
            arrowRotateAnimator.reverse();
        }
        if (coverAlphaAnimator != null) {
            coverAlphaAnimator.reverse();
        }
        if (tabAlphaAnimator != null) {
            tabAlphaAnimator.reverse();
        }
        if (tabTranslateAnimator != null) {
            tabTranslateAnimator.reverse();
        }
        if (secondLevelTabContainer != null) {
            secondLevelTabContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_white));
        }
        // The top container turns white again after 300ms, the same as the animator durations, so
        // it changes once the grid has slid away.
        topContainer.postDelayed(() -> topContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_white)), 300);
    }

    private void expandSecondLevel() {
        collapsed = false;

        if (arrowRotateAnimator != null) {
            arrowRotateAnimator.start();
        }
        if (coverAlphaAnimator != null) {
            coverAlphaAnimator.start();
        }
        if (tabAlphaAnimator != null) {
            tabAlphaAnimator.start();
        }
        if (tabTranslateAnimator != null) {
            tabTranslateAnimator.start();
        }
        if (secondLevelTabContainer != null) {
            secondLevelTabContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.module_homepage_f1f1f1));
        }
        // Cleared to transparent immediately on expand, whereas collapse restores it with a delay.
        topContainer.setBackgroundColor(0);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_arrow == v.getId() || R.id.cover == v.getId()) {
            // A DogCat call is made only when expanding; collapsing from the arrow or cover
            // reports nothing.
            if (collapsed) {
                if ("game".equals(tab)) {
                    DogCat.getInstance().trackById(2639);
                } else if ("index".equals(tab)) {
                    DogCat.getInstance().trackById(2630);
                } else if ("pastime".equals(tab)) {
                    DogCat.getInstance().trackById(2648);
                }
                expandSecondLevel();
            } else {
                collapseSecondLevel();
            }
        } else if (v.getId() == R.id.ll_search) {
            DogCat.getInstance().trackById(2629);
            // The search bar reports id 2629 for every tab and opens the "/search/all" route.
            ARouter.getInstance().build("/search/all").navigation();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The type extra maps index to "1", game to "2" and pastime to "3", and any other tab
        // falls back to "1".
        if (tabBean != null && tabBean.cateList != null && tabBean.cateList.size() > 0) {
            TabBean.CateListBean cateListBean = tabBean.cateList.get(position);
            String type;
            if ("index".equals(tab)) {
                type = "1";
            } else if ("game".equals(tab)) {
                type = "2";
            } else if ("pastime".equals(tab)) {
                type = "3";
            } else {
                type = "1";
            }
            DogCat.getInstance().trackById(2654);
            ARouter.getInstance().build("/homepage/recreation/concrete")
                    .withString("title", cateListBean.name)
                    .withString("slug", cateListBean.slug)
                    .withString("type", type)
                    .withString("cateId", cateListBean.cateId + "")
                    .navigation();
        }
    }
    // 二级导航相关逻辑  end

    private void loadGroup(boolean showLoading) {
        if (tabBean != null) {
            // The time is stamped in seconds before the request starts, so a failed load still
            // restarts the five-minute window checked by isRefreshTimeout.
            PreferenceUtils.getInstance("timeout_refresh").putLong3(buildTimeoutKey(), System.currentTimeMillis() / 1000);
            viewModel.getGroup(tab, tabBean.tabId, tabBean.cateId)
                    .subscribe(new ApiCallback<GeneralResponse<Group>>() {
                        @Override
                        public void onBefore() {
                            super.onBefore();
                            // Only the first load and the reload button pass true; refreshes and
                            // KeywordEvent reloads keep current content visible while they run.
                            if (showLoading) {
                                stateView.setShowLoading(true);
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            initialLoadPending = false;
                            // Every outcome calls finishRefresh so the pull-to-refresh header
                            // always returns.
                            refreshLayout.finishRefresh();
                            stateView.setShowReload(true);
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<Group> dataResponse) {
                            LogUtil.Logger.log("Group", (Object) dataResponse.toString());
                            initialLoadPending = false;
                            refreshLayout.finishRefresh();
                            Group data = dataResponse.data;
                            if (data != null) {
                                // The feed is replaced wholesale, then banners are passed to the
                                // adapter as a header.
                                feedItems.clear();
                                List<ItemRecommend> items = ItemRecommendMapper.fromFeeds(data.feed);
                                feedItems.addAll(items);
                                List<CateBanner> bannerList = dataResponse.data.banner;
                                adapter.setPageTag(tab);
                                adapter.addBannerHeader(bannerList);

                                if (feedItems.size() > 0) {
                                    adapter.addNoMoreDataFooter(getContext());
                                    adapter.notifyDataSetChanged();
                                    stateView.showContent();
                                } else {
                                    // An empty feed shows the empty state with its message.
                                    stateView.showEmpty("暂时还没有直播内容", true);
                                }
                            } else {
                                // With no data, a refresh keeps the previous content; only a
                                // loading call clears its overlay.
                                if (showLoading) {
                                    stateView.showContent();
                                }
                            }
                        }
                    });
        } else {
            stateView.setShowReload(true);
        }
    }

    private void tryLoadData() {
        if (viewCreated && userVisible) {
            // Loads only while the feed is empty, so revisiting the tab does not reload; an empty
            // result lets the next visibility change try again.
            if (ListUtils.isEmpty(feedItems)) {
                loadGroup(true);
            }
        }
    }

    private boolean isRefreshTimeout() {
        long curTime = System.currentTimeMillis() / 1000;
        long refreshTime = PreferenceUtils.getInstance("timeout_refresh").getLong(buildTimeoutKey());
        // Times are in seconds, so a stamp of 1000 means 1299 is not yet due and 1300 is due.
        return (curTime - refreshTime) >= 5 * 60L;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Hiding the page closes an expanded grid so it is not left open on return.
        if (!isVisibleToUser) {
            if (!collapsed) {
                collapseSecondLevel();
            }
        }
        // Also runs when hidden, but userVisible is then false and tryLoadData does nothing.
        tryLoadData();
    }

    @Override
    public void scrollToTop() {
        // Null checks allow this to be called before initView has run.
        if (liveRoomList != null) {
            liveRoomList.scrollToPosition(0);
        }
        if (exposureHelper != null) {
            exposureHelper.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        // Reloads only when the event's key matches this page, the first load has finished and at
        // least five minutes have passed since the last load started.
        if (buildTimeoutKey().equals(event.keyword) && !initialLoadPending && isRefreshTimeout()) {
            loadGroup(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchTextMessage(TitleEvent event) {
        String title = event.title;
        // A null or empty title clears the search text.
        searchText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void onDestroyView() {
        if (stateView != null) {
            stateView.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when it closes an expanded grid; otherwise the caller
        // handles it.
        if (!collapsed) {
            collapseSecondLevel();
            return true;
        }
        return false;
    }
}
