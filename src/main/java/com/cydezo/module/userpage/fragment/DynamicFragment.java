/*
 * Shows one user's posts as a paged list with load-more. initView builds the views and adapter and
 * fetches page 1, onResume resets to page 1 and fetches again, and scrolling to the end requests
 * the next page. Each response either replaces dataList (page 1) or appends to it. The adapter
 * shares that list, and its size is compared with totalCount to decide when loading stops. Item
 * clicks log an analytics event and open a detail screen for a result, and IntPair events from the
 * event bus update single adapter items.
 */
package com.cydezo.module.userpage.fragment;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import app.user.cache.UserInfoCache;

import com.cydezo.biz.strategy.model.IntPair;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.activity.UserPageActivity;
import com.cydezo.module.userpage.adapter.DynamicAdapter;
import com.cydezo.module.userpage.model2.DynamicBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 动态
 */
public class DynamicFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Keys under which newInstance stores the title, post count and user id in the arguments
     * bundle; onCreate reads the values back with the same keys.
     */
    private static final String TITLE_KEY = "dynamic_title";
    private static final String COUNTS_KEY = "dynamic_counts";
    private static final String UID_KEY = "dynamic_uid";
    /**
     * Sent with the detail-screen navigation; onActivityResult reacts only when this code and
     * RESULT_CODE both match.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Public result code that, paired with REQUEST_CODE, makes onActivityResult call autoRefresh
     * on the refresh layout.
     */
    public static final int RESULT_CODE = 201;
    private String title;
    /**
     * Total number of posts the user has, as supplied by the creator. Loading stops once dataList
     * reaches exactly this size, and a value of 0 never triggers that end state.
     */
    private int totalCount;
    private int userId;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollParent;
    private RelativeLayout emptyLayout;
    private PreLoadMoreRecyclerView recyclerView;
    private DynamicAdapter adapter;
    private MultiStateView stateView;
    private final int pageSize = 20;
    /**
     * Current page, counted from 1. Load-more increments it before each request, and every reload
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Posts gathered across pages; the same list instance is passed to the adapter on every
     * response.
     */
    private List<DynamicBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Becomes true after a page-1 response and false after any later page.
     */
    private boolean hasMore = true;

    /**
     * Stores the values only in fields. onCreate overwrites them only when arguments have been
     * set, which newInstance does.
     */
    public DynamicFragment(int userId, int totalCount) {
        this.totalCount = totalCount;
        this.userId = userId;
    }

    /**
     * Puts the values into the arguments bundle, and onCreate copies them back into the fields.
     */
    public static DynamicFragment newInstance(String title, int userId, int totalCount) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putInt(UID_KEY, userId);
        args.putInt(COUNTS_KEY, totalCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_dynamic);
        // Pull-to-refresh is off; only bottom load-more is enabled, and it fires automatically as
        // the end is reached.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        scrollParent = (NestedScrollView) findViewById(R.id.scroll_parent);
        // The state overlay covers the root view; its reload click restarts from page 1.
        stateView = MultiStateView.create((ViewGroup) rootView);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_not_dynamic);
        adapter = new DynamicAdapter(getContext(), userId, getActivity(), getChildFragmentManager());
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.rv_dynamic);
        // A grid with one column, so items stack as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the enclosing NestedScrollView handles scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // A reload request from the adapter asks the host to reload user info. The cast requires
        // this fragment to be hosted by UserPageActivity.
        adapter.setReloadListener(new DynamicAdapter.OnReloadListener() {
            @Override
            public void onReloadData() {
                ((UserPageActivity) getActivity()).loadUserInfo();
            }
        });
        adapter.setOnItemClickListener(new DynamicAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(DynamicBean.DataBean.ListBean bean, int position) {
                // 点击“动态”进入某个动态详情
                // 新版埋点
                LogEventModel model = new LogEventModel();
                model.new_flag = 1;
                model.zone = "activities";
                model.carrier = "activitiy_item";
                model.action = "click";
                model.extra = null;
                // The event's block and verify values depend on whether the page belongs to the
                // logged-in user or to someone else.
                if (UserInfoCache.getUid() == userId) {
                    model.block = "personal_home";
                    model.verify = "pcd-31";
                } else {
                    model.block = "user_home";
                    model.verify = "pcd-110";
                }
                DogCat.getInstance().trackByEvent(model);
                // Opens the detail route for a result, using REQUEST_CODE. It passes the clicked
                // post as JSON and its position, and bg_type is fixed at 1.
                ARouter.getInstance().build("/userpage/user/checkuserbg")
                        .withInt("bg_type", 1)
                        .withInt("bg_position", position)
                        .withString("dynamic_bean", JsonUtils.toJson(bean))
                        .withTransition(R.anim.module_friend1v1_popup_scale_small_to_big,
                                0).navigation(getActivity(), REQUEST_CODE);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increments page so the request asks for the page after the last one loaded;
                // for example, after page 1 the request is for page 2.
                loadFollow(++page, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        // Retrying from the state view starts over at page 1, so the response clears dataList
        // before adding the new items.
        stateView.setOnClickReloadListener(() -> {
            page = 1;
            loadFollow(page, false);
        });
        // First fetch of page 1, made as soon as the views exist.
        loadFollow(page, false);
    }

    @Override
    public void setPosition(int i) {
        super.setPosition(i);
    }

    /**
     * Restarts at page 1. Because onResume calls this, every return to the fragment fetches the
     * posts again and replaces the list.
     */
    public void loadData(){
        page = 1;
        loadFollow(page,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CODE answer to REQUEST_CODE triggers a refresh. The null check covers a
        // result that arrives before initView has run.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for IntPair events on the event bus; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Argument values replace whatever the two-argument constructor set; without arguments,
        // the fields keep their constructor values.
        if (arguments != null) {
            title = arguments.getString(TITLE_KEY);
            totalCount = arguments.getInt(COUNTS_KEY);
            userId = arguments.getInt(UID_KEY);

        }
        setCacheAble(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stateView is null if initView never ran.
        if (stateView != null) {
            stateView.release();
        }
    }

    /**
     * Passes both values of the pair to the adapter's notifyItemChange on the main thread, and
     * ignores events that arrive before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPair intPair) {
        if (adapter != null) {
            adapter.notifyItemChange(intPair.first, intPair.second);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void scrollToTop() {
        // Does nothing before the list has been created.
        if(recyclerView!=null)
            recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public DynamicFragment() {
    }

    /**
     * Fetches one page of posts for userId and binds the result on the main thread. The
     * subscription is handed to an ApiMigrater created with this fragment.
     */
    private void loadFollow(final int page, final boolean isRefresh) {
        new ApiMigrater(this)
                .addDisposable(ApiFactory
                        .create(ApiServiceSY.class)
                        .getDynamicList(userId, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<ListData<DynamicBean.DataBean.ListBean>>>() {
                            @Override
                            public void accept(GeneralResponse<ListData<DynamicBean.DataBean.ListBean>> dynamicBeanGeneralResponse) throws Exception {
                                // Both the refresh and load-more indicators are closed before the
                                // data is processed, so the footer stops spinning whichever branch
                                // runs below.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore(true);
                                recyclerView.enableLoadMore();
                                refreshLayout.setVisibility(View.VISIBLE);
                                // Page 1 replaces the list and later pages append to it; for
                                // example, page 1 with 20 posts and page 2 with 15 give 35 items.
                                if (1 == page) {
                                    dataList.clear();
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                // A null data or list throws here; RxJava passes an exception from
                                // this consumer to the error consumer below.
                                dataList.addAll(dynamicBeanGeneralResponse.getData().getList());
                                // The adapter receives the same dataList instance every time.
                                adapter.setDynamicData(dataList);
                                stateView.showContent();
                                // Loading ends only when the size equals totalCount exactly and
                                // totalCount is positive. For example, with totalCount 35, pages
                                // of 20 and 15 reach 35 and load-more is switched off. A size of 0
                                // shows the empty layout, and any other size shows the list.
                                if (dataList.size() == totalCount && totalCount > 0) {
                                    //如果全部加载完成
                                    refreshLayout.setNoMoreData(true);
                                    refreshLayout.setEnableLoadMore(false);
                                    recyclerView.setNoMoreData(true);
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    // A placeholder entry, with zero and empty fields and one true
                                    // flag, is appended to dataList once every post has loaded.
                                    DynamicBean.DataBean.ListBean footerBean = new DynamicBean.DataBean.ListBean(0, 0, "", 0, 0, "", "", false, "", "", true, new ArrayList<>(), null);
                                    dataList.add(footerBean);
                                } else if (dataList.size() <= 0) {
                                    //没有动态
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.INVISIBLE);
                                } else {
                                    //显示列表
                                    emptyLayout.setVisibility(View.INVISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }

                        }, throwable -> {
                            // On failure, both indicators close with success set to false and
                            // dataList stays as it was.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        })
                );
    }
}
