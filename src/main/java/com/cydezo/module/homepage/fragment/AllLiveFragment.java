/*
 * Home-screen fragment that shows a paged list of live rooms, a carousel of time-limited activity
 * entries and a sign-in entry, and logs view, click and exposure events. Room pages come from
 * IndexViewModel through loadPage; the first page fills headerItems and the adapter's headers,
 * later pages are deduplicated against the previous page and appended to items. The carousel is
 * rebuilt by refreshBanners from StrategyConfig actions plus the sign-in icon, which
 * loadSigninInfo and SigninEvent messages set or clear. onCreate must run before initView and
 * loads, because it creates viewModel and registers for EventBus; tryLoadData waits for both
 * initView and visibility.
 */
package com.cydezo.module.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.bean.CloseEvent;
import com.cydezo.biz.core.bean.SigninEvent;
import com.cydezo.biz.core.bean.TitleEvent;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DeviceUtil2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.Logger;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.callback.FabScrollCallback;
import com.cydezo.module.homepage.dialog.OpneLiveDialog;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemRecommend;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.LiveRoomModel;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.TabRefreshEvent;
import com.cydezo.module.homepage.game.viewholder.BannerViewHolder;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.AllLiveAdapter;
import com.cydezo.module.homepage.index.scroll.LiveRoomListBuilder;
import com.cydezo.module.homepage.index.scroll.ToolbarHider;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.FabScrollListener;
import com.cydezo.module.homepage.util.ListUtils;
import com.cydezo.module.homepage.util.StatusBarUtil;
import com.cydezo.module.homepage.util.UrlUtils;
import com.cydezo.module.homepage.view.ArcHeaderView;
import com.cydezo.module.homepage.view.LiveNestedScrollView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.module.homepage.viewholderbinder.ChatLivePoolInfoBinder;
import com.cydezo.module.homepage.viewholderbinder.LivePoolInfoBinder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.sc.session.model.LiveAdsModel;
import com.sh.sc.session.model.SigninInfo;
import com.sh.sc.session.model.bean.HomeActionBean;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.user.cache.UserInfoCache;
import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * 全 部 直 播
 */
public class AllLiveFragment extends BaseTabFragment
        implements View.OnClickListener, UltraVerPagerAdapter.ItemClickListener, BannerViewHolder.BannerClickListener {

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_HEADER = 1;

    /**
     * Argument key under which newInstance stores the header flag.
     */
    private static final String NEED_HEADER_KEY = "need_header";//是否需要头部推荐
    private static final String HOT_SEARCH_TEXT_KEY = "hot_search_text"; //热门搜索上的热门内容
    private static final String LIVE_TITLE_KEY = "live_title";//设置首页频道标题

    /**
     * Preference key holding the yyyy-MM-dd date of the last sign-in request; written by
     * saveSigninDate before the request is sent.
     */
    private static final String SIGNIN_INFO_LOAD_KEY = "signin_info_load";
    /**
     * Preference key holding the yyyy-MM-dd date on which the sign-in popup event was last posted;
     * read and written only by markSigninShownToday.
     */
    private static final String SIGNIN_INFO_SHOW_KEY = "signin_info_SHOW";
    private String liveTitle;

    /**
     * Parallel to bannerPics: entry i here is the action behind picture i, so a carousel click
     * position indexes this list directly.
     */
    private List<HomeActionBean> bannerActions;
    private List<String> bannerPics;
    /**
     * Icon URL of the sign-in entry; when non-empty refreshBanners appends a synthetic action
     * whose pic equals it, and carousel clicks whose pic matches it open sign-in instead of the
     * action link.
     */
    private String signinIcon;
    /**
     * Uid recorded at the last saveSigninDate; held only in memory, so in a new fragment it starts
     * at 0 and needsSigninRefresh compares the current uid against that.
     */
    private int signinUserId;
    private SigninInfo signinInfo;
    private LiveNestedScrollView nestedScrollView;
    private ImageView openLiveButton;
    private OpneLiveDialog openLiveDialog;
    /**
     * Total page count from the last successful response; loadPage wraps the requested page modulo
     * this value, and 0 means no wrapping.
     */
    private int pageCount;
    private boolean loadingFlag;
    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private MultiStateView stateView;
    private AllLiveAdapter adapter;
    /**
     * 界面可见，加载数据
     */
    private boolean userVisible;
    /**
     * 第一次加载数据
     */
    private boolean firstLoad = true;
    private IndexViewModel viewModel;
    private ArcHeaderView arcHeaderView;
    private TextView hotSearchText;
    private TextView titleText;
    private FrameLayout contentContainer;
    private LinearLayout headerContainer;
    private ToolbarHider toolbarHider;
    private RefreshCallback callback;
    private List<BaseTypeItem> items = new ArrayList<>();//body
    private List<BaseTypeItem> headerItems = new ArrayList<>();//head
    /**
     * Page most recently requested; 0 marks a fresh first-page load, load-more pre-increments it
     * before calling loadPage.
     */
    private int page;//默认第0页
    /**
     * Uids whose exposure event 2633 has already been sent; the pull-to-refresh listener clears it
     * so rooms are reported again after a refresh.
     */
    private HashSet<String> reportedUids = new HashSet<>();
    /**
     * 首页活动
     */
    private Banner actionBanner;
    /**
     * Set at the end of initView; until then tryLoadData does nothing, since stateView, adapter
     * and recyclerView are not yet assigned.
     */
    private boolean dataInitialized;
    /**
     * Logged-out counterpart of signinInfoLoaded: true after a successful sign-in request while no
     * user is logged in.
     */
    private boolean signinLoadedToday = false;

    private final String className = "AllLiveFragment.class";

    /**
     * When true, initView loads only through tryLoadData (visible and empty); when false it loads
     * the current page at once with progress.
     */
    public boolean loadOnCreate = true;

    /**
     * Both values travel in the argument bundle; only LIVE_TITLE_KEY is read back, in initView, to
     * match TitleEvent texts.
     */
    public static AllLiveFragment newInstance(boolean needHeader, String needTitle) {
        AllLiveFragment allLiveFragment = new AllLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(NEED_HEADER_KEY, needHeader);
        bundle.putString(LIVE_TITLE_KEY, needTitle);
        allLiveFragment.setArguments(bundle);
        return allLiveFragment;
    }

    /**
     * return true if the last signin refresh is not today
     * or the current user is not the one it was loaded for
     *
     * @return
     */
    private boolean needsSigninRefresh() {
        // Dates are compared as yyyy-MM-dd strings in the device's default time zone, so a value
        // stored on any earlier day differs from today's string and forces a refresh.
        String signinLoadDate = PreferenceUtils.getDefault().getStringOrEmpty(SIGNIN_INFO_LOAD_KEY);
        Date date = new Date();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String str = dfs.format(date);

        boolean isTodayRefresh = StringUtil2.isEqual(str, signinLoadDate);
        //sign date is not today || uid is not equal
        boolean needRefresh = !isTodayRefresh || UserInfoCache.getUid() != signinUserId;

        return needRefresh;
    }

    /**
     * Returns true at most once per calendar day: the first call of a day stores today's date and
     * returns true, later calls that day find the same string and return false.
     */
    private boolean markSigninShownToday() {
        String signinShowDate = PreferenceUtils.getDefault().getStringOrEmpty(SIGNIN_INFO_SHOW_KEY);
        Date date = new Date();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        String str = dfs.format(date);

        boolean isTodayRefresh = StringUtil2.isEqual(str, signinShowDate);

        if (!isTodayRefresh) {
            PreferenceUtils.getDefault().putString2(SIGNIN_INFO_SHOW_KEY, str);
            return true;
        }

        return false;
    }


    /**
     * Compares in seconds against the timestamp loadPage stores under getPageKey; e.g. last load
     * at 1000 s, now 1299 s gives 299, below 300, so false; at 1300 s it returns true.
     */
    private boolean isRefreshTimeout() {
        long now = System.currentTimeMillis() / 1000;
        long last = PreferenceUtils.getInstance("timeout_refresh").getLong(getPageKey());
        return now - last >= 5 * 60;
    }

    /**
     * Inflates the carousel's ViewStub once; the actionBanner null check keeps later calls from
     * inflating again. Any exception is printed and swallowed, which can leave actionBanner null,
     * so callers check it afterwards.
     */
    private void initActionBanner() {
        try {
            if (actionBanner == null) {
                ViewStub actionBannerStub = (ViewStub) findViewById(R.id.home_act_banner);
                actionBannerStub.inflate();
                actionBanner = (Banner) findViewById(R.id.act_banner);

                if (actionBanner == null) {
                    return;
                }

                actionBanner.setOnBannerListener(position -> {
                    // Clicks are ignored when the position falls outside bannerActions, e.g. if
                    // the list was rebuilt between display and click.
                    if (bannerActions == null || position >= bannerActions.size()) {
                        return;
                    }

                    HomeActionBean bean = bannerActions.get(position);
                    if (bean == null)
                        return;

                    // Sign-in and other named actions are logged under different event codes; an
                    // action without a name is not logged but is still handled below.
                    if (bean.name != null && bean.name.equals("签到")) {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.action = "click";
                        model.verify = "13000_043";
                        model.block = "home_page";
                        model.zone = "popup_frame";
                        model.carrier = "sign_in_button";
                        model.extra = "签到有礼";
                        model.uuid = log_uuid;
                        DogCat.getInstance().trackByEvent(model);
                    } else if (bean.name != null) {
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.action = "click";
                        model.verify = "13000_044";
                        model.block = "home_page";
                        model.zone = "suspended_frame";
                        model.carrier = "button";
                        model.extra = bean.name;
                        model.uuid = log_uuid;
                        DogCat.getInstance().trackByEvent(model);
                    }

                    // Routing is decided by picture equality with signinIcon, not by name, so the
                    // synthetic sign-in action built in refreshBanners is the one that reaches
                    // openSigninOrLogin.
                    if (StringUtil2.isEqual(bean.pic, signinIcon)) {
                        openSigninOrLogin();
                    } else {
                        homeActClicked(bean);
                    }

                });
                // Load errors from ImageLoader3 are swallowed inside displayImage so one failing
                // picture does not throw out of the carousel.
                actionBanner.setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        try {
                            ImageLoader3.display(context, path, imageView);
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                });
                // Slides rotate every 5000 ms once auto play starts; onStart and onStop start and
                // stop it.
                actionBanner.setDelayTime(5000);
                actionBanner.isAutoPlay(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds both parallel lists from scratch on each call. Example: config has three actions,
     * one null, one with an empty end_time, one inside its period, and signinIcon is set: the
     * lists end with two entries, the configured action at 0 and sign-in at 1.
     */
    private void refreshBanners() {

        if (bannerPics == null)
            bannerPics = new ArrayList<>();
        if (bannerActions == null)
            bannerActions = new ArrayList<>();

        bannerPics.clear();
        bannerActions.clear();

        // Config actions missing either time, or null, are skipped; the rest are kept when
        // DateUtils.isInPeriod accepts their begin and end times.
        if (StrategyConfig.getInstance().homeActions != null && StrategyConfig.getInstance().homeActions.size() > 0) {
            HomeActionBean actionBean;
            for (int i = 0; i < StrategyConfig.getInstance().homeActions.size(); i++) {

                actionBean = StrategyConfig.getInstance().homeActions.get(i);
                if (actionBean == null) {
                    continue;
                }

                if (TextUtils.isEmpty(actionBean.begin_time) || TextUtils.isEmpty(actionBean.end_time)) {
                    continue;
                }

                if (DateUtils.isInPeriod(actionBean.begin_time, actionBean.end_time)) {
                    bannerPics.add(actionBean.pic);
                    bannerActions.add(actionBean);
                }

            }
        }

        // The sign-in entry is appended after all configured actions, so it is always the last
        // slide when present.
        if (!StringUtil.isEmpty(signinIcon)) {
            HomeActionBean signinAct = new HomeActionBean();
            signinAct.name = "签到";
            signinAct.link = signinIcon;
            signinAct.pic = signinIcon;
            bannerPics.add(signinIcon);
            bannerActions.add(signinAct);
        }

        // The stub is inflated only when there is something to show; with an empty list an already
        // inflated carousel is hidden and never-inflated stubs stay uninflated.
        if (bannerPics.size() > 0) {
            initActionBanner();
            if (actionBanner != null) {
                actionBanner.setVisibility(View.VISIBLE);
                actionBanner.update(bannerPics);
                actionBanner.setIndicatorVisibility(View.GONE);
            }
        } else {
            if (actionBanner != null) {
                actionBanner.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Does nothing unless StrategyConfig enables live ads; the ad item is added only to the body
     * list after it already holds rooms.
     */
    private void loadLiveAds() {
        if (!StrategyConfig.getInstance().isLiveAdEnabled()) {
            return;
        }

        //add 直播墙广告
        viewModel.loadLiveAds().subscribe(new ApiCallback<LiveAdsModel>() {
            @Override
            public void onSuccess(@NonNull LiveAdsModel liveAdsModel) {

                if (items == null || items.size() == 0) {
                    return;
                }

                if (liveAdsModel == null) {
                    return;
                }


                ItemRecommend itemRecommend = LiveRoomListBuilder.buildAdItem(liveAdsModel);

                if (itemRecommend == null) {
                    return;
                }

                // The insert happens once: at i == 5 the item goes to index 6, the list grows and
                // i never equals 5 again. With fewer than six body items the loop never reaches 5
                // and no ad is added.
                for (int i = 0; i < items.size(); i++) {
                    if (i == 5) {
                        items.add(6, itemRecommend);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
            }
        });
    }

    /**
     * Logged-in users get a SigninEvent with code 2 carrying the last loaded signinInfo; others
     * are routed to phone login.
     */
    private void openSigninOrLogin() {
        if (UserInfoCache.isLoggedIn()) {
            EventBus.getDefault().post(new SigninEvent(2, signinInfo));
        } else {
            ARouter.getInstance().build("/login/phone/on").navigation();
        }
    }

    /**
     * Called before each sign-in request is sent, so the date and uid are recorded even if the
     * request then fails; the loaded flags set in the callbacks decide whether a retry follows.
     */
    private void saveSigninDate() {
        signinUserId = UserInfoCache.getUid();
        Date date = new Date();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        PreferenceUtils.getDefault().putString2(SIGNIN_INFO_LOAD_KEY, dfs.format(date));
    }

    /**
     * Checks the period again at click time because the carousel may have been built before the
     * action expired. Links with the app's own scheme open through an ACTION_VIEW intent; any
     * other link opens in the web view route with sharing on.
     */
    private void homeActClicked(HomeActionBean actionBean) {
        if (actionBean == null) {
            return;
        }

        if (TextUtils.isEmpty(actionBean.begin_time) || TextUtils.isEmpty(actionBean.end_time)) {
            return;
        }

        if (!DateUtils.isInPeriod(actionBean.begin_time, actionBean.end_time)) {
            return;
        }

        if (TextUtils.isEmpty(actionBean.link)) {
            return;
        }

        if (actionBean.link.startsWith("tuji://mobile.app/")) {
            Uri uri = Uri.parse(actionBean.link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            //web jump
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", actionBean.name)
                    .withString("web", actionBean.link)
                    .withBoolean("shareable", true).navigation();
        }
    }

    /**
     * Called from initView and from setUserVisibleHint, so the load fires at whichever of view
     * creation and visibility comes second; the empty check stops a reload each time the tab is
     * shown again.
     */
    private void tryLoadData() {
        if (dataInitialized && userVisible && ListUtils.isEmpty(items)) {
            loadPage(page, true);
        }
    }

    /**
     * Reloads the list from its first page.
     */
    public void refreshList() {
        // Loads without the full-screen progress state, unlike the reload button path.
        page = 0;
        loadPage(0, false);
    }

    /**
     * Tab position 1 only sets dark status bar text; other positions reset the status bar first.
     */
    public void refreshStatusBar() {
        if (getActivity() == null) return;
        if (1 == getTabPosition()) {
            StatusBarUtil.setStatusBarDark(getActivity(), true);
        } else {
            StatusBarUtil.resetStatusBar(getActivity());
            StatusBarUtil.setStatusBarDark(getActivity(), true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_homepage_fragment_all_live;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        QMHeader qmHeader = new QMHeader(getContext());
        qmHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        // The refresh layout's own load-more is off because paging is driven by the recycler
        // view's load-more listener.
        refreshLayout.setEnableLoadMore(false);
        // Pull distance is capped at the header height, refresh triggers at 40% of it, and the
        // content moves half as far as the finger.
        refreshLayout.setHeaderMaxDragRate(1f);
        refreshLayout.setRefreshHeader(qmHeader);
        refreshLayout.setHeaderTriggerRate(0.4f);
        refreshLayout.setDragRate(0.5f);
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.rv_all_live);
        arcHeaderView = (ArcHeaderView) findViewById(R.id.ahv_homepage_bg);
        openLiveButton = (ImageView) findViewById(R.id.iv_open_live);
        openLiveButton.setOnClickListener(this);
        if (StrategyConfig.getInstance().openLiveEnabled) {
            openLiveButton.setVisibility(View.VISIBLE);
        } else {
            openLiveButton.setVisibility(View.GONE);
        }
        recyclerView.setNestedScrollingEnabled(false);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations keeps notifyItemChanged calls from cross-fading rows.
        itemAnimator.setSupportsChangeAnimations(false);
        // The state view wraps the fragment's root; its reload button restarts at page 0 with the
        // progress state shown.
        stateView = MultiStateView.wrap((ViewGroup) rootView);
        stateView.setOnClickReloadListener(() -> {
            page = 0;
            loadPage(page, true);
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            liveTitle = arguments.getString(LIVE_TITLE_KEY);
        }

        // items is handed to the adapter here; loadPage and loadLiveAds change items and then call
        // the adapter's notify methods.
        adapter = new AllLiveAdapter(getContext(), items);
        adapter.bindToRecyclerView(recyclerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // Every position spans both columns, so the two-column grid lays out one full-width item
        // per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager().setAutoMeasureEnabled(false);

        // Pull-to-refresh resets the exposure set and page, loads page 0 without progress, and
        // posts ListRefreshEvent(0) for other listeners.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> {
            reportedUids.clear();
            page = 0;
            loadPage(page, false);
            EventBus.getDefault().post(new ListRefreshEvent(0));
        });

        // page is incremented before loadPage runs, so its callback sees page > 0 and appends
        // instead of clearing.
        recyclerView.setOnLoadMoreListener(view -> loadPage(++page, false));

        // 浮动按钮滑动监听
        recyclerView.addOnScrollListener(new FabScrollListener(new FabScrollCallback() {
            @Override
            public void show() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openLiveButton.getLayoutParams();
                openLiveButton
                        .animate()
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(3.f));
            }

            @Override
            public void hide() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openLiveButton.getLayoutParams();
                int fabBottomMargin = lp.bottomMargin;
                openLiveButton
                        .animate()
                        .translationY(openLiveButton.getHeight() + fabBottomMargin)
                        .setInterpolator(new AccelerateInterpolator(3.f));
            }
        }));


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // Only the settling state is logged, i.e. once per fling after the finger
                    // lifts; idle and dragging send nothing.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //后台打点
                        LogEventModel model = new LogEventModel();
                        model.new_flag = 1;
                        model.evid = 19000;
                        model.type = "s";
                        model.evname = "chat_room";
                        model.block = "recomm_page";
                        model.zone = "recomm_page";
                        model.carrier = "recomm_page";
                        model.action = "slide"; //上下滑动
                        model.verify = "19000_020";
                        DogCat.getInstance().trackByEvent(model);
                        break;
                }


            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions past the end of items and items whose data is not a LiveRoomInfoBean are
            // ignored.
            if (position > items.size() - 1){
                return;
            }
            Object data = items.get(position).data;
            if (!(data instanceof LiveRoomInfoBean)){
                return;
            }
            LiveRoomInfoBean infoBean = (LiveRoomInfoBean) data;

            // Click event 2632 carries the room uid; the transit route receives the uid, entry 0
            // of getLineEncryptSrc as play_url and entry 1 as encrypt_url.
            DogCat.getInstance().trackById(2632, model -> {
                model.evtname = String.valueOf(infoBean.uid);
                return model;
            });
            Logger.info("跳转直播间之前" + infoBean.getLineEncryptSrc()[0]);
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", "" + infoBean.uid)
                    .withString("play_url", infoBean.getLineEncryptSrc()[0])
                    .withString("encrypt_url", infoBean.getLineEncryptSrc()[1])
                    .withString("intoType", "1")
                    .navigation();
        });
        adapter.setLiveInfoListener((v, item, position) -> {
            // Exposure event 2633 is sent once per uid until a pull-to-refresh clears
            // reportedUids.
            if (!reportedUids.contains(String.valueOf(item.uid))){
                reportedUids.add(String.valueOf(item.uid));
                DogCat.getInstance().trackById(2633, model -> {
                    model.evtname = String.valueOf(item.uid);
                    return model;
                });
            }
        });
        // Pool rooms use the same click event and transit extras as list rooms.
        adapter.setPoolRoomListener(new LivePoolInfoBinder.RoomClickListener() {
            @Override
            public void onRoomClick(LiveRoomModel liveRoomModel) {
                DogCat.getInstance().trackById(2632, model -> {
                    model.evtname = String.valueOf(liveRoomModel.uid);
                    return model;
                });
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", "" + liveRoomModel.uid)
                        .withString("play_url", liveRoomModel.getLineEncryptSrc()[0])
                        .withString("encrypt_url", liveRoomModel.getLineEncryptSrc()[1])
                        .withString("intoType", "1")
                        .navigation();
            }
        });

        // Chat rooms open the same transit route flagged isChatRoom with formType 1, without play
        // urls.
        adapter.setChatRoomListener(new ChatLivePoolInfoBinder.RoomClickListener() {
            @Override
            public void onRoomClick(LiveRoomModel liveRoomModel) {
                //打开聊天室
                ARouter.getInstance().build("/awesome/transit")
                        .withString("roomId", "" + liveRoomModel.uid)
                        .withBoolean("isChatRoom", true)
                        .withInt("formType", 1)
                        .withString("intoType", "1")
                        .navigation();
            }
        });

        //数据初始化完成
        dataInitialized = true;

        // loadOnCreate true defers to tryLoadData's checks; false loads the current page at once
        // with progress.
        if (loadOnCreate) {
            tryLoadData();
        } else {
            loadPage(page, true);
        }


        // The carousel is built after the list load is started, from whatever config and
        // signinIcon hold now.
        refreshBanners();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_search) {
            DogCat.getInstance().trackById(2629);
            ARouter.getInstance().build("/search/all").navigation();

        } else if (id == R.id.iv_open_live) {
            // Rapid repeat taps are dropped; the dialog and its log event happen only when the
            // host is HomepageActivity.
            if (ClickUtil2.isFastClick()) {
                return;
            }
            if (getActivity() instanceof HomepageActivity) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.action = "click";
                model.block = "index";
                model.zone = "bottom_button";
                model.carrier = "start-live";
                model.verify = "16000_054";
                model.evid = 16000;
                model.type = "s";
                model.evname = "wan_bei";
                DogCat.getInstance().trackByEvent(model);
                ((HomepageActivity) getActivity()).showOpenLiveDialog();

            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel must exist before initView and loadSigninInfo run; loadSigninInfo returns
        // early while it is null.
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        setCacheAble(true);
        // Registration here is paired with unregister in onDestroy, matching the fragment rather
        // than the view lifetime.
        EventBus.getDefault().register(this);

        // Sign-in info is requested on creation and again each time the tab becomes visible.
        loadSigninInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto play is stopped as well, since the carousel may still be scheduled to rotate.
        EventBus.getDefault().unregister(this);

        if (actionBanner != null) {
            actionBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (stateView != null) {
            // stateView is released with the view; initView creates a new one if the view is
            // rebuilt.
            stateView.release();
        }
    }

    /**
     * 刷新活动入口、列表头部和开播按钮
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        // A CloseEvent rebuilds the carousel, re-adds the icon header and re-reads the open-live
        // switch from StrategyConfig.
        refreshBanners();
        if (adapter != null) {
            adapter.addIconHeader(getContext());
            adapter.notifyDataSetChanged();
        }

        if (StrategyConfig.getInstance().openLiveEnabled) {
            openLiveButton.setVisibility(View.VISIBLE);
        } else {
            openLiveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 接收签到图标显示事件，更新活动列表
     *
     * @param event 签到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SigninEvent event) {
        // Only code 1 carries an icon for the carousel; code 2 events carry a SigninInfo for other
        // subscribers and are ignored here.
        if (event.code != 1) return;

        // An unchanged icon returns early to skip rebuilding the carousel.
        if (StringUtil2.isEqual(signinIcon, event.message)) {
            return;
        }

        // The icon is kept only when non-empty and the sign-in banner is enabled; otherwise it is
        // cleared and refreshBanners drops the sign-in slide. Example: a message of "" clears an
        // existing icon.
        if (!StringUtil.isEmpty(event.message) && StrategyConfig.getInstance().signinBannerEnabled)
            signinIcon = event.message;
        else
            signinIcon = null;

        refreshBanners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An exit event is logged only if a view was logged while visible; exitLogged then tells
        // onResume to log a fresh view.
        if (visibleLogged) {
            exitLogged = true;

            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "exit";
            model.verify = "13000_002";
            model.block = "home_page";
            model.zone = "page_top";
            model.carrier = "recommend_tab";
            model.uuid = log_uuid;
            model.type = "s";
            model.evid = 13000;
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);
        } else {
            exitLogged = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new uuid is taken on each resume, so events between this resume and the next share it.
        log_uuid = DeviceUtil2.getUuid();

        if (exitLogged) {
            LogEventModel model = new LogEventModel();
            model.new_flag = 1;
            model.action = "view";
            model.verify = "13000_001";
            model.block = "home_page";
            model.zone = "page_top";
            model.carrier = "recommend_tab";
            model.uuid = log_uuid;
            model.type = "s";
            model.evid = 13000;
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //这里需要处理autostart
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().startAutoPlay();
        }

        if (actionBanner != null) {
            actionBanner.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null && adapter.getBanner() != null) {
            adapter.getBanner().stopAutoPlay();
        }
        if (actionBanner != null) {
            actionBanner.stopAutoPlay();
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * visibleLogged is set when a view event was sent by setUserVisibleHint; exitLogged records
     * that onPause sent the matching exit.
     */
    private boolean exitLogged = false;
    private boolean visibleLogged = false;

    /**
     * Logs view when shown; an exit is logged on hide only while resumed, since onPause covers the
     * paused case. May run before onCreate or initView, which is why tryLoadData and
     * loadSigninInfo have their own guards.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        if (isVisibleToUser) {
            model.action = "view";
            model.verify = "13000_001";
            model.block = "home_page";
            model.zone = "page_top";
            model.carrier = "recommend_tab";
            model.uuid = log_uuid;
            model.type = "s";
            model.evid = 13000;
            model.evname = "user_behavior_statis";
            DogCat.getInstance().trackByEvent(model);

            visibleLogged = true;
        } else {
            if (this.isResumed()) {
                model.action = "exit";
                model.verify = "13000_002";
                model.block = "home_page";
                model.zone = "page_top";
                model.carrier = "recommend_tab";
                model.uuid = log_uuid;
                model.type = "s";
                model.evid = 13000;
                model.evname = "user_behavior_statis";
                DogCat.getInstance().trackByEvent(model);
            }

            visibleLogged = false;
        }
        this.userVisible = isVisibleToUser;

        tryLoadData();

        if(isVisibleToUser){
            loadSigninInfo();
        }
    }

    /**
     * lastRequestPage and previousRooms hold the wrapped page number and the deduplicated rooms of
     * the last successful response, used to drop repeats from the next page.
     */
    private int lastRequestPage = 0;
    private List<LiveRoomModel> previousRooms;
    /**
     * Logged-in flag: true after a successful request; failures and empty responses reset it so
     * the next call retries.
     */
    private boolean signinInfoLoaded = false;

    /**
     * Two branches share one request. Logged in: request if never loaded or needsSigninRefresh; on
     * success with canShowBotton store signinInfo, push the icon through onMessage and post the
     * code 2 popup at most once a day; otherwise clear the icon. Logged out: skip when loaded and
     * current; on success only set the icon, never clear it or post the popup.
     */
    public void loadSigninInfo() {

        if (viewModel == null) return;

        if (UserInfoCache.isLoggedIn()) {
            if (!signinInfoLoaded || needsSigninRefresh()) {
                saveSigninDate();

                viewModel.loadSignin(UserInfoCache.getStoredSession(),
                        DeviceUtil2.getDeviceId(),
                        "android",
                        BaseApplication.appVersion)
                        .subscribe(new ApiCallback<GeneralResponse<SigninInfo>>() {
                            @Override
                            public void onFail(Throwable throwable) {
                                super.onFail(throwable);
                                signinInfoLoaded = false;
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<SigninInfo> signinInfoGeneralResponse) {
                                if (signinInfoGeneralResponse == null || signinInfoGeneralResponse.getData() == null) {
                                    signinInfoLoaded = false;
                                    return;
                                }
                                if (signinInfoGeneralResponse.getData().canShowBotton()) {
                                    signinInfo = signinInfoGeneralResponse.getData();
                                    onMessage(new SigninEvent(1, signinInfoGeneralResponse.getData().icon));

                                    // markSigninShownToday writes today's date as a side effect,
                                    // so the popup event is posted on the first successful load of
                                    // the day only.
                                    if (markSigninShownToday()) {
                                        EventBus.getDefault().post(new SigninEvent(2, signinInfoGeneralResponse.getData()));
                                    }
                                } else {
                                    // An empty message clears signinIcon through onMessage,
                                    // removing the sign-in slide.
                                    onMessage(new SigninEvent(1, ""));
                                }
                                signinInfoLoaded = true;
                            }
                        });
            }
        } else {
            if (signinLoadedToday && !needsSigninRefresh()) {
                return;
            } else {
                saveSigninDate();
                viewModel.loadSignin(UserInfoCache.getStoredSession(),
                        DeviceUtil2.getDeviceId(),
                        "android",
                        BaseApplication.appVersion)
                        .subscribe(new ApiCallback<GeneralResponse<SigninInfo>>() {
                            @Override
                            public void onFail(Throwable throwable) {
                                super.onFail(throwable);
                                signinLoadedToday = false;
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<SigninInfo> signinInfoGeneralResponse) {

                                if (signinInfoGeneralResponse == null || signinInfoGeneralResponse.getData() == null) {
                                    signinLoadedToday = false;
                                    return;
                                }

                                if (signinInfoGeneralResponse.getData().canShowBotton()) {
                                    onMessage(new SigninEvent(1, signinInfoGeneralResponse.getData().icon));
                                }
                                signinLoadedToday = true;

                            }
                        });
            }
        }
    }

    /**
     * 对应页面的刷新事件，超时后回到顶部并重新加载第0页
     *
     * @param event 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TabRefreshEvent event) {
        // Acts only for this page key, after at least one load finished, and when five minutes
        // passed since the last load. The reload is posted 20 ms later on the main-thread Handler,
        // so it runs after the scroll request.
        if (getPageKey().equals(event.pageKey) && !firstLoad && isRefreshTimeout()) {
            scrollToTop();
            new Handler().postDelayed(() -> {
                page = 0;
                loadPage(0, false);
            }, 20);
        }
    }

    /**
     * Interface stored through setCallback.
     */
    public interface RefreshCallback {
        void refresh();
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * 首页点击标题刷新数据
     * 加判断 点谁刷新就只会刷自己一个频道
     *
     * @param event 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TitleEvent event) {
        // liveTitle comes from the arguments in initView; autoRefresh runs the pull-to-refresh
        // listener, so page is reset and ListRefreshEvent is posted.
        if (liveTitle.equals(event.text)) {
            scrollToTop();
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Wraps the page when the count is known, e.g. pageCount 3 and page 5 request page 2. The
     * timestamp read by isRefreshTimeout is written before the request, whatever its outcome.
     */
    private void loadPage(int pageTmp, boolean showProgress) {
        if (pageCount != 0) {
            pageTmp = pageTmp % pageCount;
        }

        long now = System.currentTimeMillis() / 1000;
        PreferenceUtils.getInstance("timeout_refresh").putLong3(getPageKey(), now);
        final int requestPage = pageTmp;
        viewModel.loadLiveRooms(pageTmp).subscribe(new ApiCallback<LiveRoomList>() {
            @Override
            public void onBefore() {
                super.onBefore();
                if (showProgress) {
                    stateView.setShowLoading(true);
                    StatusBarUtil.setStatusBarDark(getActivity(), true);
                }
            }


            @Override
            public void onSuccess(@NonNull LiveRoomList resp) {
                Logger.debug("FirstLoad", resp.toString());
                firstLoad = false;
                arcHeaderView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                pageCount = resp.pageCount;

                // This tests the field page, not requestPage: page <= 0 clears the body list and
                // resets no-more-data, any later page re-enables load-more.
                if (page <= 0) {
                    items.clear();
                    recyclerView.setNoMoreData(false);
                    refreshLayout.finishRefresh();
                } else {
                    recyclerView.enableLoadMore();
                }

                List<LiveRoomModel> allRooms;

                // Repeating the last page or loading page 0 keeps the response as is; a different
                // page drops rooms seen in the previous one. Example: previous [A, B, C], response
                // [C, D] gives [D], which becomes previousRooms for the next comparison.
                if (lastRequestPage == requestPage || requestPage == 0) {
                    allRooms = resp.data;
                } else {
                    allRooms = removeDuplicates(previousRooms, resp.data);
                }

                //记录请求的页码
                lastRequestPage = requestPage;

                //保存当前请求的数据集
                previousRooms = allRooms;

                // Rooms are merged with groups, dynamic and chat group entries before being split
                // into header and body items.
                List<LiveRoomModel> newItemList = LiveRoomListBuilder.merge(allRooms, resp.groups, resp.dynamic, resp.chatGroups);
                if (null != newItemList && resp.size > 0) {

                    if (page == 0) {
                        // 处理头部
                        headerItems.clear();
                        // A first page of four or fewer merged entries goes entirely into
                        // headerItems; larger pages split into head items and body items built
                        // from the fourth entry on.
                        if (newItemList.size() <= 4) {
                            headerItems.addAll(LiveRoomListBuilder.buildItems(newItemList, 0));
                        } else {
                            headerItems.addAll(LiveRoomListBuilder.buildHeadItems(newItemList)); // 头部
                            items.addAll(LiveRoomListBuilder.buildItemsFromFour(newItemList)); // Body
                        }

                        // Headers are added in order icon, list, then banner, the banner only when
                        // the response carries banner entries.
                        adapter.addIconHeader(getContext());
                        adapter.notifyDataSetChanged();
                        adapter.addListHeader(getContext(), headerItems);
                        adapter.notifyDataSetChanged();

                        if(resp.banner != null && resp.banner.size() > 0) {
                            adapter.addBannerHeader(resp.banner, AllLiveFragment.this, true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Later pages are appended, passing items.size() % 2 so new rows continue
                        // from the current parity of the body.
                        items.addAll(LiveRoomListBuilder.buildItems(newItemList, items.size() % 2)); // body rows
                    }
                }

                if (items.size() <= 0) {
                    stateView.showEmpty("暂时还没有直播内容", true);
                }

                stateView.showContent();
                // Passes items.size() as the change payload for position 0.
                adapter.notifyItemChanged(0, items.size());
            }

            @Override
            public void onFail(Throwable throwable) {
                super.onFail(throwable);
                refreshLayout.setVisibility(View.VISIBLE);
                // firstLoad is cleared on failure too, so TabRefreshEvent reloads are allowed
                // afterwards.
                firstLoad = false;
                Logger.error(throwable);
                // A failed first page ends the pull-to-refresh; a failed later page ends
                // load-more. The reload button appears only when no body items are shown.
                if (page <= 0) {
                    refreshLayout.finishRefresh();
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (items.size() <= 0) {
                    stateView.setShowReload(true);
                }
            }
        });
    }


    /**
     * Returns list2 unchanged if either list is null; otherwise a copy of list2 without every
     * element whose uid appears in list1. Each pair is compared, so cost grows with the product of
     * both sizes.
     */
    public static List<LiveRoomModel> removeDuplicates(List<LiveRoomModel> list1, List<LiveRoomModel> list2) {
        Logger.info("上一次的数据集" + JsonUtil2.toJson(list1));
        Logger.info("当前需要去重数据集" + JsonUtil2.toJson(list2));
        if (list1 == null || list2 == null) {
            return list2;
        }
        List<LiveRoomModel> result = new ArrayList<>(list2);

        for (LiveRoomModel allLive1 : list1) {
            for (LiveRoomModel allLive2 : list2) {
                if (allLive2.getUid().equals(allLive1.getUid())) { // 判断条件，假设 uid 是唯一标识
                    // remove uses equals on the element itself, so each list2 entry matching a
                    // list1 uid is removed from the copy.
                    result.remove(allLive2);
                    Logger.info("去重数据" + JsonUtil2.toJson(allLive2));
                }
            }
        }
        Logger.info("去重后数据集" + JsonUtil2.toJson(result));
        return result;
    }

    /**
     * Interface callback with an empty body; these item clicks are ignored.
     */
    @Override
    public void onItemClick2(RecommendAnchorBean recommendAnchorBean) {

    }

    /**
     * Fixed key shared by the refresh timestamp preference and the TabRefreshEvent match.
     */
    private String getPageKey() {

        return "index_1001_";
    }

    @Override
    public void onBannerClick(BannerData recommendAnchorBean) {
        Logger.debug("alllivefragment", "click2:" + recommendAnchorBean.jump_mode);
        // A null jump_mode stops before any monitoring or logging.
        if (recommendAnchorBean.jump_mode == null) return;
        UrlUtils.sendMonitors("click", recommendAnchorBean);
        DogCat.getInstance().trackById(2728, model -> {
            model.evtname = recommendAnchorBean.name;
            model.imgid = recommendAnchorBean.pic;
            return model;
        });

        //后台打点
        LogEventModel model = new LogEventModel();
        model.new_flag = 1;
        model.action = "click";
        model.verify = "17000_007";
        model.block = "home_page";
        model.zone = "page_center";
        model.carrier = "activity_banner";
        model.evid = 17000;
        model.type = "s";
        model.evname = "user_click_statis";
        DogCat.getInstance().trackByEvent(model);


        // "ad" and "1" open the link in the web view with user parameters appended; "play" and "2"
        // need a uid and linkModel and open linkModel.uid; "app" opens the link as an intent; "3"
        // opens a user page; "img" and other modes do nothing after logging.
        switch (recommendAnchorBean.jump_mode) {
            case "ad":
            case "1": //website
                if (TextUtils.isEmpty(recommendAnchorBean.link)) {
                    return;
                }
                // The link field on the bean is overwritten with the appended form, so a repeat
                // click appends to that value.
                recommendAnchorBean.link = com.cydezo.biz.core.url.UrlUtils.appendUserParamsWithZero(recommendAnchorBean.link);
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", recommendAnchorBean.name)
                        .withString("web", recommendAnchorBean.link)
                        .withBoolean("shareable", true)
                        .navigation();
                break;
            case "play":
            case "2": //直播间
                if (TextUtils.isEmpty(recommendAnchorBean.uid))
                    return;

                if (recommendAnchorBean.linkModel == null) return;
                try {
                    ARouter.getInstance().build("/awesome/transit")
                            .withString("roomId", recommendAnchorBean.linkModel.uid)
                            .withString("intoType", "1")
                            .navigation();
                } catch (NumberFormatException ex) {
                    // A NumberFormatException while navigating shows a room-info error toast
                    // instead of propagating.
                    ToastUtils.showNormal("房间信息有误");
                }

                break;
            case "app": //客户端内打开场景
                try {
                    // Any exception from parsing or starting the intent is swallowed, so a bad
                    // link does nothing.
                    Uri uri = Uri.parse(recommendAnchorBean.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {

                }
                break;
            case "3":
                //用户页面
                ARouter.getInstance().build("/userpage/user/page")
                        .withInt("UserPageActivity:uid", Integer.parseInt(recommendAnchorBean.uid))
                        .withBoolean("UserPageActivity:isShowing", false)
                        .navigation();
                break;
            case "img": //图片
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to the homepage module's own TitleEvent, distinct from the core TitleEvent
     * handled above; the body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotSearchEvent(com.cydezo.module.homepage.event.TitleEvent event) {
    }

    /**
     * Interface callback with an empty body; button clicks from this source are ignored.
     */
    @Override
    public void onButtonClick(RecommendAnchorBean recommendAnchorBean) {

    }
}
