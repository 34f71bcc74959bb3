/*
 * Shows a paged list of dynamic posts with pull-to-refresh and load-more, requesting 20 items per
 * page from the dynamic-list API. onCreate fills uid, counts and title from the arguments and
 * registers for EventBus. initView wires the views and adapter, then starts the first load of page
 * 0. Refresh, load-more, the reload button and loadData all go through loadFollow and share the
 * page field. The success handler switches between the empty layout and the list and hands each
 * page to the adapter. A matching activity result triggers an auto-refresh, and IntPair events
 * forward item changes to the adapter.
 */
package com.sh.sc.friend.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.strategy.model.IntPair;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sh.sc.friend.R;
import com.sh.sc.friend.api.ApiServiceQM;
import com.sh.sc.friend.model.SquareDynamicBean;
import com.sh.sc.friend.ui.adapter.SquaceDynamicAdapter;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicFragment extends BaseCleanFragment implements View.OnClickListener {


    /**
     * Page size sent with every request; also the number of items one load-more can add.
     */
    private final int MAX_COUNT_PER_PAGE = 20;
    /**
     * Zero-based page index. Refresh and loadData reset it to 0, load-more increments it before
     * requesting, and the reload button sets it to 1.
     */
    private int page = 0;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String DYNAMIC_TITLE = "dynamic_title";

    private static final String DYNAMIC_UID = "dynamic_uid";
    private static final String DYNAMIC_COUNTS = "dynamic_counts";

    private String title;
    private int counts;
    /**
     * Passed to the adapter and compared with the logged-in uid to pick the analytics block; it is
     * not sent with the list request.
     */
    private int uid;

    /**
     * Request code for the photo-viewer route. onActivityResult refreshes the list only when this
     * code comes back with REQUEST_RESULT.
     */
    private static final int REQUEST_CODE = 101;
    public static final int REQUEST_RESULT = 201;

    private SmartRefreshLayout refreshLayoutDynamic;
    private PreLoadMoreRecyclerView preLoadMoreRecyclerView;
    private RelativeLayout llNodynamic;

    private MultiStateView viewMultiState;

    /**
     * Rebuilt from scratch for each response (cleared, then filled with that page's items) before
     * it is handed to the adapter.
     */
    private List<SquareDynamicBean.DataBean.ListBean> dynamicBeanList = new ArrayList<>();

    private SquaceDynamicAdapter dynamicAdapter;

    /**
     * These values are not stored in the arguments bundle, so onCreate keeps them only when
     * getArguments() returns null.
     */
    public DynamicFragment(int uid, int counts) {
        this.counts = counts;
        this.uid = uid;
    }

    /**
     * No-argument constructor used by newInstance and by the framework when it recreates the
     * fragment.
     */
    public DynamicFragment() {

    }

    private NestedScrollView scrollParent;

    /**
     * Values go into the arguments so onCreate can restore them after the fragment is recreated.
     */
    public static DynamicFragment newInstance(String title, int uid, int counts) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle b = new Bundle();
        b.putString(DYNAMIC_TITLE, title);
        b.putInt(DYNAMIC_UID, uid);
        b.putInt(DYNAMIC_COUNTS, counts);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_friend1v1_fragment_dynamic;
    }

    @Override
    protected void initView() {
        refreshLayoutDynamic = findViewById(R.id.refresh_layout_dynamic);
        refreshLayoutDynamic.setEnableRefresh(true);
        refreshLayoutDynamic.setEnableLoadMore(true);
        refreshLayoutDynamic.setEnableAutoLoadMore(true);
        refreshLayoutDynamic.setEnableFooterFollowWhenNoMoreData(true);

        scrollParent = findViewById(R.id.scroll_parent);

        // Wraps the root view so a loading, content or reload state can be shown over it. The
        // loading state is shown until the first response arrives.
        viewMultiState = MultiStateView.wrap((ViewGroup) rootView);
        viewMultiState.setShowLoading(true);

        // Kept hidden until a request succeeds or fails while online; both handlers make it
        // visible again.
        refreshLayoutDynamic.setVisibility(View.GONE);
        llNodynamic = findViewById(R.id.layout_not_dynamic);

        // The adapter receives uid when it is built, so uid must already hold the argument value
        // when initView runs.
        dynamicAdapter = new SquaceDynamicAdapter(getContext(), uid, getActivity(), getChildFragmentManager());
        preLoadMoreRecyclerView = findViewById(R.id.rv_dynamic);
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        preLoadMoreRecyclerView.setLayoutManager(gridLayoutManager);
        preLoadMoreRecyclerView.setAdapter(dynamicAdapter);
        // Stops the RecyclerView from sending nested-scroll events to its parents.
        preLoadMoreRecyclerView.setNestedScrollingEnabled(false);

        dynamicAdapter.setOnClickPhoto(new SquaceDynamicAdapter.onClickPhoto() {
            @Override
            public void onClickPhoto(SquareDynamicBean.DataBean.ListBean mDatasBean, int postion) {
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.zone = "activities";
                model.carrier = "activitiy_item";
                model.action = "click";
                model.extra = null;
                // The block and verify analytics values depend on whether the list belongs to the
                // logged-in user.
                if (UserInfoCache.getUid() == uid) {
                    model.block = "personal_home";
                    model.verify = "pcd-31";
                } else {
                    model.block = "user_home";
                    model.verify = "pcd-110";
                }

                DogCat.getInstance().trackByEvent(model);

                // Opens the photo viewer at the tapped position, passing the whole post serialized
                // as a JSON string and REQUEST_CODE for the result.
                ARouter.getInstance().build("/userpage/user/checkuserbg")
                        .withInt("bg_type", 1)
                        .withInt("bg_position", postion)
                        .withString("dynamic_bean", JsonUtils.toJson(mDatasBean))
                        .withTransition(R.anim.module_friend1v1_popup_scale_small_to_big, 0)
                        .navigation(getActivity(), REQUEST_CODE);
            }
        });

        refreshLayoutDynamic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment, so the first load-more after page 0 requests page 1.
                loadFollow(++page, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                loadFollow(page, true);
            }
        });

        // Reload requests page 1 with the loading indicator shown.
        viewMultiState.setOnClickReloadListener(() -> loadFollow(page = 1, true));

        // Initial load of page 0, with the loading indicator shown.
        loadFollow(page, true);//代码块执行加载方法

    }

    /**
     * The page parameter shadows the field, so the callbacks below test the page that was
     * requested. isRefresh only decides whether the loading indicator is shown.
     */
    private void loadFollow(int page, boolean isRefresh) {

        if (viewMultiState != null) {
            viewMultiState.showContent();
            viewMultiState.setShowLoading(isRefresh);
        }
        // The response is delivered on the main thread. The subscription is handed to an
        // ApiMigrater built with this fragment.
        new ApiMigrater(this).trackDisposable(ApiFactory.create(ApiServiceQM.class)
                .getDynamicList(page, MAX_COUNT_PER_PAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GeneralResponse<SquareDynamicBean.DataBean>>() {
                    @Override
                    public void accept(GeneralResponse<SquareDynamicBean.DataBean> dataBeanGeneralResponse) throws Exception {

                        // Both indicators are closed because this handler serves both refresh and
                        // load-more.
                        refreshLayoutDynamic.finishRefresh();
                        refreshLayoutDynamic.finishLoadMore(true);
                        preLoadMoreRecyclerView.enableLoadMore();
                        refreshLayoutDynamic.setVisibility(View.VISIBLE);
                        //页面替换
                        if (page == 0) {
                            // The adapter is emptied only for page 0, before this page's items are
                            // set below.
                            dynamicAdapter.clear();
                            isFirst = true;
                        } else {
                            isFirst = false;
                        }

                        SquareDynamicBean.DataBean dataBean = dataBeanGeneralResponse.data;

                        // The empty layout is updated only for page 0. Later pages leave it as it
                        // is. A null data or list here throws, and RxJava then routes the
                        // exception to the error consumer.
                        if (page == 0 && dataBeanGeneralResponse.getData().getList().size() > 0) {
                            llNodynamic.setVisibility(View.INVISIBLE);
                        } else if (page == 0 && dataBean.getList().size() == 0) {
                            llNodynamic.setVisibility(View.VISIBLE);
                        }

                        // The list holds only the current response, not the pages loaded before
                        // it.
                        if (dynamicBeanList != null) {
                            dynamicBeanList.clear();
                        }
                        dynamicBeanList.addAll(dataBeanGeneralResponse.getData().getList());
                        viewMultiState.showContent();
                        // getCount() is read before setDynamicData below, so it counts the
                        // adapter's items before this page is added. A total count of 0 never
                        // takes this branch.
                        if (dynamicAdapter.getCount() == dataBeanGeneralResponse.getData().count && dataBeanGeneralResponse.getData().count > 0) {

                            // Load-more is turned off on both the refresh layout and the
                            // RecyclerView.
                            refreshLayoutDynamic.setNoMoreData(true);
                            refreshLayoutDynamic.setEnableLoadMore(false);
                            preLoadMoreRecyclerView.setNoMoreData(true);
                            refreshLayoutDynamic.finishLoadMoreWithNoMoreData();

                            // Appends one extra entry built from zero, empty and null values with
                            // a single true flag, so the adapter receives it after the last real
                            // item.
                            dynamicBeanList.add(new SquareDynamicBean.DataBean.ListBean(0, 0, "", 0, 0, "",
                                    "", false, "", "", true, new ArrayList<>(), null));

                        } else if (dynamicBeanList.size() <= 0) {
                            // Hides the list when this response brought no items.
                            preLoadMoreRecyclerView.setVisibility(View.INVISIBLE);
                        } else {

                            llNodynamic.setVisibility(View.INVISIBLE);
                            preLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // The adapter receives this page's items plus the extra entry, if one was
                        // added.
                        dynamicAdapter.setDynamicData(dynamicBeanList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Passing false closes the indicators as failed.
                        refreshLayoutDynamic.finishRefresh(false);
                        refreshLayoutDynamic.finishLoadMore(false);
                        // When offline, the list is hidden and the reload button shown. Any other
                        // error only makes the list visible again.
                        if (!NetworkUtils.isConnected()) {
                            if (viewMultiState != null) {
                                refreshLayoutDynamic.setVisibility(View.GONE);
                                viewMultiState.setShowReload(true);
                            }
                        } else {
                            refreshLayoutDynamic.setVisibility(View.VISIBLE);
                        }
                        throwable.getMessage();
                    }
                }));

    }

    /**
     * Restarts from page 0 without the loading indicator.
     */
    public void loadData() {
        loadFollow(page = 0, false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_RESULT) {
            if (refreshLayoutDynamic != null) {
                // autoRefresh triggers the onRefresh listener, which resets page to 0.
                refreshLayoutDynamic.autoRefresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so IntPair events arrive for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Argument values override those set by the two-argument constructor.
        if (bundle != null) {
            title = bundle.getString(DYNAMIC_TITLE);
            counts = bundle.getInt(DYNAMIC_COUNTS);
            uid = bundle.getInt(DYNAMIC_UID);
        }
        this.setCacheAble(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The wrapper is created in initView, so it is released whenever the view is destroyed.
        if (viewMultiState != null) {
            viewMultiState.release();
        }
    }

    /**
     * Runs on the main thread. The null check covers events that arrive before initView has built
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPair event) {
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyItemChange(event.first, event.second);
        }
    }
}
