/*
 * Shows a paged, pull-to-refresh list of make-friend anchors; tapping an item opens that anchor's
 * chat room and sends a click event. initView wires the list, the sliding open-live button, pull
 * refresh, load-more and a reload overlay, then starts the first load. Every load goes through
 * loadAllLive, which stamps the time under getPageKey and requests page pageIndex from the view
 * model. A matching KeywordEvent reloads page 0 only after the first load has finished and 300
 * seconds have passed. Each time the fragment is shown it may fetch a guide room once and offer it
 * in a dialog.
 */
package com.cydezo.module.homepage.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.dialog.MakinFriendDialogFragment;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.event.KeywordEvent;
import com.cydezo.module.homepage.callback.FabScrollCallback;
import com.cydezo.module.homepage.index.IndexViewModel;
import com.cydezo.module.homepage.index.adapter.MakingFriendAdapter;
import com.cydezo.module.homepage.util.FabScrollListener;
import com.cydezo.module.homepage.view.GridSpacingItemDecoration;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Reachable through ARouter by this path. The class is its own click listener for the open-live
 * and search buttons.
 */
@Route(path = "/friendSeven/makeFriendFragment/page")
public class MakeFriendFragment extends BaseTabFragment implements View.OnClickListener {
    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private IndexViewModel viewModel;
    private MakingFriendAdapter adapter;
    /**
     * Stays true until a load fails or returns at least one item, so an empty first page leaves it
     * true. While it is true, onMessage ignores refresh requests.
     */
    private boolean firstLoad = true;

    /**
     * Zero-based page that loadAllLive requests. Pull refresh, reload and keyword refresh reset it
     * to 0. It advances only after a non-empty page that still leaves the loaded count below
     * getTotal().
     */
    private int pageIndex;
    private TextView titleView;
    private ImageView openLiveView;
    private ImageView searchView;
    private View emptyView;
    private int counter;
    private String className = "MakeFriendFragment";




    /**
     * Returns null until initView has run.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_friend_seven_fragment_make_friend_home;
    }

    @Override
    protected void initView() {
        // ViewModelProviders keys the ViewModel on this fragment, so this is the same instance
        // that onCreate fetched.
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        emptyView = findViewById(R.id.empty_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        titleView = (TextView) findViewById(R.id.tv_makefriend_title);
        QMHeader header = new QMHeader(getContext());
        header.setBackgroundColor(Color.parseColor("#ffffff"));
        refreshLayout.setRefreshHeader((RefreshHeader) header);

        titleView.setTextSize(23);
        titleView.getPaint().setFakeBoldText(true);
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.rv_all_live);


        adapter = new MakingFriendAdapter(R.layout.module_friend_seven_item_make_friend_two);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item may be null. Navigation is then skipped, but the click event below is
                // still sent.
                MakeFriendBean.DataBean dataBean = (MakeFriendBean.DataBean) adapter.getItem(position);
                if (dataBean != null) {
                    // Enters the chat room by the anchor's uid (for example, uid 1024 becomes
                    // roomId "1024"), with intoType "7", unlike the "1" that the guide dialog
                    // uses.
                    ARouter.getInstance().build("/awesome/transit")  //跳转聊天室
                            .withString("roomId", dataBean.getUid() + "")
                            .withBoolean("fromMipushTestActivity", false)
                            .withBoolean("isChatRoom", true)
                            .withInt("formType", 1)
                            .withString("intoType", "7").navigation();
                }

                // Every tap sends this event, with evid 19000 and verify 19000_002.
                LogEventModel logEventModel = new LogEventModel();
                logEventModel.new_flag = 1;
                logEventModel.type = "s";
                logEventModel.evid = 19000;
                logEventModel.evname = "chat_room";
                logEventModel.block = "make_friend_page";
                logEventModel.zone = "anchor_list";
                logEventModel.carrier = "anchor";
                logEventModel.action = "click";
                logEventModel.verify = "19000_002";
                DogCat.getInstance().trackByEvent(logEventModel);

            }
        });

        openLiveView = (ImageView) findViewById(R.id.iv_open_live);
        openLiveView.setOnClickListener(this);
        searchView = (ImageView) findViewById(R.id.tv_makefriend_search);
        // A method reference to this.onClick, so both buttons go through the same id check.
        searchView.setOnClickListener(this::onClick);


        openLiveView.setVisibility(View.VISIBLE);


        recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new FabScrollListener(new FabScrollCallback() {
            @Override
            public void show() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) openLiveView.getLayoutParams();
                openLiveView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(3));
            }

            @Override
            public void hide() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) openLiveView.getLayoutParams();
                // Moves the button down by its own height plus its bottom margin, so it ends fully
                // below its resting place. For example, 120 px tall with a 30 px margin gives 150
                // px.
                openLiveView.animate().translationY(openLiveView.getHeight() + params.bottomMargin).setInterpolator(new AccelerateInterpolator(3));
            }
        }));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // With a span count of 2 and every item spanning 2, each item fills a whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                      return 2;

                 }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils2.dp2px(5f), true));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull refresh restarts from page 0 without the full-screen loader, because the
                // refresh header already shows progress.
                pageIndex = 0;
                loadAllLive(false);

            }
        });
        recyclerView.setOnLoadMoreListener(new PreLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PreLoadMoreRecyclerView rv) {
                // Keeps pageIndex as it is; onSuccess has already moved it forward when more items
                // remain.
                loadAllLive(false);
            }
        });

        // Created before the first loadAllLive call, because onBefore and the result callbacks use
        // stateView.
        stateView = MultiStateView.wrap((ViewGroup) rootView);
        // Reload after a failure restarts from page 0 and shows the loading state.
        stateView.setOnClickReloadListener(() -> {
            pageIndex = 0;
            loadAllLive(true);
        });
        pageIndex = 0;
        loadAllLive(true);


    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both branches debounce first: open-live ignores taps within 1500 ms, and search uses
        // isDoubleClick.
        if (i == R.id.iv_open_live) {
            // 开始直播
            if (ClickUtil2.isFastClick(1500)) {
                return;
            }
            Activity activity = getActivity();
            // Only a host HomepageActivity can start a live stream; in any other activity the tap
            // does nothing.
            if (activity instanceof HomepageActivity) {

                ((HomepageActivity) activity).startLiveDirect();

            }

        } else if (i == R.id.tv_makefriend_search) {
            if (ClickUtil2.isDoubleClick()) {
                return;
            }
            ARouter.getInstance().build("/search/all").withInt("UserPageActivity:searchfromType", 3).navigation();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCacheAble(true);
        viewModel = ViewModelProviders.of(this).get(IndexViewModel.class);
        // Registration lets onMessage receive KeywordEvent on the main thread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stateView is null if initView never ran.
        if (stateView != null) {
            stateView.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible it asks for the guide room. requestRoomInfo
        // returns at once after the first completed check.
        if (!hidden) {
            requestRoomInfo();
        }

    }


    private void requestRoomInfo() {
        // The flag is shared through StrategyConfig. Once a request has completed, whether it
        // succeeded or failed, no further requests are made.
        if (StrategyConfig.getInstance().makeFriendGuideChecked) {
            return;
        }
        ApiFactory.create(ApiServiceQM.class).getGuideFriend().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<NewRoomInfoModel>>() {
                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showNormal("获取房间信息失败了");
                        StrategyConfig.getInstance().makeFriendGuideChecked = true;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<NewRoomInfoModel> newRoomInfoModelGeneralResponse) {
                        // The response is checked for an error before getData() is read.
                        ApiMigrater.throwIfError(newRoomInfoModelGeneralResponse);
                        // The dialog appears only when the returned room's playStatus is true.
                        // Otherwise nothing is shown, but the flag is still set below.
                        if (newRoomInfoModelGeneralResponse.getData().playStatus) {
                            MakinFriendDialogFragment makinFriendDialogFragment = MakinFriendDialogFragment.newInstance(newRoomInfoModelGeneralResponse.getData());
                            // Confirm enters the returned room by its uid with intoType "1", then
                            // closes the dialog.
                            makinFriendDialogFragment.setConfirmListener(() -> {
                                ARouter.getInstance().build("/awesome/transit")
                                        .withString("roomId", newRoomInfoModelGeneralResponse.getData().uid + "")
                                        .withBoolean("isChatRoom", true)
                                        .withInt("formType", 1)
                                        .withString("intoType", "1").navigation();
                                makinFriendDialogFragment.dismissAllowingStateLoss();
                            });

                            // Added with an empty tag; the state-loss commit lets it show even if
                            // the response arrives after state has been saved.
                            getFragmentManager().beginTransaction()
                                    .add(makinFriendDialogFragment, "")
                                    .commitAllowingStateLoss();

                        }
                        // Set after every successful call, whether or not a dialog was shown.
                        StrategyConfig.getInstance().makeFriendGuideChecked = true;
                    }
                });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(KeywordEvent keywordEvent) {
        String intro = "刷新页面：" + keywordEvent.keyword + "   当前页面：" + getPageKey();
        // Only an event whose keyword equals this page's key triggers a refresh.
        if (getPageKey().equals(keywordEvent.keyword)) {
            // Skipped until a first load has finished, and unless 300 s have passed. For example,
            // if the page last loaded at 1000 s, an event at 1200 s is ignored and one at 1300 s
            // reloads.
            if (!firstLoad && isRefreshTimeout()) {
                scrollToTop();
                // The reload runs 20 ms after the scroll, from page 0 and without the loader.
                new Handler().postDelayed(() -> {
                    pageIndex = 0;
                    loadAllLive(false);
                }, 20);
            }
        }
    }

    // True when at least 300 seconds have passed since this page was last loaded
    private boolean isRefreshTimeout() {
        return (System.currentTimeMillis() / 1000 - PreferenceUtils.getInstance("timeout_refresh").getLong(getPageKey()) >= 300);
    }





    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Both are called because the caller does not know whether pull refresh or load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    private void loadAllLive(boolean isShowLoading) {
        // The timestamp, in seconds, is written before the request, so the 300 s timeout counts
        // from the attempt even if it fails.
        PreferenceUtils.getInstance("timeout_refresh").putLong3(getPageKey(), System.currentTimeMillis() / 1000);
        viewModel.loadMakeFriend(pageIndex).subscribe(new ApiCallback<MakeFriendBean>() {
            @Override
            public void onBefore() {
                super.onBefore();
                // The full-screen loader appears only for the initial load and for reload.
                if (isShowLoading) {
                    stateView.setShowLoading(true);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);


                LogUtil.Logger.error(e);
                // A failure also ends the first-load phase, so keyword refreshes are allowed
                // afterwards.
                firstLoad = false;
                stateView.hideAll();
                stateView.setShowReload(true);
                finishRefresh();
            }

            @Override
            public void onSuccess(@NonNull MakeFriendBean allLiveRoomBean) {


                LogUtil.Logger.debug("FirstLoad", (Object) JsonUtil2.toJson(allLiveRoomBean));

                stateView.hideAll();
                // Empty covers a null bean, null data or an empty list.
                if (allLiveRoomBean == null || allLiveRoomBean.getData() == null || allLiveRoomBean.getData().size() == 0) {
                    // On page 0 the list is cleared and the empty view shown; on a later page,
                    // refreshLayout is only marked as having no more data.
                    if (pageIndex == 0) {
                        adapter.replaceData(new ArrayList<>());
                        emptyView.setVisibility(View.VISIBLE);

                    } else {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);

                    firstLoad = false;
                    if (pageIndex == 0) {
                        adapter.replaceData(allLiveRoomBean.getData());
                    } else {
                        adapter.addData(allLiveRoomBean.getData());
                    }

                    // Paging example with total 25 and getSize() 20: page 0 brings 20 items, 20 is
                    // not 25, so pageIndex becomes 1. Page 1 brings 5, the count reaches 25, which
                    // equals the total and is at least 20, so the no-more footer is added.
                    if (allLiveRoomBean.getTotal() == adapter.getData().size()) {
                        if (adapter.getData().size() >= allLiveRoomBean.getSize()) {
                            adapter.addNoMoreDataFooter(getContext());
                            recyclerView.setNoMoreData(true);
                        } else {
                            // The loaded count equals the total but is below getSize(), so no
                            // footer is shown and pageIndex stays as it is.
                            adapter.removeAllFooterView();
                            recyclerView.setNoMoreData(false);
                        }

                    } else {
                        pageIndex += 1;
                        adapter.removeAllFooterView();
                        recyclerView.setNoMoreData(false);
                    }
                }
                finishRefresh();
            }
        });
    }


    /**
     * A fixed key used both for the refresh timestamp in preferences and for matching
     * KeywordEvent.
     */
    private String getPageKey() {
        return "index_1012_";
    }

    @Override
    public void scrollToTop() {
        // The null check covers calls made before initView has run.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
