/*
 * Holds four rank lists for guard, week, all and fans, each in its own container inside one
 * inflated layout, and showTab makes exactly one container visible. setUserList and setFansList
 * replace the lists that the adapters read and then show the chosen tab. The show*Empty methods
 * attach one no-data MultiStateView per container, and the matching release* method detaches it.
 * The guard list loads pages: scrolling down to its end increments page and, while page is at most
 * totalPage, requests 50 more entries and sends them out as a "BROAD_GUARD_LIST_MORE" broadcast,
 * which addGuardUsers can then append.
 */
package com.cydezo.module.stream.widget.swipeLayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.stream.LiveStreamApi;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.FansRankAdapter;
import com.cydezo.module.stream.adapter.GuardAdapter;
import com.cydezo.module.stream.adapter.NewRankAdapter;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.bean.FansRankBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

public class RankDevoteView extends FrameLayout {
    private FrameLayout guardContainer;
    private FrameLayout weekContainer;
    private FrameLayout allContainer;
    private FrameLayout fansContainer;
    private RecyclerView guardRecycler;
    private RecyclerView weekRecycler;
    private RecyclerView allRecycler;
    private RecyclerView fansRecycler;
    private GuardAdapter guardAdapter;
    private NewRankAdapter weekAdapter;
    private NewRankAdapter allAdapter;
    private FansRankAdapter fansAdapter;
    private Context context;
    private List<User> allUsers = new ArrayList<>();
    private List<User> weekUsers = new ArrayList<>();
    private List<User> guardUsers = new ArrayList<>();
    private List<FansRankBean> fansUsers = new ArrayList<>();
    /**
     * Passed to setNoDataSize on every no-data state view.
     */
    private static final int noDataSize = 13;
    private MultiStateView allStateView;
    private MultiStateView weekStateView;
    private MultiStateView fansStateView;
    private MultiStateView guardStateView;
    /**
     * Stored by setIsPush, which also forwards the flag to the adapters.
     */
    private boolean isPush = false;

    /**
     * Guard-list scroll metrics and paging state; page starts at 1, and totalPage comes from
     * setTotlePage.
     */
    int totalCount;
    int visibleCount;
    boolean rankOri;
    int totalPage;
    int page = 1;
    int firstVisiblePos;

    public RankDevoteView(Context context) {
        this(context, null);
    }

    public RankDevoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The room id is parsed from ServiceHelper and stays 0 if parsing fails. getContext() must be
     * a FragmentActivity for the cast in the callback.
     */
    private void loadGuardPage(int page) {
        int curRoomId = 0;
        try {
            curRoomId = Integer.parseInt(ServiceHelper.getServiceInfoSecondary(getContext()));
        } catch (Exception e) {
        }
        ApiFactory.create(LiveStreamApi.class)
                .getGuardList(curRoomId, page, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> listDataGeneralResponse) {
                        // A null list sends nothing; otherwise the page is broadcast instead of
                        // being added to guardUsers directly.
                        List<User> guardList = listDataGeneralResponse.data.list;
                        if (guardList != null) {
                            Intent intent = new Intent("BROAD_GUARD_LIST_MORE");
                            intent.putExtra("rank_guard_more", (Serializable) guardList);
                            BroadcastSender.send(intent);
                        }
                    }
                });
    }

    /**
     * rankType 0, 1 and 2 replace the guard, week and all lists; any other value changes no list
     * but is still passed to showTab.
     */
    public void setUserList(List<User> userList, int rankType) {
        switch (rankType) {
            case 0:
                guardUsers.clear();
                guardUsers.addAll(userList);
                break;
            case 1:
                weekUsers.clear();
                weekUsers.addAll(userList);
                break;
            case 2:
                allUsers.clear();
                allUsers.addAll(userList);
                break;
        }
        showTab(rankType);
    }

    /**
     * The first call, made from init, builds the recycler with its paging listener; later calls
     * reset page to 1 and refresh the adapter.
     */
    public void updateGuardList() {
        if (guardRecycler == null) {
            guardRecycler = new RecyclerView(context);
            guardRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        firstVisiblePos = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
                        //向下滑动到底部时加载下一页
                        int top = 0;
                        // Only downward scrolls (positive dy) can trigger paging.
                        if (dy > top) {
                            visibleCount = lm.getChildCount();
                            totalCount = lm.getItemCount();
                            firstVisiblePos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                            // Example: 10 children from position 40 of 50 gives 50 >= 50, so page
                            // goes up by one; with totalPage 3, pages 2 and 3 are loaded and
                            // higher values load nothing.
                            if ((visibleCount + firstVisiblePos) >= totalCount) {
                                page++;
                                if (page <= totalPage) {
                                    loadGuardPage(page);
                                }
                            }
                        }
                    }
                }
            });
            // The layout manager is set after the listener, but both are set before the recycler
            // is added to its container.
            guardRecycler.setLayoutManager(new LinearLayoutManager(context));
            guardRecycler.setAdapter(guardAdapter);
            guardContainer.addView(guardRecycler);
        } else {
            page = 1;
            guardAdapter.notifyDataSetChanged();
        }
    }

    public void updateWeekList() {
        if (weekRecycler == null) {
            weekRecycler = new RecyclerView(context);
            weekRecycler.setLayoutManager(new LinearLayoutManager(context));
            weekRecycler.setAdapter(weekAdapter);
            weekContainer.addView(weekRecycler);
        } else {
            weekAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes all four adapters, skipping any that do not exist yet.
     */
    public void notifyAdapters() {
        if (guardAdapter != null) {
            guardAdapter.notifyDataSetChanged();
        }
        if (weekAdapter != null) {
            weekAdapter.notifyDataSetChanged();
        }
        if (allAdapter != null) {
            allAdapter.notifyDataSetChanged();
        }
        if (fansAdapter != null) {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Detaching and nulling lets a later showFansEmpty attach a new state view.
     */
    public void releaseFansState() {
        if (fansStateView != null) {
            fansStateView.detach();
            fansStateView = null;
        }
    }

    public void releaseGuardState() {
        if (guardStateView != null) {
            guardStateView.detach();
            guardStateView = null;
        }
    }

    public void releaseWeekState() {
        if (weekStateView != null) {
            weekStateView.detach();
            weekStateView = null;
        }
    }

    /**
     * Guard and fans adapters get setHideCrown, and week and all adapters get setNobleRank, with
     * the same flag.
     */
    public void setIsPush(boolean isPush) {
        this.isPush = isPush;
        if (guardAdapter != null) {
            guardAdapter.setHideCrown(isPush);
        }
        if (weekAdapter != null) {
            weekAdapter.setNobleRank(isPush);
        }
        if (allAdapter != null) {
            allAdapter.setNobleRank(isPush);
        }
        if (fansAdapter != null) {
            fansAdapter.setHideCrown(isPush);
        }
    }

    /**
     * Upper bound for page in the guard list's load-more check.
     */
    public void setTotlePage(int pageSizeGuard) {
        totalPage = pageSizeGuard;
    }

    /**
     * Adapters are built over the field lists, so replacing list contents and notifying is enough
     * to show new data. The update* calls create the four recyclers, and the inflated view is
     * added last.
     */
    public void init(Context context) {
        this.context = context;
        View view = android.view.View.inflate(context, R.layout.item_live_devote, null);
        guardContainer = view.findViewById(R.id.item_rank_guard);
        weekContainer = view.findViewById(R.id.item_rank_week);
        allContainer = view.findViewById(R.id.item_rank_all);
        fansContainer = view.findViewById(R.id.item_rank_fans);
        guardAdapter = new GuardAdapter(guardUsers, getContext(), rankOri);
        weekAdapter = new NewRankAdapter(weekUsers, getContext(), rankOri);
        allAdapter = new NewRankAdapter(allUsers, getContext(), rankOri);
        fansAdapter = new FansRankAdapter(fansUsers, getContext(), rankOri);

        updateGuardList();
        updateWeekList();
        updateAllList();
        updateFansList();
        addView(view);
    }

    public RankDevoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // rankOri is only set when rank_ori appears in the attributes; otherwise it keeps false.
        // The other constructors delegate here, so it is read before init uses it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankOri, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.RankOri_rank_ori) {
                rankOri = typedArray.getBoolean(attr, true);
            }
        }
        typedArray.recycle();

        init(context);
    }

    public void releaseAllState() {
        if (allStateView != null) {
            allStateView.detach();
            allStateView = null;
        }
    }

    /**
     * Attaches only if no state view exists, so a second call with another drawable has no effect
     * until releaseGuardState.
     */
    public void showGuardEmpty(@DrawableRes int drawableRes) {
        if (guardStateView == null) {
            guardStateView = MultiStateView.attach(guardContainer);
            guardStateView.showNoData(true, drawableRes, rankOri);
            guardStateView.setNoDataSize(noDataSize);
        }
    }

    public void updateFansList() {
        if (fansRecycler == null) {
            fansRecycler = new RecyclerView(context);
            fansRecycler.setLayoutManager(new LinearLayoutManager(context));
            fansRecycler.setAdapter(fansAdapter);
            fansContainer.addView(fansRecycler);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
    }

    public void showFansEmpty(@DrawableRes int drawableRes) {
        if (fansStateView == null) {
            fansStateView = MultiStateView.attach(fansContainer);
            fansStateView.showNoData(true, drawableRes, rankOri);
            fansStateView.setNoDataSize(noDataSize);
        }
    }

    public void showWeekEmpty(@DrawableRes int drawableRes) {
        if (weekStateView == null) {
            weekStateView = MultiStateView.attach(weekContainer);
            weekStateView.showNoData(true, drawableRes, rankOri);
            weekStateView.setNoDataSize(noDataSize);
        }
    }

    public void showAllEmpty(@DrawableRes int drawableRes) {
        if (allStateView == null) {
            allStateView = MultiStateView.attach(allContainer);
            allStateView.showNoData(true, drawableRes, rankOri);
            allStateView.setNoDataSize(noDataSize);
        }
    }

    /**
     * Values other than 0 to 3 leave visibility unchanged; each known case also refreshes or
     * builds its list.
     */
    public void showTab(int rankType) {
        switch (rankType) {
            //  跳转到守护榜
            case 0:
                guardContainer.setVisibility(VISIBLE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(GONE);
                updateGuardList();
                break;
            case 1:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(VISIBLE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(GONE);
                updateWeekList();
                break;
            case 2:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(VISIBLE);
                fansContainer.setVisibility(GONE);
                updateAllList();
                break;
            case 3:
                guardContainer.setVisibility(GONE);
                weekContainer.setVisibility(GONE);
                allContainer.setVisibility(GONE);
                fansContainer.setVisibility(VISIBLE);
                updateFansList();
                break;
        }
    }

    /**
     * The fans list is always replaced, but the fans tab is shown only if rankType is 3.
     */
    public void setFansList(List<FansRankBean> fansList, int rankType) {
        fansUsers.clear();
        fansUsers.addAll(fansList);
        showTab(rankType);
    }

    public void updateAllList() {
        if (allRecycler == null) {
            allRecycler = new RecyclerView(context);
            allRecycler.setLayoutManager(new LinearLayoutManager(context));
            allRecycler.setAdapter(allAdapter);
            allContainer.addView(allRecycler);
        } else {
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends through the adapter, so the guard page received by broadcast can be added to the
     * shown list.
     */
    public void addGuardUsers(List<User> tempUserList) {
        if (guardAdapter != null) {
            guardAdapter.addAll(tempUserList);
        }
    }

    /**
     * Sets the medal level at pos and then redraws the whole fans list.
     */
    public void updateFansItem(int pos, String medalLevel) {
        if (fansAdapter != null) {
            fansAdapter.setMedal(pos, medalLevel);
            fansAdapter.notifyDataSetChanged();
        }
    }
}
