/*
 * Shows a room's leaderboards in four tabs (guard, weekly, overall and fans), each in one
 * RecyclerView whose first row is a top-three header. initToolbar checks userId from the intent,
 * builds the tabs and starts on the overall tab. Each tab change resets paging and calls reload,
 * which goes through loadPage, or loadFansRank on the fans tab. Main-thread callbacks move the
 * first three entries into the header and give the rest to the tab's adapter, while the scroll
 * listener asks for further pages. The fields page, loading, noMoreData and loadedCount gate every
 * request, and a separate pair of calls fills in the viewer's own rank and the fan total.
 */
package com.cydezo.module.awesome.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.viewholder.BaseBindingHolder;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.MedalSpan;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.module.awesome.ApiServiceSY;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionFansBinding;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionGuardBinding;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderShowingRankContributionBinding;
import com.cydezo.module.awesome.dialog.NobleIpopover;
import com.cydezo.module.awesome.util.ResourceSpanUtils;
import com.sh.sc.session.model.FansMedalBean;
import com.sh.sc.session.model.FansRankModel;
import com.sh.sc.session.model.bean.FansRankBean;
import com.sh.sc.session.model.bean.UserFansMedalBean;

import app.user.cache.UserInfoCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.RoomFansMedalBean;
import la.shanggou.live.models.User;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 直播间排行榜页面
 */
@Route(path = "/awesome/rank")
public class LiveRankActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Page numbering starts at 1. loadPage builds a fresh adapter only for this page and appends
     * rows for every later page.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * loadedCount is checked against this cap after each page. Once the cap is reached, noMoreData
     * stops all further loading until the next reload.
     */
    private static final int MAX_RANK_COUNT = 9999;   // 最多显示前9999名
    /**
     * Used for the small medal image in ordinary guard rows. Gold or silver is picked per row by
     * User.isGoldGuard.
     */
    private static final int GOLD_GUARD_MEDAL_RES = R.drawable.br_guard_rank_medal_gold;     // 金色守护勋章图片
    private static final int SILVER_GUARD_MEDAL_RES = R.drawable.br_guard_rank_medal_silver;   // 银色守护勋章图片

    private ImageView emptyView;
    private TabLayout tabLayout;

    /**
     * Medal name used when fans-tab rows build their medal spans. If injection leaves it empty,
     * initToolbar fetches it through getFansMedal.
     */
    @Autowired(name = "LiveRankActivity:key_honor_name")
    String honorName;
    private TextView openGuardText;
    private RelativeLayout fansMedalLayout;
    private TextView myFansMedalValue;
    private TextView fansTotalValue;
    private TextView fansMedalGuideText;
    /**
     * The value equals the TabLayout position, because initToolbar adds the tabs in exactly this
     * order. The scroll listener, loadPage and the empty-view choice all branch on it.
     */
    private int tabType = 0; //0 守护, 1 周榜, 2 总榜, 3 粉丝榜
    /**
     * True when the room belongs to the logged-in user. It hides the open-guard button and the
     * fans medal bar, and it is bound into the header layouts.
     */
    private boolean isOwnRoom;
    @Autowired(name = "LiveRankActivity:key_isPush")
    boolean isPush = false;
    @Autowired(name = "LiveRankActivity:key_nickname")
    String nickname = "";
    @Autowired(name = "LiveRankActivity:key_no")
    String no = "";
    @Autowired(name = "LiveRankActivity:key_user_status")
    long userStatus = 0;
    @Autowired(name = "LiveRankActivity:key_userid")
    int userId = -1;

    /**
     * Stays 0 until getHonorList returns an entry whose owid matches this room. showRankCounts
     * treats 0 as "no medal".
     */
    private int myRank;
    private int fansTotal;

    /**
     * Rows received since the last reload, summed across pages and compared with MAX_RANK_COUNT.
     */
    int loadedCount;
    /**
     * Set when a page returns fewer than 20 rows or when the cap is reached. While it is set,
     * loadPage returns at once; only reload clears it.
     */
    boolean noMoreData;
    /**
     * Makes sure loadRankHeader runs at most once for this instance.
     */
    private boolean rankLoaded = false;     // 当前用户排名信息是否加载完毕
    /**
     * Next page to request. Each successful guard or contribution response adds one, and reload
     * puts it back to FIRST_PAGE.
     */
    private int page = FIRST_PAGE;
    /**
     * Prevents overlapping requests. loadPage sets it; both callbacks and a tab change clear it.
     */
    private boolean loading = false;

    /**
     * At most one adapter per list kind. The one for the current tab is replaced and set on
     * recyclerView whenever its first page loads.
     */
    private ContributionRankAdapter contributionAdapter;
    private GuardRankAdapter guardAdapter;
    private FansRankAdapter2 fansAdapter;

    private RecyclerView recyclerView;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because initToolbar installs a LinearLayoutManager; any other manager
            // type would throw here.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int bottom = layoutManager.getItemCount() - 1;  // 最后一个item的position
            int last = layoutManager.findLastVisibleItemPosition();   // 最后一个可见的item的position
            // Prefetches once fewer than 10 rows remain below the last visible one. Example: with
            // 40 items and the last visible position at 31, 39 - 31 = 8, so the next page is
            // requested.
            if (bottom - last < 10) {
                if (noMoreData) return;
                // The fans tab gets all its entries in one call from loadFansRank and never pages.
                if (tabType == 3) return;
                // While a request is in flight, loadPage ignores this call, so the many scroll
                // events during one request do not stack requests.
                loadPage(page);
            }
        }
    };

    /**
     * 加载粉丝列表
     */
    private void loadFansRank() {
        // Requests up to 50 fan entries in a single call and shows them with a new
        // FansRankAdapter2. This path never advances page, and the scroll listener skips the fans
        // tab, so it runs once per reload.
        fansAdapter = new FansRankAdapter2();
        recyclerView.setAdapter(fansAdapter);
        ApiFactory.create(ApiServiceSY.class)
                .getHonorRank(userId, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<FansRankModel>>(BaseViewModel.get(this)) {

                    @Override
                    public void onFail(Throwable e) {
                        // Clearing loading on failure lets the next tab change or reload try
                        // again.
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> response) {
                        loading = false;
                        // count is the server's fan total. It is kept apart from the size of the
                        // returned list and is later shown by showRankCounts.
                        fansTotal = response.data.count;
                        List<FansRankBean> list = response.data.list;
                        if (list == null) list = Collections.emptyList();
                        int pageCount = list.size();
                        //如果不满20个，说明是最后一页
                        if (pageCount < 20) {
                            noMoreData = true;
                        }
                        // The cap check mirrors loadPage. Reaching or passing MAX_RANK_COUNT sets
                        // noMoreData, and overflowCount is the number of removals the loop
                        // performs.
                        loadedCount += pageCount;
                        if (loadedCount == MAX_RANK_COUNT) {
                            noMoreData = true;
                        } else if (loadedCount > MAX_RANK_COUNT) {
                            noMoreData = true;
                            int overflowCount = loadedCount - MAX_RANK_COUNT;
                            for (int i = 0; i < overflowCount; i++) {
                                list.remove(list.size() - i - 1);
                            }
                        }
                        // Up to the first three entries go to the header. Example: with 2 entries,
                        // headerList takes both and the remaining list is empty.
                        List<FansRankBean> headerList = new ArrayList<>(3);
                        for (int i = 0; i < Math.min(3, pageCount); i++) {
                            headerList.add(list.get(i));
                        }
                        // removeAll matches by element equality, so the header entries no longer
                        // appear in the list that becomes rankList.
                        list.removeAll(headerList);

                        // The fans header is always given 0 here, whereas the guard and
                        // contribution tabs pass the server total.
                        fansAdapter.setHeaderRank(0);
                        fansAdapter.setTopList(headerList);
                        fansAdapter.setRankList(list);

                        // getItemCount counts the header as one row, so both values are zero only
                        // when the response had no entries at all.
                        if (fansAdapter.getItemCount() == 0 && fansAdapter.getTopCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImageResource(R.drawable.img_default_404_fans);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 加载榜单排名（自己）
     */
    private void loadRankHeader() {
        // 加载粉丝总人数
        ApiFactory.create(ApiServiceSY.class)
                .getHonorRank(userId, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<FansRankModel>>(BaseViewModel.get(this)) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> response) {
                        // The two requests in this method complete independently.
                        fansTotal = response.data.count;
                        // Each callback calls showRankCounts with the latest myRank and fansTotal,
                        // so whichever finishes second shows both values. Until then, the missing
                        // value is still 0.
                        showRankCounts(myRank, fansTotal);
                    }
                });
        // 加载自己的排名
        ApiFactory.create(ApiServiceSY.class)
                .getHonorList(0, 1, 0, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<UserFansMedalBean>>>(BaseViewModel.get(this)) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> response) {
                        List<UserFansMedalBean> list = response.data.list;
                        if (list != null && !list.isEmpty()) {
                            for (UserFansMedalBean rank : list) {
                                // Looks for the entry whose owid equals this room's userId, and a
                                // userId of 0 never matches. If nothing matches, myRank keeps its
                                // earlier value, which starts at 0.
                                if (rank.owid == userId && userId != 0) {
                                    myRank = rank.rank;
                                    break;
                                }
                            }
                        }
                        showRankCounts(myRank, fansTotal);
                    }
                });
    }

    /**
     * 刷新数据（重新加载第一页）
     */
    public void reload() {
        // These resets must come before loadPage, which returns early while noMoreData is set.
        // loading is not reset here, which is why the tab listener clears it before calling
        // reload.
        noMoreData = false;
        loadedCount = 0;
        this.page = FIRST_PAGE;
        loadPage(page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_activity_contribution;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Buying a guard requires a login. Logged-out users are sent to the phone-login route
        // instead.
        if (i == R.id.text_open_guard) {
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/phone/on").navigation();
            } else {
                // The room id is sent as a string extra, built by appending an empty string to
                // userId.
                ARouter.getInstance().build("/buyguard/buy/guard")
                        .withString("intent_change_room_id", userId + "")
                        .navigation();
            }

        } else if (i == R.id.layout_fans_medal) {

        } else if (i == R.id.fans_medal_guide_tv) {
            // 粉丝勋章页面
            BrowserService navi = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
            // The null check covers the case where the route gives back no service; in that case
            // nothing opens.
            if (navi != null) {
                navi.openUrl(this, WebLinks.H5Urls.ZT_LOVE_URL);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the intent values are already in the fields
        // when base-class setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Reports a page-leave event. withPageLeave sets the model's category to page and its
        // event type to leave.
        DogCat.getInstance().trackById(3352, LiveRankActivity::withPageLeave);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page-view event through withPageView, paired with the leave event sent from
        // onPause.
        DogCat.getInstance().trackById(3352, LiveRankActivity::withPageView);
    }

    /**
     * 加载某一页
     *
     * @param page 页码
     */
    private void loadPage(final int page) {
        // Returns at once while a request is in flight or the list is complete. Only the
        // callbacks, reload and tab selection clear these flags.
        if (loading || noMoreData) {
            return;
        }
        loading = true;
        // The fans tab has its own single-call loader, and loading stays set until that loader's
        // callback clears it.
        if (tabType == 3) {
            loadFansRank();
            return;
        }
        Observable<GeneralResponse<ListData<User>>> obs = null;
        if (tabType == 0) {
            // On the first page a new adapter replaces whatever the list was showing, so rows from
            // another tab or an earlier reload disappear. Later pages append to the existing
            // adapter.
            if (page == FIRST_PAGE) {
                guardAdapter = new GuardRankAdapter();
                recyclerView.setAdapter(guardAdapter);
            }
            obs = ApiFactory.create(ApiServiceSY.class).getGuardUsers(userId, page);

        } else if (tabType == 1) {
            if (page == FIRST_PAGE) {
                contributionAdapter = new ContributionRankAdapter();
                recyclerView.setAdapter(contributionAdapter);
            }
            // Weekly and overall rankings use the same adapter type and differ only in the API
            // call.
            obs = ApiFactory.create(ApiServiceSY.class).getContributeWeek(userId, page);

        } else if (tabType == 2) {
            if (page == FIRST_PAGE) {
                contributionAdapter = new ContributionRankAdapter();
                recyclerView.setAdapter(contributionAdapter);
            }
            obs = ApiFactory.create(ApiServiceSY.class).getContribute(userId, page);
        }
        if (obs == null) {
            return;
        }
        obs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable error) {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> response) {
                        // observeOn(mainThread) delivers this on the UI thread, so the shared
                        // fields and views are updated on one thread.
                        loading = false;
                        List<User> list = response.data.list;
                        if (list == null) list = Collections.emptyList();
                        int pageCount = list.size();
                        //如果不满20个，说明是最后一页
                        if (pageCount < 20) {
                            noMoreData = true;
                        }
                        // loadedCount adds up rows across pages for the cap. Example: after 499
                        // full pages of 20 it is 9980, and one more full page lifts it to 10000,
                        // past MAX_RANK_COUNT.
                        loadedCount += pageCount;
                        if (loadedCount == MAX_RANK_COUNT) {
                            noMoreData = true;
                        } else if (loadedCount > MAX_RANK_COUNT) {
                            // In that example overflowCount is 10000 - 9999 = 1, so the loop
                            // removes a single entry from this page.
                            noMoreData = true;
                            int overflowCount = loadedCount - MAX_RANK_COUNT;
                            for (int i = 0; i < overflowCount; i++) {
                                list.remove(list.size() - i - 1);
                            }
                        }
                        if (tabType == 0) {
                            if (page == FIRST_PAGE) {
                                // The guard tab's title is updated from the first page only. A
                                // total of 35 appends (35) to the label, and an empty list shows
                                // the plain label.
                                TabLayout.Tab tab = tabLayout.getTabAt(0);
                                if (tab != null) {
                                    tab.setText(list.size() == 0 ? "守护" : "守护(" + response.data.getTotal() + ")");
                                }

                                // Like the fans path, the first up to three users become the
                                // header and are then taken out of the list handed to rankList.
                                List<User> headerList = new ArrayList<>(3);
                                for (int i = 0; i < Math.min(3, pageCount); i++) {
                                    headerList.add(list.get(i));
                                }
                                list.removeAll(headerList);

                                // The guard header receives the server total as its rank value.
                                guardAdapter.setHeaderRank(response.data.getTotal());
                                guardAdapter.setTopList(headerList);
                                guardAdapter.setRankList(list);

                            } else {
                                // Later pages only append to rankList; the header is built from
                                // page one alone.
                                guardAdapter.addAll(list);
                            }
                            // page only advances on success, so a failed page is requested again
                            // on the next qualifying scroll.
                            ++LiveRankActivity.this.page;

                            // Both counts are zero only when nothing has loaded since the last
                            // reload. The guard-specific placeholder image is then shown.
                            if (guardAdapter.getItemCount() == 0 && guardAdapter.getTopCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setImageResource(R.drawable.img_default_404_shouhu);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // Handles tabs 1 and 2, which share ContributionRankAdapter and the
                            // same header and append logic as the guard branch.
                            if (page == FIRST_PAGE) {
                                List<User> headerList = new ArrayList<>(3);
                                for (int i = 0; i < Math.min(3, pageCount); i++) {
                                    headerList.add(list.get(i));
                                }
                                list.removeAll(headerList);

                                // As with guards, the server total becomes the header's rank
                                // value.
                                contributionAdapter.setHeaderRank(response.data.getTotal());
                                contributionAdapter.setTopList(headerList);
                                contributionAdapter.setRankList(list);
                            } else {
                                contributionAdapter.addAll(list);
                            }
                            ++LiveRankActivity.this.page;

                            if (contributionAdapter.getItemCount() == 0 && contributionAdapter.getTopCount() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                // The weekly and overall tabs show the list placeholder image when
                                // empty.
                                switch (tabType) {
                                    case 3:
                                        emptyView.setImageResource(R.drawable.img_default_404_fans);
                                        break;
                                    case 1:
                                    case 2:
                                        emptyView.setImageResource(R.drawable.img_default_404_list);
                                        break;
                                    default:
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Passed to trackById in onResume. It fills in the given model and returns that same object.
     */
    static LogEventModel withPageView(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "view";
        return logEventModel;
    }

    private void showRankCounts(int myRank, int fansTotalCount) {
        // The rank line shows the number only when myRank is positive, and otherwise a message
        // that the viewer lacks the medal. The total line is hidden unless fansTotalCount is
        // positive, so a total of 0 hides it.
        Spannable.Builder spannableBuilder = new Spannable.Builder(this);
        if (myRank > 0) {
            spannableBuilder.appendColored("我的排名", R.color.login_forget_pw_color);
            spannableBuilder.append(" ");
            spannableBuilder.appendColored(myRank + "", R.color.rank_title_selected);
            myFansMedalValue.setText(spannableBuilder.build());
        } else {
            spannableBuilder.appendColored("您未拥有该勋章", R.color.login_forget_pw_color);
            myFansMedalValue.setText(spannableBuilder.build());
        }
        if (fansTotalCount > 0) {
            fansTotalValue.setVisibility(View.VISIBLE);
            fansTotalValue.setText(new Spannable.Builder(this)
                    .appendColored("粉丝总人数 ", R.color.login_forget_pw_color)
                    .appendColored(fansTotalCount + "", R.color.login_forget_pw_color)
                    .build());
        } else {
            fansTotalValue.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // Every view lookup happens here, so any method that touches these fields depends on this
        // having run first.
        emptyView = findViewById(R.id.empty_view);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // The scroll listener casts the layout manager to LinearLayoutManager, so this must stay
        // that type.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PaddingDecoration(this, 0, 10));
        recyclerView.addOnScrollListener(scrollListener);
        openGuardText = findViewById(R.id.text_open_guard);
        openGuardText.setOnClickListener(this);
        fansMedalLayout = findViewById(R.id.layout_fans_medal);
        fansMedalLayout.setOnClickListener(this);
        myFansMedalValue = findViewById(R.id.my_fans_medal_value_tv);
        fansTotalValue = findViewById(R.id.fans_total_value_tv);
        fansMedalGuideText = findViewById(R.id.fans_medal_guide_tv);
        fansMedalGuideText.setOnClickListener(this);

        // userId <= 0 covers a missing extra (-1). The activity finishes before any tabs,
        // listeners or requests are set up.
        if (userId <= 0) {
            // 非法用户id，直接退出
            finish();
            return;
        }
        // getUidOrZero gives 0 when logged out, and that can never equal userId here because
        // userId is positive at this point.
        isOwnRoom = userId == UserInfoCache.getUidOrZero();
        if (isOwnRoom)
            openGuardText.setVisibility(View.GONE);
        // Tabs are added in the same order tabType numbers them: 0 guard, 1 weekly, 2 overall, 3
        // fans.
        TabLayout.Tab protectTab = tabLayout.newTab();
        protectTab.setText("守护榜");
        tabLayout.addTab(protectTab);
        TabLayout.Tab weekStarTab = tabLayout.newTab();
        weekStarTab.setText("周榜");
        tabLayout.addTab(weekStarTab);
        TabLayout.Tab starTab = tabLayout.newTab();
        starTab.setText("总榜");
        // The overall tab is selected while it is added, before the listener exists, so no
        // onTabSelected fires for it. That is why tabType and reload are set by hand further down.
        tabLayout.addTab(starTab, true);
        TabLayout.Tab fansTab = tabLayout.newTab();
        fansTab.setText("粉丝榜");
        tabLayout.addTab(fansTab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing loading lets the new tab's request start even if the previous tab's
                // request has not finished.
                loading = false;
                tabType = tab.getPosition();
                if (tabType == 0) {
                    if (!isOwnRoom)
                        openGuardText.setVisibility(View.VISIBLE);
                } else {
                    openGuardText.setVisibility(View.GONE);
                }
                // The fans medal bar appears only on the fans tab, and only for viewers who do not
                // own the room.
                if (tabType == 3) {
                    if (!isOwnRoom)
                        fansMedalLayout.setVisibility(View.VISIBLE);
                    else
                        fansMedalLayout.setVisibility(View.GONE);
                } else {
                    fansMedalLayout.setVisibility(View.GONE);
                }
                // The bottom padding is 44dp on the guard tab and on the fans tab when
                // fansMedalLayout is shown, and 0 on the other tabs.
                if (tabType == 0) {
                    recyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(44));
                } else if (tabType == 3) {
                    if (!isOwnRoom)
                        recyclerView.setPadding(0, 0, 0, DensityUtil.dpToPx(44));
                    else
                        recyclerView.setPadding(0, 0, 0, 0);
                } else {
                    recyclerView.setPadding(0, 0, 0, 0);
                }

                // Each selection starts again from page one with a new adapter.
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sets by hand the state that onTabSelected would have set for the preselected overall
        // tab.
        this.tabType = 2;
        reload();
        // 加载勋章名称
        if (TextUtils.isEmpty(honorName)) {
            // Only requested when the intent gave no name. The fans adapter reads honorName at
            // bind time, so rows bound before this arrives show no medal until they are bound
            // again.
            ApiFactory.create(ApiServiceSY.class).getFansMedal(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get(this)) {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> response) {
                            RoomFansMedalBean medal = response.data;
                            if (medal != null && !TextUtils.isEmpty(medal.name)) {
                                honorName = medal.name;
                            }
                        }
                    });
        }

        // 加载用户排名信息
        if (!rankLoaded) {
            // rankLoaded keeps the header requests to one per instance, even if initToolbar runs
            // again.
            loadRankHeader();
            rankLoaded = true;
        }
    }

    static LogEventModel withPageLeave(LogEventModel logEventModel) {
        logEventModel.category = "page";
        logEventModel.eventType = "leave";
        return logEventModel;
    }

    /**
     * Fans-tab adapter. Row 0 is the top-three header whenever topList is non-empty, followed by
     * one row per rankList entry, so adapter position p after the header maps to rankList index p
     * - 1.
     */
    private class FansRankAdapter2 extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1;      // 普通item
        private static final int TYPE_HEADER = 2;      // top3

        private int headerRank;
        private List<FansRankBean> topList;
        private List<FansRankBean> rankList = new ArrayList<>();

        public void addAll(List<FansRankBean> items) {
            notifyItemRangeInserted(rankList.size(), items.size());
            rankList.addAll(items);
        }

        public void setRankList(List<FansRankBean> rankList) {
            // The adapter keeps the caller's list object itself, not a copy of it.
            this.rankList = rankList;
            notifyDataSetChanged();
        }

        void setTopList(List<FansRankBean> topList) {
            this.topList = topList;
            notifyDataSetChanged();
        }

        /**
         * Empties the very lists passed in through setTopList and setRankList, because the adapter
         * holds references to them.
         */
        public void clear() {
            if (topList != null)
                topList.clear();
            if (rankList != null)
                rankList.clear();
            notifyDataSetChanged();
        }

        int getTopCount() {
            if (topList == null) {
                return 0;
            }
            return topList.size();
        }

        @Override
        public int getItemCount() {
            // The header counts as a single row however many slots it fills. Example: topList of 2
            // and rankList of 0 gives 1.
            return rankList.size() + ((topList != null && !topList.isEmpty()) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty or null topList there is no header, and position 0 is an ordinary row.
            if (position == 0) {
                if (topList != null && !topList.isEmpty()) {
                    return TYPE_HEADER;
                }
            }
            return TYPE_NORMAL;
        }

        public FansRankBean getItem(int position) {
            // Callers pass adapter position minus one. A negative index returns null, which makes
            // the bind and click paths bail out.
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return rankList.get(position);
        }

        public void setHeaderRank(int headerRank) {
            this.headerRank = headerRank;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                final ModuleAwesomeItemHeaderContributionFansBinding binding =
                        (ModuleAwesomeItemHeaderContributionFansBinding) ((BaseBindingHolder) holder).getBinding();
                // On the fans tab this is always 0, because loadFansRank passes 0.
                binding.setRank(headerRank);      // 设置排名
                binding.setIsOwner(isOwnRoom);      // 是否房间主人

                // 加载前三的头像
                if (topList.size() >= 3) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    binding.setThird(topList.get(2));
                    bindTopMedal(topList.get(0), binding.medalFirst);
                    bindTopMedal(topList.get(1), binding.medalSecond);
                    bindTopMedal(topList.get(2), binding.medalThird);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);
                    ImageLoader3.load(topList.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarThird);

                } else if (topList.size() >= 2) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    binding.setThird(new FansRankBean(-2, "虚位以待"));
                    bindTopMedal(topList.get(0), binding.medalFirst);
                    bindTopMedal(topList.get(1), binding.medalSecond);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);

                } else if (topList.size() >= 1) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(new FansRankBean(-2, "虚位以待"));
                    binding.setThird(new FansRankBean(-2, "虚位以待"));
                    bindTopMedal(topList.get(0), binding.medalFirst);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                }

                // Each slot's click checks topList's size again, so tapping a placeholder slot
                // does nothing.
                binding.layoutFirst.setOnClickListener(v -> {
                    if (topList.size() >= 1) {
                        FansRankBean user = topList.get(0);
                        // The fans bean is turned into a User holding only uid and nickname, which
                        // is the form openUserPage expects.
                        openUserPage(position, new User(user.getUid(), user.getNickname()));
                    }
                });
                binding.layoutSecond.setOnClickListener(v -> {
                    if (topList.size() >= 2) {
                        FansRankBean user = topList.get(1);
                        openUserPage(position, new User(user.getUid(), user.getNickname()));
                    }
                });
                binding.layoutThird.setOnClickListener(v -> {
                    if (topList.size() >= 3) {
                        FansRankBean user = topList.get(2);
                        openUserPage(position, new User(user.getUid(), user.getNickname()));
                    }
                });
            } else {
                // position - 1 skips the header row. A row at position 0 without a header gets
                // null and is left unbound.
                FansRankBean item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                FansRankViewHolder holder1 = (FansRankViewHolder) holder;
                // The rank number is position + 3. Position 1, the first row after the header,
                // shows 4.
                holder1.noView.setText(String.valueOf(position + 3));
                holder1.usernameView.setText("");
                holder1.medalView.setVisibility(View.VISIBLE);
                holder1.medalView.setText(item.getNickname());
                // An entry with uid 1 shows the hidden-user icon in place of its medal level.
                if (item.getUid() == 1) {
                    holder1.levelView.setVisibility(View.GONE);
                    holder1.hiddenView.setVisibility(View.VISIBLE);
                } else {
                    bindMedal(item, holder1.levelView);
                }

                ImageLoader3.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, holder1.avatarView);
                // The score is highlighted inside the contribution text by Spannable.highlight.
                holder1.contentView.setText(Spannable.highlight(LiveRankActivity.this, "贡献 " + item.getFormatScore() + " 亲密度", item.getFormatScore()));
                holder1.vipView.setVerify(item.getVerified());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new BaseBindingHolder<>(ModuleAwesomeItemHeaderContributionFansBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_awesome_list_item_contribution_normal, viewGroup, false);
            return new FansRankViewHolder(view);
        }

        /**
         * Builds a medal span from the room's medal config for the entry's level, labelled with
         * honorName. If either is missing it returns without touching the view, so a recycled row
         * keeps whatever text it had before.
         */
        private void bindMedal(FansRankBean item, TextView holder1) {
            FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(userId, item.getLevel());
            if (medalBean == null || TextUtils.isEmpty(honorName)) {
                return;
            }
            Spannable.Builder spannableBuilder = new Spannable.Builder(LiveRankActivity.this);
            spannableBuilder.appendSpan(new MedalSpan(LiveRankActivity.this, honorName, item.getLevel(),
                    false, true, holder1, 10, 6, 9, medalBean));
            spannableBuilder.append(" ");
            holder1.setText(spannableBuilder.build());
        }

        private void bindTopMedal(FansRankBean item, TextView holder1) {
            // uid 1 entries in the header get no medal; their medal view is hidden.
            if (item.getUid() == 1) {
                holder1.setVisibility(View.GONE);
                return;
            }
            FansMedalBean medalBean = FansMedalConfigManager.getInstance().getMedalBean(userId, item.getLevel());
            if (medalBean == null || TextUtils.isEmpty(honorName)) {
                return;
            }
            Spannable.Builder spannableBuilder = new Spannable.Builder(LiveRankActivity.this);
            spannableBuilder.appendSpan(new MedalSpan(LiveRankActivity.this, honorName, item.getLevel(),
                    false, true, holder1, 10, 6, 9, medalBean));
            spannableBuilder.append(" ");
            holder1.setText(spannableBuilder.build());
        }
    }

    private class FansRankViewHolder extends RecyclerView.ViewHolder {
        public TextView noView;
        public TextView usernameView;
        public TextView levelView;
        public ImageView hiddenView;
        public TextView medalView;
        public TextView contentView;
        public VerifyImageView vipView;
        public ImageView avatarView;

        public FansRankViewHolder(View itemView) {
            super(itemView);
            noView = itemView.findViewById(R.id.no);
            usernameView = itemView.findViewById(R.id.username);
            levelView = itemView.findViewById(R.id.username_level);
            hiddenView = itemView.findViewById(R.id.fans_user_hidding);
            medalView = itemView.findViewById(R.id.username_fans_medal);
            contentView = itemView.findViewById(R.id.content);
            vipView = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                usernameView.setTextDirection(View.TEXT_DIRECTION_LTR);

            // A click maps the adapter position to a rankList entry by subtracting one for the
            // header. -1 means the holder is not currently bound to a position.
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() == -1) return;
                // Reads fansAdapter, which is the adapter currently attached for the fans tab.
                FansRankBean item = fansAdapter.getItem(getAdapterPosition() - 1);
                if (item == null) {
                    return;
                }
                openUserPage(getLayoutPosition(), new User(item.getUid(), item.getNickname()));
            });
        }
    }

    /**
     * Guard-tab adapter with the same header and row layout rules as the fans adapter, over User
     * entries from getGuardUsers. Each header slot is tinted gold or silver by isGoldGuard.
     */
    private class GuardRankAdapter extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1;      // 普通item
        private static final int TYPE_HEADER = 2;      // top3

        private int headerRank;
        private List<User> topList;
        private List<User> rankList = new ArrayList<>();

        public void addAll(List<User> items) {
            notifyItemRangeInserted(rankList.size(), items.size());
            rankList.addAll(items);
        }

        public void setRankList(List<User> rankList) {
            this.rankList = rankList;
            notifyDataSetChanged();
        }

        public void setTopList(List<User> topList) {
            this.topList = topList;
            notifyDataSetChanged();
        }

        public void clear() {
            if (topList != null)
                topList.clear();
            if (rankList != null)
                rankList.clear();
            notifyDataSetChanged();
        }

        public int getTopCount() {
            if (topList == null) {
                return 0;
            }
            return topList.size();
        }

        @Override
        public int getItemCount() {
            return rankList.size() + ((topList != null && !topList.isEmpty()) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                if (topList != null && !topList.isEmpty()) {
                    return TYPE_HEADER;
                }
            }
            return TYPE_NORMAL;
        }

        public User getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return rankList.get(position);
        }

        public void setHeaderRank(int headerRank) {
            this.headerRank = headerRank;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                final ModuleAwesomeItemHeaderContributionGuardBinding binding =
                        (ModuleAwesomeItemHeaderContributionGuardBinding) ((BaseBindingHolder) holder).getBinding();
                // headerRank carries the server total passed in by loadPage.
                binding.setRank(headerRank);

                // 加载前三的头像
                if (topList.size() >= 3) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    binding.setThird(topList.get(2));
                    binding.guardFirst.setBackgroundResource(topList.get(0).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    binding.guardSecond.setBackgroundResource(topList.get(1).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    binding.guardThird.setBackgroundResource(topList.get(2).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);
                    ImageLoader3.load(topList.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarThird);
                } else if (topList.size() >= 2) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    binding.setThird(new User(-2, "虚位以待"));
                    binding.guardFirst.setBackgroundResource(topList.get(0).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    binding.guardSecond.setBackgroundResource(topList.get(1).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);
                } else if (topList.size() >= 1) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(new User(-2, "虚位以待"));
                    binding.setThird(new User(-2, "虚位以待"));
                    binding.guardFirst.setBackgroundResource(topList.get(0).isGoldGuard() ?
                            R.drawable.module_awesome_shape_gold_guard :
                            R.drawable.module_awesome_shape_silver_guard);
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                }

                binding.layoutFirst.setOnClickListener(v -> {
                    if (topList.size() >= 1) {
                        User user = topList.get(0);
                        openUserPage(position, user);
                    }
                });
                binding.layoutSecond.setOnClickListener(v -> {
                    if (topList.size() >= 2) {
                        User user = topList.get(1);
                        openUserPage(position, user);
                    }
                });
                binding.layoutThird.setOnClickListener(v -> {
                    if (topList.size() >= 3) {
                        User user = topList.get(2);
                        openUserPage(position, user);
                    }
                });
            } else {
                // As in the other adapters, position - 1 skips the header row.
                User item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                GuardRankViewHolder holder1 = (GuardRankViewHolder) holder;
                // Gold guards get the gold medal image and badge background; every other guard
                // gets silver.
                if (item.isGoldGuard()) {
                    holder1.monthImage.setBackgroundResource(GOLD_GUARD_MEDAL_RES);
                    holder1.monthText.setBackgroundResource(R.drawable.bg_round_gold_guard);
                } else {
                    holder1.monthImage.setBackgroundResource(SILVER_GUARD_MEDAL_RES);
                    holder1.monthText.setBackgroundResource(R.drawable.bg_round_silver_guard);
                }
                // The badge shows guardLevel as plain text.
                holder1.monthText.setText(String.valueOf(item.guardLevel));
                holder1.usernameView.setText(item.nickname);
                // An entry with uid 1 is shown as hidden, without its gender and level badge.
                if (item.uid == 1) {
                    holder1.levelView.setVisibility(View.GONE);
                    holder1.hiddenView.setVisibility(View.VISIBLE);
                } else {
                    holder1.levelView.setVisibility(View.VISIBLE);
                    holder1.hiddenView.setVisibility(View.GONE);
                    holder1.levelView.setText(Spannable.genderLevel(LiveRankActivity.this, 13, "", item.gender, item.level, holder1.levelView));
                }

                ImageLoader3.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, holder1.avatarView);
                // The content line shows the guard's remaining days as a coloured number.
                holder1.contentView.setText(ResourceSpanUtils.coloredNumber(item.guardExpiredDays));
                holder1.vipView.setVerify(item.verified);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new BaseBindingHolder<>(ModuleAwesomeItemHeaderContributionGuardBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_awesome_list_item_contribution_guard, viewGroup, false);
            return new GuardRankViewHolder(view);
        }
    }

    private class GuardRankViewHolder extends RecyclerView.ViewHolder {
        public TextView noView;
        public TextView usernameView;
        public TextView levelView;
        public ImageView hiddenView;
        public TextView contentView;
        public VerifyImageView vipView;
        public ImageView avatarView;
        public ImageView monthImage;
        public TextView monthText;

        public GuardRankViewHolder(View itemView) {
            super(itemView);
            noView = itemView.findViewById(R.id.no);
            usernameView = itemView.findViewById(R.id.username);
            levelView = itemView.findViewById(R.id.username_level);
            hiddenView = itemView.findViewById(R.id.user_hidding);
            contentView = itemView.findViewById(R.id.content);
            vipView = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);
            monthImage = itemView.findViewById(R.id.month_img);
            monthText = itemView.findViewById(R.id.month_tx);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                usernameView.setTextDirection(View.TEXT_DIRECTION_LTR);

            // Click handling works as in the fans holder, reading the current guardAdapter and
            // passing the User through unchanged.
            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() == -1) return;
                User item = guardAdapter.getItem(getAdapterPosition() - 1);
                if (item == null) {
                    return;
                }
                openUserPage(getLayoutPosition(), item);
            });
        }
    }

    /**
     * Adapter shared by the weekly and overall tabs. Rows show a contribution score and a gender
     * and noble level badge.
     */
    private class ContributionRankAdapter extends RecyclerView.Adapter {

        private static final int TYPE_NORMAL = 1;      // 普通item
        private static final int TYPE_HEADER = 2;      // top3

        private int headerRank;
        private List<User> topList;
        private List<User> rankList = new ArrayList<>();

        public void addAll(List<User> items) {
            notifyItemRangeInserted(rankList.size(), items.size());
            rankList.addAll(items);
        }

        public void setRankList(List<User> rankList) {
            this.rankList = rankList;
            notifyDataSetChanged();
        }

        void setTopList(List<User> topList) {
            this.topList = topList;
            notifyDataSetChanged();
        }

        public void clear() {
            if (topList != null)
                topList.clear();
            if (rankList != null)
                rankList.clear();
            notifyDataSetChanged();
        }

        int getTopCount() {
            if (topList == null) {
                return 0;
            }
            return topList.size();
        }

        @Override
        public int getItemCount() {
            return rankList.size() + ((topList != null && !topList.isEmpty()) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                if (topList != null && !topList.isEmpty()) {
                    return TYPE_HEADER;
                }
            }
            return TYPE_NORMAL;
        }

        public User getItem(int position) {
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return rankList.get(position);
        }

        public void setHeaderRank(int headerRank) {
            this.headerRank = headerRank;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                final ModuleAwesomeItemHeaderShowingRankContributionBinding binding =
                        (ModuleAwesomeItemHeaderShowingRankContributionBinding) ((BaseBindingHolder) holder).getBinding();
                binding.setRank(headerRank);      // 设置排名
                // The header binds the owner flag so the layout can differ for the room's owner.
                binding.setIsOwner(isOwnRoom);      // 是否房间主人

                // 加载前三的头像
                if (topList.size() >= 3) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    binding.setThird(topList.get(2));
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);
                    ImageLoader3.load(topList.get(2).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarThird);
                    // The noble weight is passed only when getNobleStatus() is 0. Any other status
                    // is rendered as weight 0.
                    binding.levelFirst.setText(Spannable.nobleLevel(topList.get(0).gender,
                            (topList.get(0).getNobleStatus()==0?topList.get(0).getNobleWeight():0), topList.get(0).level, binding.levelFirst));
                    binding.levelSecond.setText(Spannable.nobleLevel(topList.get(1).gender,
                            (topList.get(1).getNobleStatus()==0?topList.get(1).getNobleWeight():0), topList.get(1).level, binding.levelSecond));
                    binding.levelThird.setText(Spannable.nobleLevel(topList.get(2).gender,
                            (topList.get(2).getNobleStatus()==0?topList.get(2).getNobleWeight():0), topList.get(2).level, binding.levelThird));

                } else if (topList.size() >= 2) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(topList.get(1));
                    // Empty header slots are filled with the same id -2 placeholder used by the
                    // other adapters.
                    binding.setThird(new User(-2, "虚位以待"));
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    ImageLoader3.load(topList.get(1).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarSecond);
                    binding.levelFirst.setText(Spannable.nobleLevel(topList.get(0).gender,
                            (topList.get(0).getNobleStatus()==0?topList.get(0).getNobleWeight():0), topList.get(0).level, binding.levelFirst));
                    binding.levelSecond.setText(Spannable.nobleLevel(topList.get(1).gender,
                            (topList.get(1).getNobleStatus()==0?topList.get(1).getNobleWeight():0), topList.get(1).level, binding.levelSecond));

                } else if (topList.size() >= 1) {
                    binding.setFirst(topList.get(0));
                    binding.setSecond(new User(-2, "虚位以待"));
                    binding.setThird(new User(-2, "虚位以待"));
                    ImageLoader3.load(topList.get(0).getMediumPortraitUri(), R.drawable.img_default_avatar, binding.avatarFirst);
                    binding.levelFirst.setText(Spannable.nobleLevel(topList.get(0).gender,
                            (topList.get(0).getNobleStatus()==0?topList.get(0).getNobleWeight():0), topList.get(0).level, binding.levelFirst));
                }

                binding.layoutFirst.setOnClickListener(v -> {
                    if (topList.size() >= 1) {
                        User user = topList.get(0);
                        openUserPage(position, user);
                    }
                });
                binding.layoutSecond.setOnClickListener(v -> {
                    if (topList.size() >= 2) {
                        User user = topList.get(1);
                        openUserPage(position, user);
                    }
                });
                binding.layoutThird.setOnClickListener(v -> {
                    if (topList.size() >= 3) {
                        User user = topList.get(2);
                        openUserPage(position, user);
                    }
                });
            } else {
                User item = getItem(position - 1);
                if (item == null) {
                    return;
                }
                ContributionRankViewHolder holder1 = (ContributionRankViewHolder) holder;
                // Numbering matches the fans adapter: position + 3, so the first row after the
                // header reads 4.
                holder1.noView.setText(String.valueOf(position + 3));
                holder1.usernameView.setText(item.nickname);
                if (item.uid == 1) {
                    holder1.levelView.setVisibility(View.GONE);
                    holder1.hiddenView.setVisibility(View.VISIBLE);
                } else {
                    holder1.levelView.setVisibility(View.VISIBLE);
                    holder1.hiddenView.setVisibility(View.GONE);
                    // Here the noble status is read from item.noble, and a null noble is treated
                    // as weight 0.
                    holder1.levelView.setText(Spannable.genderNobleLevel(LiveRankActivity.this, 13, "", item.gender, item.noble!=null&&item.noble.status ==0?item.getNobleWeight():0, item.level, holder1.levelView));
                }

                ImageLoader3.load(item.getMediumPortraitUri(), R.drawable.img_default_avatar, holder1.avatarView);
                // The score is highlighted inside the contribution text, using the application
                // context instead of the activity.
                holder1.contentView.setText(Spannable.highlight(getApplicationContext(), "贡献 " + item.getFormatScore() + " 星光", item.getFormatScore()));
                holder1.vipView.setVerify(item.verified);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new BaseBindingHolder<>(ModuleAwesomeItemHeaderShowingRankContributionBinding.inflate(
                        LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_awesome_list_item_contribution_normal, viewGroup, false);
            return new ContributionRankViewHolder(view);
        }
    }

    private class ContributionRankViewHolder extends RecyclerView.ViewHolder {
        public TextView noView;
        public TextView usernameView;
        public TextView levelView;
        public ImageView hiddenView;
        public TextView contentView;
        public VerifyImageView vipView;
        public ImageView avatarView;

        ContributionRankViewHolder(View itemView) {
            super(itemView);
            noView = itemView.findViewById(R.id.no);
            usernameView = itemView.findViewById(R.id.username);
            levelView = itemView.findViewById(R.id.username_level);
            hiddenView = itemView.findViewById(R.id.user_hidding);
            contentView = itemView.findViewById(R.id.content);
            vipView = itemView.findViewById(R.id.vip);
            avatarView = itemView.findViewById(R.id.avatar);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                usernameView.setTextDirection(View.TEXT_DIRECTION_LTR);

            itemView.findViewById(R.id.root).setOnClickListener(v -> {
                if (getAdapterPosition() == -1) return;
                // Reads contributionAdapter, which is the adapter for whichever of the weekly or
                // overall tabs is current.
                User item = contributionAdapter.getItem(getAdapterPosition() - 1);
                if (item == null) {
                    return;
                }
                openUserPage(getLayoutPosition(), item);
            });
        }
    }

    private void openUserPage(int position, User item) {
        // Opens the user page for every entry except uid 1. For uid 1 it shows NobleIpopover for
        // the room owner (userId, nickname, no), unless isPush is set.
        if (isPush || item.uid != 1) {
            ARouter.getInstance().build("/userpage/user/page")
                    .withInt("UserPageActivity:uid", item.uid)
                    .withString("UserPageActivity:info", JsonUtil2.toJson(item))
                    .withBoolean("UserPageActivity:isShowing", true)
                    .navigation();

        } else {
            new NobleIpopover(LiveRankActivity.this, new User(userId, nickname, no)).showPopover();
        }
    }
}
