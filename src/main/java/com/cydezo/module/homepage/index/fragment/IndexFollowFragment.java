/*
 * Shows the home page's follow tab: a paged two-column grid of followed live rooms, with a second
 * "guess you like" grid that is filled when the followed list runs out, is empty or fails to load,
 * but only if the strategy config enables it. loadFollow drives the tab: it reads the page number
 * it is given, replaces followItems on page 1 or appends on later pages, and switches between the
 * loading, reload, empty, not-logged-in and content states. Pull to refresh, load more, the reload
 * button and several EventBus messages all call it, so the page field is shared state among them.
 * initView must run before any load, because the callbacks use the views it assigns. Visibility
 * changes and pause/resume send paired view and exit analytics events, and resumeLogPending
 * carries state from onPause to onResume.
 */
package com.cydezo.module.homepage.index.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.core.bean.TitleEvent;
import com.cydezo.biz.floatwindow.FloatPermissionHelper;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.RefreshEvent;
import com.cydezo.module.homepage.fragment.BaseTabFragment;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.FollowAdapter;
import com.cydezo.module.homepage.index.scroll.ToolbarHider;
import com.cydezo.module.homepage.util.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * Implements View.OnClickListener so that one onClick handles the search, login, empty-state and
 * notification-banner clicks, told apart by view id.
 */
public class IndexFollowFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Bundle key that newInstance writes the tab title under and initView reads it back from.
     */
    private static final String TITLE_ARG = "follow_title";

    private IndexViewModel viewModel;

    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout searchParent;

    private PreLoadMoreRecyclerView followList;
    private FollowAdapter followAdapter;

    private LinearLayout emptyLayout;
    private NestedScrollView scrollParent;
    /**
     * A response shorter than this is taken as the last page. For example, 12 items where 20 are
     * expected marks no more data.
     */
    private final int pageSize = 20;
    /**
     * One-based page number shared by pull to refresh, load more, reload and the event handlers.
     * Each of them either resets it to 1 or increments it before calling loadFollow.
     */
    private int page = 1;
    /**
     * Attached to the follow grid and the search bar container in initView; scrollToTop calls
     * show() on it.
     */
    private ToolbarHider exposureHelper;

    /**
     * Backing list handed to followAdapter. It is cleared and appended in place, so the adapter
     * sees the changes after notifyDataSetChanged.
     */
    private List<BaseTypeItem> followItems = new ArrayList<>();

    private List<BaseTypeItem> guessItems = new ArrayList<>();
    private FollowAdapter guessAdapter;
    private PreLoadMoreRecyclerView guessList;
    private LinearLayout notLoginLayout;

    private TextView searchText;
    private LinearLayout searchLayout;

    private String title;
    /**
     * Uids already reported with event 2633. Both adapters' listeners share it, so each room is
     * reported once across both grids until a pull to refresh clears it.
     */
    private HashSet<String> trackedRoomIds = new HashSet<>();

    /**
     * Stays true until the first loadFollow response, success or failure. KeywordEvent refreshes
     * are ignored while it is true.
     */
    private boolean firstLoad = true;
    /**
     * Set by onPause when the tab was visible, so that onResume sends a matching view event.
     */
    private boolean resumeLogPending = false;
    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String message = "setUserVisibleHint: " + isVisibleToUser;
        LogEventModel event = new LogEventModel();
        event.new_flag = 1;
        if (isVisibleToUser) {
            event.action = "view";
            event.verify = "13000_003";
            userVisible = true;
            event.block = "home_page";
            event.zone = "page_top";
            event.carrier = "follow_tab";
            event.uuid = log_uuid;
            event.type = "s";
            event.evid = 13000;
            event.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(event);

        } else {
            // An exit is sent only while resumed, because onPause already sends one when the tab
            // was visible, and that avoids a second exit.
            if (isResumed()) {
                event.action = "exit";
                event.verify = "13000_004";
                event.block = "home_page";
                event.zone = "page_top";
                event.carrier = "follow_tab";
                event.uuid = log_uuid;
                event.type = "s";
                event.evid = 13000;
                event.evname = "user_behavior_statis";
                DogCat.getInstance().trackByEvent(event);
            }
            userVisible = false;
        }


        // followList is assigned in initView, so no load starts before the view exists. An empty
        // followItems means nothing has been loaded yet.
        if (followList != null && isVisibleToUser) {
            if (ListUtils.isEmpty(followItems)) {
                loadFollow(page, true);
            }
        }
    }


    /**
     * Loads the "guess you like" rooms. isFirstLoading only decides whether the full-screen loader
     * shows; every call here passes false. A non-empty result replaces guessItems and rebuilds the
     * grid, while an empty result or a failure hides the grid.
     */
    private void loadGuessLike(boolean isFirstLoading) {
        viewModel.loadFollowRoomItems().subscribe(new ApiCallback<List<BaseTypeItem>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (isFirstLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<BaseTypeItem> followRoomItems) {
                LogUtil.Logger.log("FirstLoad", (Object) followRoomItems.toString());
                String message = "猜您喜欢返回数据" + followRoomItems;
                if (followRoomItems != null && followRoomItems.size() > 0) {
                    guessItems.clear();
                    guessItems.addAll(followRoomItems);
                    // setupGuessList builds a new adapter on every call, so the headers are added
                    // to a fresh adapter and do not stack up on the old one.
                    setupGuessList();
                    guessAdapter.notifyDataSetChanged();
                    // Appends the no-more-data footer after the refresh, because this list has no
                    // paging.
                    guessAdapter.addNoMoreDataFooter(getContext());
                } else {
                    guessList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                LogUtil.Logger.error(e);
                guessList.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Sets up the guess grid: two columns, a 15dp spacer header, then a section header. Nested
     * scrolling is turned off so the grid scrolls together with the enclosing NestedScrollView
     * rather than by itself.
     */
    private void setupGuessList() {
        guessList.setVisibility(View.VISIBLE);
        guessList.setNestedScrollingEnabled(false);
        guessAdapter = new FollowAdapter(getContext(), guessItems);
        View v = new View(getContext());
        ViewGroup.LayoutParams clp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(15.0F));
        v.setLayoutParams(clp);
        guessAdapter.setHeaderView(v);
        guessList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        View section = LayoutInflater.from(getContext()).inflate(R.layout.module_homepage_item_follow_header, guessList, false);
        TextView nameTv = section.findViewById(R.id.tv_name);
        nameTv.setText("猜你喜欢");
        nameTv.setVisibility(View.VISIBLE);
        guessAdapter.addHeaderView(section);
        guessList.setAdapter(guessAdapter);

        guessAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks at positions past the last index of guessItems are ignored, so get() is never
            // called out of range.
            if (position > guessItems.size() - 1) {
                return;
            }
            LiveRoomInfoBean newsData = (LiveRoomInfoBean) guessItems.get(position).data;
            DogCat.getInstance().trackById(2632, model -> {
                model.evtname = String.valueOf(newsData.uid);
                return model;
            });
            // Opens the transit route with the room uid, a boolean flag and intoType "2". Unlike
            // the follow grid, it does not pass a play URL.
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", "" + newsData.uid)
                    .withBoolean("fromMipushTestActivity", true)
                    .withString("intoType", "2")
                    .navigation();

        });
        // Exposure listener. It reports event 2633 once per uid, with v7 set to "5" when the room
        // is followed and "6" otherwise, plus the category and the position in the list.
        guessAdapter.setListener((followed, newsData, selfPosition) -> {
            if (!trackedRoomIds.contains(String.valueOf(newsData.uid))) {
                trackedRoomIds.add(String.valueOf(newsData.uid));
                String retrieval = followed ? "5" : "6";
                DogCat.getInstance().trackById(2633, model -> {
                    model.evtname = String.valueOf(newsData.uid);
                    model.v7 = retrieval;
                    model.v8 = String.valueOf(newsData.category_id);
                    model.listindex = String.valueOf(selfPosition);
                    return model;
                });
            }
        });
    }


    /**
     * Stores the title in the arguments rather than a field, so the title survives when the
     * fragment is recreated and initView can read it.
     */
    public static IndexFollowFragment newInstance(String title) {

        IndexFollowFragment fragment = new IndexFollowFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Sets up the pull-to-refresh header and its trigger and drag rates on the library's
        // refresh layout before anything else uses it.
        refreshLayout = findViewById(R.id.refresh_layout_follow);
        refreshLayout.setRefreshHeader(new QMHeader(BaseApplication.getContext()));
        refreshLayout.setHeaderTriggerRate(0.4f);

        refreshLayout.setDragRate(0.5f);
        scrollParent = findViewById(R.id.scroll_parent);
        followList = findViewById(R.id.rv_follow);
        searchText = findViewById(R.id.tv_search);
        searchLayout = findViewById(R.id.ll_search);

        // Banner that prompts the user to turn on notifications. onResume shows or hides it, and
        // its close button hides it.
        notifyLayout = findViewById(R.id.rl_open_layout);
        openNotifyButton = findViewById(R.id.rl_open_notifi);
        closeNotifyButton = findViewById(R.id.rl_txt_close);
        openNotifyButton.setOnClickListener(this::onClick);
        closeNotifyButton.setOnClickListener(this::onClick);

        guessList = findViewById(R.id.rv_guesslike);
        searchParent = findViewById(R.id.fl_search_parent);
        // Wraps the root view so it can switch between loading, reload and content states.
        // onDestroyView releases it.
        stateView = MultiStateView.wrap((ViewGroup) rootView);
        notLoginLayout = findViewById(R.id.layout_not_login);
        findViewById(R.id.text_not_login).setOnClickListener(this);
        emptyLayout = findViewById(R.id.layout_empty);
        findViewById(R.id.text_empty).setOnClickListener(this);
        // Shares followItems, so loadFollow changes the list in place and only needs to notify the
        // adapter.
        followAdapter = new FollowAdapter(getContext(), followItems);
        searchLayout.setOnClickListener(this);
        int space = DensityUtils2.dp2px(15.0F);
        View view = new View(getContext());
        ViewGroup.LayoutParams clp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, space);
        view.setLayoutParams(clp);
        followAdapter.setHeaderView(view);
        followList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        View section = LayoutInflater.from(getContext()).inflate(R.layout.module_homepage_item_follow_header, followList, false);
        // Kept in a field so loadFollow can hide the "正在直播" section header while the follow list
        // is empty.
        headerTitle = section.findViewById(R.id.tv_name);
        headerTitle.setText("正在直播");
        followAdapter.addHeaderView(section);
        followList.setAdapter(followAdapter);
        followList.setNestedScrollingEnabled(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(TITLE_ARG);
        }

        exposureHelper = new ToolbarHider();
        exposureHelper.attach(followList, searchParent);


        // Pull to refresh clears the exposure set so rooms get reported again, restarts at page 1
        // without the full-screen loader, and posts ListRefreshEvent(0).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                trackedRoomIds.clear();
                page = 1;
                loadFollow(page, false);
                EventBus.getDefault().post(new ListRefreshEvent(0));
            }
        });

        followAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Opens the room with the first entry of getLineEncryptSrc() as the play URL and the
            // uid as the room id, after logging click event 2632.
            LiveRoomInfoBean newsData = (LiveRoomInfoBean) followItems.get(position).data;
            DogCat.getInstance().trackById(2632, model -> {
                model.evtname = String.valueOf(newsData.uid);
                return model;
            });
            ARouter.getInstance().build("/awesome/transit")
                    .withString("play_url", newsData.getLineEncryptSrc()[0])
                    .withString("roomId", "" + newsData.uid)
                    .navigation();
        });
        // Increments the page before the request, so load more asks for the next page. For
        // example, after page 1 it requests page 2.
        followList.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView moreRecyclerView) {
                loadFollow(++page, false);
            }
        });
        followAdapter.setListener((followed, newsData, selfPosition) -> {
            if (!trackedRoomIds.contains(String.valueOf(newsData.uid))) {
                trackedRoomIds.add(String.valueOf(newsData.uid));
                String retrieval = followed ? "5" : "6";
                DogCat.getInstance().trackById(2633, model -> {
                    model.evtname = String.valueOf(newsData.uid);
                    model.v7 = retrieval;
                    model.v8 = String.valueOf(newsData.category_id);
                    model.listindex = String.valueOf(selfPosition);
                    return model;
                });
            }
        });
        // The reload button restarts from page 1 and shows the full-screen loader.
        stateView.setOnClickReloadListener(() -> {
            page = 1;
            loadFollow(page, true);
        });
        // These empty listeners make both layouts clickable, so taps on them are consumed instead
        // of reaching views behind them.
        notLoginLayout.setOnClickListener((v) -> {

        });
        emptyLayout.setOnClickListener((v) -> {

        });
        // Times each press on the scroll view. A press held longer than 200 ms counts as a slide,
        // so a down at 1000 ms and an up at 1350 ms gives 350 and is tracked. The listener returns
        // false so the scroll view still handles the touch.
        scrollParent.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    touchUpTime = System.currentTimeMillis();
                    String tag = "endTime:" + touchUpTime + "##startTime:" + touchDownTime + "##endTime - startTime:" + (touchUpTime - touchDownTime);
                    if (touchUpTime - touchDownTime > 200) {
                        trackSlideEvent();
                    }
                    break;
                default:
                    break;
            }
            return false;
        });

    }


    /**
     * Timestamps in milliseconds, written by the scroll view's touch listener.
     */
    long touchDownTime = 0;
    long touchUpTime = 0;

    /**
     * 关注页面滑动行为跟踪
     */
    private void trackSlideEvent() {
        LogEventModel event = new LogEventModel();
        event.new_flag = 1;
        event.evid = 19000;
        event.type = "s";
        event.evname = "chat_room";
        event.block = "follow_page";
        event.zone = "follow_page";
        event.carrier = "follow_page";
        event.action = "slide";
        event.verify = "19000_022";
        DogCat.getInstance().trackByEvent(event);
    }

    /**
     * Before requesting, it saves the current time in seconds under the page tag in the
     * "timeout_refresh" preferences, which isRefreshTimeout reads. The page parameter hides the
     * field, so the callbacks test the page that was actually requested.
     */
    private void loadFollow(int page, boolean isFirstLoading) {
        PreferenceUtils.getInstance("timeout_refresh").putLong3(getPageTag(), System.currentTimeMillis() / 1000);
        viewModel.loadFollowRooms(page).subscribe(new ApiCallback<List<BaseTypeItem>>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (isFirstLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onSuccess(@NonNull List<BaseTypeItem> followRoomItems) {
                LogUtil.Logger.log("FirstLoad", (Object) followRoomItems.toString());
                firstLoad = false;
                followList.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and resets the no-more-data flags on both the refresh
                // layout and the grid. Later pages append and turn load more back on.
                if (1 == page) {
                    followItems.clear();
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                    followList.setNoMoreData(false);
                } else {
                    followList.enableLoadMore();
                }
                followItems.addAll(followRoomItems);
                followAdapter.notifyDataSetChanged();
                // A short page marks the end of the list and, when enabled, brings in the guess
                // grid below it.
                if (followRoomItems.size() < pageSize) {
                    followList.setNoMoreData(true);
                    if (StrategyConfig.getInstance().guessLikeEnabled) {
                        loadGuessLike(false);
                    }

                }

                // A successful response always ends any not-logged-in state. The empty layout then
                // appears only when the combined list has no items.
                stateView.showContent();
                notLoginLayout.setVisibility(View.GONE);
                if (followItems.size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    headerTitle.setVisibility(View.GONE);
                    if (StrategyConfig.getInstance().guessLikeEnabled) {
                        loadGuessLike(false);
                    }

                } else {
                    emptyLayout.setVisibility(View.GONE);
                    headerTitle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                LogUtil.Logger.error(e);
                firstLoad = false;
                // Ends whichever gesture started the request: the refresh for page 1, load more
                // for later pages.
                if (1 == page) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore();
                }

                // A "no_login" error message shows the login prompt in place of the reload state
                // and hides both the list and the empty layout.
                if ("no_login".equals(e.getMessage())) {
                    stateView.showContent();
                    emptyLayout.setVisibility(View.GONE);
                    followList.setVisibility(View.GONE);
                    notLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    stateView.setShowReload(true);
                }
                // When enabled, the guess grid is requested after any failure, so the tab still
                // shows rooms.
                if (StrategyConfig.getInstance().guessLikeEnabled) {
                    loadGuessLike(false);
                }
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (followList != null) {
            followList.scrollToPosition(0);
        }
        if (exposureHelper != null) {
            exposureHelper.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search) {
            DogCat.getInstance().trackById(2629);
            ARouter.getInstance().build("/search/all").navigation();
        } else if (view.getId() == R.id.text_not_login) {
            // Opens phone login for a result with request code 1, using the host activity.
            ARouter.getInstance().build("/login/phone/on").navigation(getActivity(), 1);
        } else if (view.getId() == R.id.text_empty) {
            // Logs the empty-state click, then posts RefreshEvent.
            LogEventModel event = new LogEventModel();
            event.eventType = "click";
            event.category = "follow_list";
            event.evtvalue = "goto_index";
            event.evtname = "看看当前精彩直播";
            event.href = getString(R.string.url_main);
            DogCat.getInstance().trackByEvent(event);
            EventBus.getDefault().post(new RefreshEvent());
        } else if (view.getId() == R.id.rl_open_notifi) {
            // 打开系统通知设置
            FloatPermissionHelper.openNotificationSettings(getContext());
        } else if (view.getId() == R.id.rl_txt_close) {
            // 记录点击
            PreferenceUtils.getDefault().putBoolean3("click_close_notifi", true);
            // The close choice is saved under "click_close_notifi", but onResume decides the
            // banner's visibility from the system notification setting alone.
            notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Views assigned in initView and used by onClick, onResume and loadFollow.
     */
    private RelativeLayout notifyLayout;
    private TextView openNotifyButton;
    private TextView closeNotifyButton;
    private TextView headerTitle;


    /**
     * Registers with EventBus here and unregisters in onDestroy, so the handlers stay subscribed
     * for the fragment's whole lifetime rather than just its view's. The view model is scoped to
     * this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCacheAble(true);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (stateView != null) {
            stateView.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StateEvent event) {
        if (viewModel != null) {
            page = 1;
            loadFollow(page, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String message = "onPause: " + userVisible;
        if (userVisible) {
            resumeLogPending = true;
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "exit";
            event.verify = "13000_004";
            event.block = "home_page";
            event.zone = "page_top";
            event.carrier = "follow_tab";
            event.uuid = log_uuid;
            event.type = "s";
            event.evid = 13000;
            event.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(event);
        } else {
            resumeLogPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String message = "onResume: " + resumeLogPending;

        boolean isOpenNotifi = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        PreferenceUtils.getDefault().getBoolean2("click_close_notifi", false);
        // 先判断系统通知是否开启
        if (!isOpenNotifi) {
            notifyLayout.setVisibility(View.VISIBLE);
        } else {
            notifyLayout.setVisibility(View.GONE);
        }

        if (resumeLogPending) {
            log_uuid = DeviceUtil2.newUuid();
            LogEventModel event = new LogEventModel();
            event.new_flag = 1;
            event.action = "view";
            event.verify = "13000_003";
            event.block = "home_page";
            event.zone = "page_top";
            event.carrier = "follow_tab";
            event.uuid = log_uuid;
            event.type = "s";
            event.evid = 13000;
            event.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(event);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(com.cydezo.module.homepage.event.TitleEvent event) {
        searchText.setText(event.title);
    }

    /**
     * Fixed tag used both as the preferences key for the last load time and as the keyword that
     * KeywordEvent must match.
     */
    private String getPageTag() {
        return "index_1004_";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent event) {
        String tag = "刷新页面：" + event.keyword + "   当前页面：" + getPageTag();
        if (getPageTag().equals(event.keyword) && !firstLoad) {
            if (isRefreshTimeout()) {
                scrollToTop();
                new Handler().postDelayed(() -> {
                    this.page = 1;
                    loadFollow(page, false);
                }, 20);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TitleEvent event) {
        String tag = "刷新页面：" + event.text + "   当前页面：" + getPageTag();
        // Compares the event text with the title from the arguments. On a match it scrolls to the
        // top and calls autoRefresh, which runs the pull-to-refresh listener.
        if (title.equals(event.text)) {
            scrollParent.scrollTo(0, 0);
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent event) {
        if (viewModel != null) {
            if (event.flag) {
                scrollToTop();
                page = 1;
                loadFollow(page, true);
            } else {
                stateView.showContent();
                emptyLayout.setVisibility(View.GONE);
                followList.setVisibility(View.GONE);
                notLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // 距上次加载是否已超过 300 秒
    private boolean isRefreshTimeout() {
        // Seconds since the last loadFollow call. For example, a stored value of 1000 with the
        // current time at 1299 gives 299, which is not yet a timeout, while 1300 gives exactly
        // 300, which is.
        long time = System.currentTimeMillis() / 1000 - PreferenceUtils.getInstance("timeout_refresh").getLong(getPageTag());
        return time >= 300L;
    }

    @Override
    protected int getLayoutId() {
        // Layout that initView looks up its views in.
        return R.layout.module_homepage_fragment_home_follow;
    }

    @Override
    public void onTabSelected(int i) {
        super.onTabSelected(i);
    }
}
