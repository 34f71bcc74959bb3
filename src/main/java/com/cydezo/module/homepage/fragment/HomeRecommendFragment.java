/*
 * Shows a paged, vertical list of content items and picks one of three feeds: the child-category
 * feed when classifyName is set, the follow feed when classifyName is empty and headType is 2, and
 * the general recommend feed otherwise. initView wires the views and adapter, reads the arguments
 * and calls reload, and every later load goes through loadData with the shared page counter. Each
 * loader's success callback either replaces the adapter list on page 1, sometimes with a
 * placeholder head item of id 0 in front, or appends to it. Item clicks from the adapter reach
 * itemListener, which navigates through ARouter, sends like and collect requests and reports
 * analytics through reportData. The list is kept in step with other screens through
 * onActivityResult and EventBus events, registered in onCreate and unregistered in onDestroy.
 */
package com.cydezo.module.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.bean.ItemEvent;
import com.cydezo.biz.core.bean.RetryEvent;
import com.cydezo.biz.core.bean.SelectEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.strategy.model.IntPair;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.HomeRecommendAdapter;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sh.sc.session.model.RecommendContentBean;
import com.sh.sc.session.model.bean.HomeClassifyBean;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * <p>
 * 首页 -> 推荐
 */
@Route(path = "/homepage/recommend/page")
public class HomeRecommendFragment extends BaseTabFragment implements OnRefreshLoadMoreListener {
    public static final String TAG = "HomeRecommendFragment";

    /**
     * Key used both to send an item to preview screens and to read the updated item back in
     * onActivityResult.
     */
    public static final String BEAN_EXTRA = "bean";
    /**
     * Both request codes are handled the same way in onActivityResult, so they only tell apart
     * which screen was started.
     */
    public static final int REQUEST_CODE_PREVIEW = 0x200;
    public static final int REQUEST_CODE_DETAIL = 0x201;
    private RecyclerView recyclerView;
    private HomeRecommendAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * headType : 标示是首页样式还是栏目样式
     */
    @Autowired(name = "headType")
    int headType;

    /**
     * classifyName : 要显示栏目的名字
     */
    @Autowired(name = "classifyName")
    String classifyName;

    /**
     * Only filled by route injection in onCreate; initView does not read it again, and newInstance
     * does not put it in the Bundle.
     */
    @Autowired(name = "childCategory")
    String childCategory;

    private MultiStateView multiStateView;
    private FrameLayout frameContent;
    /**
     * One-based page counter. No request here sends it; it only decides whether a success replaces
     * the list (1) or appends to it (above 1).
     */
    private int page = 1;

    /**
     * Receives the adapter's item clicks; it reads classifyName and headType, so its branches
     * follow whichever feed mode the fragment is in.
     */
    HomeRecommendAdapter.OnItemClickListener2 itemListener = new HomeRecommendAdapter.OnItemClickListener2() {
        @Override
        public void onCategoryClick(int position, HomeClassifyBean item2) {
            // The category id goes in as the analytics extra, and the second-level screen gets
            // only the category's display name.
            reportData("category_page", "category_page", "category_page", "click", "pastime_002", item2.id);
            ARouter.getInstance()
                    .build("/yule/second/activity")
                    .withString("YL_TITLE", item2.primary_classify_name)
                    .navigation();
        }

        @Override
        public void onLikeClick(RecommendContentBean item) {
            // The request sends only the id, not a like state, so the toggle direction is decided
            // by the server.
            int id = item.id;

            reportData("details_page", "details_page", "like", "click", "pastime_006", id + "");

            ApiFactory.create(ApiServiceQM.class)
                    .likePastime(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {

                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            // The toast wording comes from item.is_like as it stands when the
                            // response arrives: 1 gives the like message, and anything else gives
                            // the cancel message.
                            ToastUtils.showNormal(item.is_like == 1 ? "点赞成功" : "取消点赞成功");
                            String message = "like successful!,id=" + id;
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            String message = "like faile!,id=" + id;
                        }
                    });
        }

        @Override
        public void onVideoClick(RecommendContentBean item) {
            // True only in child-category mode, so the preview screen can tell it was opened from
            // a category list.
            boolean isAccessChildData = !TextUtils.isEmpty(classifyName);
            ARouter.getInstance().build("/homepage/video/preview")
                    .withSerializable(BEAN_EXTRA, item)
                    .withBoolean("isAccessChildData", isAccessChildData)
                    .navigation(HomeRecommendFragment.this.getActivity(), REQUEST_CODE_PREVIEW);

            // Same page choice as in onArticleClick and setUserVisibleHint: category page when
            // classifyName is set, otherwise follow page or recommend page by headType.
            if (TextUtils.isEmpty(classifyName)) {
                if (headType == HomeRecommendAdapter.HeadType.FOLLOW.type) {
                    reportData("follow_page", "follow_page", "details", "click", "pastime_005", item.id + "");
                } else {
                    reportData("recommend_page", "recommend_page", "details", "click", "pastime_005", item.id + "");
                }
            } else {
                reportData("category_page", "category_page", "details", "click", "pastime_005", item.id + "");
            }
        }

        @Override
        public void onCommentClick(RecommendContentBean item) {
            // Adds the comments dialog as a child fragment with a fixed tag.
            // commitNowAllowingStateLoss runs the transaction at once and does not throw if state
            // is already saved. The cast expects the route to resolve to a Fragment.
            getChildFragmentManager()
                    .beginTransaction()
                    .add((Fragment) ARouter.getInstance().build("/yule/commentsdialog/fragment")
                            .withInt("YL_COMMENT_PASTIME_ID", item.id)
                            .withInt("YL_COMMENT_COUNT", item.comment)
                            .navigation(), "yule_commentsDialog")
                    .commitNowAllowingStateLoss();
        }

        @Override
        public void onArticleClick(RecommendContentBean item) {
            // Only articles whose first ossUrl entry ends with "html" open the detail screen. For
            // example, ["a.html"] opens it, while ["a.jpg"], an empty list or a null list do
            // nothing and report nothing.
            if (item.ossUrl != null && item.ossUrl.size() > 0) {
                if (item.ossUrl.get(0) != null && item.ossUrl.get(0).endsWith("html")) {
                    if (TextUtils.isEmpty(classifyName)) {
                        if (headType == HomeRecommendAdapter.HeadType.FOLLOW.type) {
                            reportData("follow_page", "follow_page", "details", "click", "pastime_005", item.id + "");
                        } else {
                            reportData("recommend_page", "recommend_page", "details", "click", "pastime_005", item.id + "");
                        }
                    } else {
                        reportData("category_page", "category_page", "details", "click", "pastime_005", item.id + "");
                    }
                    ARouter.getInstance().build("/yule/conentdetail/activity")
                            .withSerializable("YL_RECOMMENT", item)
                            .navigation(HomeRecommendFragment.this.getActivity(), REQUEST_CODE_DETAIL);

                }
            }
        }

        @Override
        public void onCollectClick(int position, RecommendContentBean item) {
            int id = item.id;
            // Uses is_collection as already set on the item, so 0 shows the cancel toast and any
            // other value shows the success toast.
            int isCollect = item.is_collection;
            if (isCollect == 0) {
                ToastUtils.showNormal("取消收藏");
            } else {
                ToastUtils.showNormal("收藏成功");
            }

            // Posted before the request is sent, so subscribers update at once whatever the server
            // later answers.
            EventBus.getDefault().post(new ItemEvent(id, isCollect, item));

            ApiFactory.create(ApiServiceQM.class)
                    .collectContent(id, isCollect)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            String message = "collect faile!,id=" + id;
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse response) {
                            String message = "collect successful!,id=" + id;
                        }
                    });
        }

        @Override
        public void onImageClick(int position, RecommendContentBean item) {
            // Reuses REQUEST_CODE_DETAIL, so a bean returned from the image preview is merged like
            // one from the detail screen.
            ARouter.getInstance().build("/homepage/img/flingpreiew")
                    .withSerializable(BEAN_EXTRA, item)
                    .navigation(HomeRecommendFragment.this.getActivity(), REQUEST_CODE_DETAIL);
        }

        @Override
        public void onHeadClick(int position) {
            //未登录时点击登录
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
            }
        }
    };

    /**
     * Passing null as refreshLayout, as reload does, makes the loaders skip every finishRefresh
     * and finishLoadMore call. The follow branch tests the literal 2, while other methods compare
     * against HeadType constants.
     */
    private void loadData(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(classifyName)) {
            if (headType == 2) {
                loadFollowList(refreshLayout);
            } else {
                loadRecommendList(refreshLayout);
            }
        } else {
            loadChildCategory(refreshLayout);
        }
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Page must be reset before loading so the success callback takes the replace path.
        page = 1;
        loadData(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_home_recommend;
    }

    @Override
    protected void initView() {
        frameContent = (FrameLayout) findViewById(R.id.fl_content);
        // The state view wraps the content frame, and its reload button restarts from page 1.
        multiStateView = MultiStateView.attach(frameContent, new MultiStateView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                HomeRecommendFragment.this.reload();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_child);
        if (getArguments() != null) {
            // Reads the arguments again after onCreate's injection, now with -1 as the headType
            // default. Where the key is absent this replaces the injected 0, and -1 is what stops
            // loadChildCategory from adding a head item.
            headType = getArguments().getInt("headType", -1);
            classifyName = getArguments().getString("classifyName");
        }
        // Only child-category mode registers this fragment for pull-to-refresh and load-more, so
        // onRefresh and onLoadMore are reached only in that mode.
        if (!TextUtils.isEmpty(classifyName)) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }

        // The adapter has to exist before reload, because every loader's success callback uses it.
        adapter = new HomeRecommendAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //监听回调
        adapter.setOnItemClickListener(itemListener);
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing can be merged back when the result carries no extras.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PREVIEW || requestCode == REQUEST_CODE_DETAIL) {
            Object extra = data.getExtras().getSerializable(BEAN_EXTRA);
            if (extra == null) {
                return;
            }
            RecommendContentBean bean = (RecommendContentBean) extra;
            if (adapter != null) {
                List<RecommendContentBean> items = adapter.getLists();
                // Every item with the returned id is updated, with no early break. Only the five
                // interaction fields are copied onto the existing item, and each changed row is
                // redrawn on its own.
                for (int i = 0; i < items.size(); i++) {
                    RecommendContentBean item = items.get(i);
                    if (bean.id == item.id) {
                        item.is_like = bean.is_like;
                        item.is_follow = bean.is_follow;
                        item.like = bean.like;
                        item.is_collection = bean.is_collection;
                        item.comment = bean.comment;
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(IntPair event) {
        // Handlers can fire before initView, because registration happens in onCreate, so a
        // missing adapter means there is no list to patch yet.
        if (event == null || adapter == null) {
            return;
        }
        // event.first is taken as the item id and event.second as its new comment count. Only the
        // first matching row is changed.
        for (int i = 0; i < adapter.getLists().size(); i++) {
            RecommendContentBean c = (RecommendContentBean) adapter.getLists().get(i);
            if (c.id == event.first) {
                c.comment = event.second;
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void scrollToTop() {
        //do nothing
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Fills headType, classifyName and childCategory, and childCategory is set only here.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectEvent event) {
        // Reloads only in follow or category head modes, and the recommend feed ignores
        // SelectEvent.
        if (headType == HomeRecommendAdapter.HeadType.FOLLOW.getType() || headType == HomeRecommendAdapter.HeadType.CATEGORY.getType())
            reload();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Moving to page 2 or above makes the next success append instead of replace.
        page++;
        loadData(refreshlayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent event) {
        // Only the follow list reloads, and only once initView has created the adapter.
        if (headType == HomeRecommendAdapter.HeadType.FOLLOW.getType()) {//不是推荐界面
            if (adapter != null) {
                reload();
            }

        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The spinner is closed before the request starts. Only loadChildCategory, the sole loader
        // reachable from here, calls finishRefresh again.
        refreshlayout.finishRefresh();
        page = 1;
        loadData(refreshlayout);
    }

    /**
     * Reports a pastime statistics event.
     */
    public void reportData(String block, String zone, String carrier, String action, String verify, String extra) {
        // The event type, id, name and new flag are fixed for every report, and callers supply
        // only the six strings. For example, a like on item 42 sends block and zone
        // "details_page", carrier "like", action "click", verify "pastime_006" and extra "42".
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.type = "s";
        logEventModel.evid = 33000;
        logEventModel.evname = "pastime";
        logEventModel.new_flag = 1;
        logEventModel.block = block;
        logEventModel.zone = zone;
        logEventModel.carrier = carrier;
        logEventModel.action = action;
        logEventModel.extra = extra;
        logEventModel.verify = verify;
        DogCat.getInstance().trackByEvent(logEventModel);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a view event on every change to visible. In category mode a null childCategory
        // is sent as the text "null" through the string concatenation.
        if (isVisibleToUser) {
            if (TextUtils.isEmpty(classifyName)) {
                if (headType == HomeRecommendAdapter.HeadType.FOLLOW.type) {
                    reportData("follow_page", "follow_page", "follow_page", "view", "pastime_004", "");
                } else {
                    reportData("recommend_page", "recommend_page", "recommend_page", "view", "pastime_001", "");
                }
            } else {
                reportData("child_category_page", "child_category_page", "child_category_page", "view", "pastime_003", childCategory + "");

            }
        }
    }

    /**
     * Only headType and classifyName are put in the Bundle. initView reads both back, so the feed
     * mode is set by these two values.
     */
    public static HomeRecommendFragment newInstance(int headType, String classifyName) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("headType", headType);
        bundle.putString("classifyName", classifyName);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void loadChildCategory(RefreshLayout refreshLayout) {
        // The request sends childCategory but no page, so later pages ask for the same data.
        ApiFactory.create(ApiServiceQM.class)
                .getChildCategoryRecommend(childCategory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Only a NetworkUnAvailableException gets the toast, the spinner reset and
                        // the reload button. Other errors are left to the base callback.
                        if (e instanceof NetworkUnAvailableException) {
                            ToastUtils.showNormal("当前网络不佳");
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            if (multiStateView != null) {
                                multiStateView.setShowReload(true);
                            }

                        }
                    }


                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> response) {
                        if (multiStateView != null) {
                            multiStateView.showContent();
                        }

                        // The response is expected to carry data with a list, because both
                        // branches and the load-more check below use it without a null check.
                        List<RecommendContentBean> lists = response.data.list;

                        if (page == 1) {
                            // A -1 headType means no head. Any other value adds a blank item with
                            // id 0 at index 0, which the adapter shows as its head, so 10 returned
                            // items become 11 rows.
                            if (headType != -1) {
                                RecommendContentBean headBean = new RecommendContentBean();
                                headBean.id = 0;
                                lists.add(0, headBean);
                                adapter.setHeadType(headType);
                                adapter.setClassifyName(classifyName);
                            }

                            if (adapter != null) {
                                // Clearing before modifyData makes page 1 a replace, and the else
                                // branch shows modifyData on its own appending.
                                adapter.clear();
                                adapter.modifyData(lists);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }


                        } else {
                            if (adapter != null) {
                                adapter.modifyData(lists);
                            }
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }

                        }
                        if (refreshLayout != null) {
                            // A list size is never negative, so this enables load more after every
                            // successful response, empty ones included.
                            refreshLayout.setEnableLoadMore(lists.size() < 0 ? false : true);
                        }

                    }
                });
    }

    /**
     * The request has no page or category argument, so every call asks for the same follow feed.
     */
    public void loadFollowList(RefreshLayout refreshLayout) {
        ApiFactory.create(ApiServiceQM.class)
                .getFollowRecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Only network-unavailable failures finish the spinners here, and this
                        // loader never sets the reload button.
                        if (e instanceof NetworkUnAvailableException) {
                            ToastUtils.showNormal("当前网络不佳");
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }

                    }


                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> response) {
                        List<RecommendContentBean> lists = response.data.list;

                        if (page == 1) {
                            // The adapter is cleared before the head decision so that modifyData
                            // at the end fills an empty list.
                            adapter.clear();
                            int isPersonRecommend = 0;
                            if (lists != null) {
                                // is_follow is read only when the list is non-null and stays 0
                                // otherwise.
                                isPersonRecommend = response.data.is_follow;
                            }

                            // The && terms bind before ||. headType 1 gets a head; headType 0 gets
                            // none; headType 2 gets one only when is_follow is 0, so 2 with
                            // is_follow 1 shows no head.
                            if (headType != 0 && headType != 2 || headType == 2 && isPersonRecommend == 0) {
                                RecommendContentBean headBean = new RecommendContentBean();
                                headBean.id = 0;
                                lists.add(0, headBean);
                                adapter.setHeadType(headType);
                                adapter.setClassifyName(classifyName);
                            }

                        } else {
                            // Page 1 does not finish refresh here, because onRefresh already
                            // closed it before loading.
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(lists.size() < 0 ? false : true);
                        }

                        // Runs for both branches: after the page-1 clear it replaces the list, and
                        // on later pages it appends.
                        adapter.modifyData(lists);

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RetryEvent event) {
        // Retries only for a logged-in user on the follow feed after the view exists, so a
        // logged-out user is not sent a follow request.
        if (UserInfoCache.isLoggedIn() && headType == HomeRecommendAdapter.HeadType.FOLLOW.getType() && adapter != null) {
            reload();
        }

    }

    /**
     * Works like loadFollowList, but calls the general recommend endpoint, and loadData reaches it
     * when classifyName is empty and headType is not 2.
     */
    private void loadRecommendList(RefreshLayout refreshLayout) {
        ApiFactory.create(ApiServiceQM.class)
                .getRecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // As in the other loaders, only a NetworkUnAvailableException resets the
                        // spinners, and other errors go to the base callback alone.
                        if (e instanceof NetworkUnAvailableException) {
                            ToastUtils.showNormal("当前网络不佳");
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }

                    }


                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> response) {
                        List<RecommendContentBean> lists = response.data.list;

                        if (page == 1) {
                            adapter.clear();
                            int isPersonRecommend = 0;
                            if (lists != null) {
                                isPersonRecommend = response.data.is_follow;
                            }

                            // Uses the same head rule as the follow loader. Since loadData sends
                            // headType 2 elsewhere, here it mainly checks headType against 0.
                            if (headType != 0 && headType != 2 || headType == 2 && isPersonRecommend == 0) {
                                RecommendContentBean headBean = new RecommendContentBean();
                                headBean.id = 0;
                                lists.add(0, headBean);
                                adapter.setHeadType(headType);
                                adapter.setClassifyName(classifyName);
                            }

                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // This enables load more after each success even though onLoadMore is not
                        // hooked up in this mode.
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(lists.size() < 0 ? false : true);
                        }

                        // Adds the possibly head-prefixed list, into the emptied adapter on page 1
                        // or after the existing rows otherwise.
                        adapter.modifyData(lists);

                    }
                });
    }
}
