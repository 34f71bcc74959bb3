/*
 * Shows the signed-in user's collected content as a vertical list, fetched page by page from the
 * collection endpoint and fed to a HomeRecommendAdapter. initView builds the list and calls
 * loadData. Signed-out users get a single placeholder row under a collect-style header. Signed-in
 * users get pageIndex reset to 0 and a call to loadPage. pageIndex is shared state: onLoadMore
 * raises it before loadPage, and loadPage's success callback clears the adapter when it is 0 and
 * appends otherwise. EventBus delivery, from onCreate to onDestroy, lets SwitchStateEvent reload
 * the first page and ItemEvent insert or remove single rows, while item clicks report analytics,
 * navigate through ARouter or call the like and collect endpoints.
 */
package com.cydezo.module.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.bean.ItemEvent;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.HomeRecommendAdapter;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sh.sc.session.model.RecommendContentBean;
import com.sh.sc.session.model.bean.HomeClassifyBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.user.cache.UserInfoCache;

public class HomeSelfSpaceCollectFragment extends BaseCleanFragment implements OnRefreshLoadMoreListener {
    private static final String TAG = "CollectFragment";
    /**
     * Zero-based page number, sent as a string to the collection endpoint. It is reset by loadData
     * and SwitchStateEvent and raised by onLoadMore. The success callback reads it again when the
     * response arrives, not when the request was made.
     */
    private int pageIndex = 0;
    private RecyclerView recyclerView;
    private HomeRecommendAdapter adapter;
    /**
     * Assigned only here, so it stays empty: the placeholder header gets an empty classify name
     * and onVideoClick sends isAccessChildData false.
     */
    private String accessData = "";

    /**
     * Scans the adapter's current list in order and returns the index of the first bean with this
     * id, or -1 when none matches. Callers must check for -1 before removing; for example, ids [5,
     * 9, 9] and id 9 give 1.
     */
    private int findPositionById(int id) {
        List<RecommendContentBean> beans = adapter.getLists();
        for (int i = 0; i < beans.size(); i++) {
            RecommendContentBean bean = beans.get(i);
            if (bean.id == id) {
                return i;
            }
        }
        return -1;
    }

    public static HomeSelfSpaceCollectFragment newInstance() {
        return new HomeSelfSpaceCollectFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_self_space_collect;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The adapter has to exist before loadData runs, because both branches of loadData write
        // to it.
        adapter = new HomeRecommendAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemListener);
        // The first load passes no refresh layout, so loadPage skips every finish and
        // enable-load-more call.
        loadData(null);
    }

    /**
     * Request codes passed when the preview and detail screens are opened from item clicks.
     */
    private static final int REQUEST_VIDEO_PREVIEW = 768;
    private static final int REQUEST_DETAIL = 769;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe handlers can fire before initView
        // has run. That is why both handlers check the adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, so the success callback sees pageIndex above 0,
        // appends the results and closes the load-more indicator.
        pageIndex++;
        loadPage(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent evet) {
        // Ignored until initView has created the adapter. Unlike loadData it does not check the
        // login state, so it always requests page 0 from the server.
        if (adapter != null) {
            pageIndex = 0;
            loadPage(null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator is closed at once, before any data arrives. loadData then repeats
        // the signed-in versus signed-out choice.
        refreshLayout.finishRefresh();
        loadData(refreshLayout);
    }

    /**
     * Handed to the adapter in initView; each callback turns one UI action into an analytics
     * report, a navigation or an API call.
     */
    HomeRecommendAdapter.OnItemClickListener2 itemListener = new HomeRecommendAdapter.OnItemClickListener2() {

        @Override
        public void onCategoryClick(int position, HomeClassifyBean classify) {
            // Reports the category click with the classify id as extra, then opens the
            // second-level list titled with that classify's name.
            reportData("category_page", "category_page", "category_page", "click", "pastime_002", classify.id);
            ARouter.getInstance().build("/yule/second/activity").withString("YL_TITLE", classify.primary_classify_name).navigation();
        }

        @Override
        public void onLikeClick(RecommendContentBean bean) {
            int pastId = bean.id;
            // For example, pastime id 42 is reported with block and zone "details_page", carrier
            // "like", action "click" and extra "42".
            reportData("details_page", "details_page", "like", "click", "pastime_006", pastId + "");
            ApiFactory.create(ApiServiceQM.class)
                    .likePastime(pastId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse GeneralResponse) {
                            // The toast text is chosen from bean.is_like as it stands when the
                            // response arrives: 1 picks the first message, any other value the
                            // second.
                            ToastUtils.showNormal(bean.is_like == 1 ? "点赞成功" : "取消点赞成功");
                            String str = "like successful!,id=" + pastId;
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            String str = "like faile!,id=" + pastId;
                        }
                    });
        }

        @Override
        public void onVideoClick(RecommendContentBean bean) {
            boolean isAccessChildData = !TextUtils.isEmpty(accessData);
            ARouter.getInstance()
                    .build("/homepage/video/preview")
                    .withSerializable("bean", bean)
                    .withBoolean("isAccessChildData", isAccessChildData)
                    .navigation(getActivity(), REQUEST_VIDEO_PREVIEW);
        }

        @Override
        public void onCommentClick(RecommendContentBean bean) {
            // The comments dialog fragment comes from the router by path, with the item id and its
            // comment count as arguments.
            Fragment dialog = (Fragment) ARouter.getInstance().build("/yule/commentsdialog/fragment")
                    .withInt("YL_COMMENT_PASTIME_ID", bean.id)
                    .withInt("YL_COMMENT_COUNT", bean.comment)
                    .navigation();

            // Added without a container. commitNowAllowingStateLoss runs the transaction at once
            // and does not throw if the host state has already been saved.
            getChildFragmentManager().beginTransaction().add(dialog, "yule_commentsDialog")
                    .commitNowAllowingStateLoss();
        }

        @Override
        public void onArticleClick(RecommendContentBean bean) {
            List<String> ossList = bean.ossUrl;
            // The detail screen opens only when the first ossUrl entry ends with "html". For
            // example, ["x.html"] opens it, while ["x.mp4"], an empty list or a null list does
            // nothing.
            if (ossList != null && ossList.size() > 0 && bean.ossUrl.get(0) != null && bean.ossUrl.get(0).endsWith("html")) {
                ARouter.getInstance()
                        .build("/yule/conentdetail/activity")
                        .withSerializable("YL_RECOMMENT", bean)
                        .navigation(getActivity(), REQUEST_DETAIL);
            }
        }

        @Override
        public void onCollectClick(int position, RecommendContentBean bean) {
            final int id = bean.id;
            // The current flag is sent unchanged to collectContent. When it is 0 the row leaves
            // the list at once, before the server replies, and the request's outcome never changes
            // the list.
            int state = bean.is_collection;
            if (state == 0) {//0-未收藏，1-收藏
                ToastUtils.showNormal("取消收藏");
                int errorPosition = findPositionById(id);
                // Removal happens only while a bean with this id is still in the adapter's list.
                if (errorPosition != -1) {
                    adapter.getLists().remove(position);
                    adapter.notifyItemRemoved(position);
                }
            } else {
                ToastUtils.showNormal("收藏成功");
            }
            ApiFactory.create(ApiServiceQM.class)
                    .collectContent(id, state)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse>() {
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            String str = "collect faile!,id=" + id;
                        }

                        @Override
                        public void onSuccess(@NonNull GeneralResponse GeneralResponse) {
                            String str = "collect successful!,id=" + id;
                        }
                    });
        }

        @Override
        public void onImageClick(int position, RecommendContentBean bean) {
            ARouter.getInstance()
                    .build("/homepage/img/flingpreiew")
                    .withSerializable("bean", bean)
                    .navigation(getActivity(), REQUEST_DETAIL);

        }

        @Override
        public void onHeadClick(int position) {
            // Only signed-out users get a reaction, a jump to phone login; for signed-in users the
            // click does nothing.
            if (!UserInfoCache.isLoggedIn()) {
                RoutePaths.navigate("/login/phone/on");
            }
        }
    };

    /**
     * Fixed fields (type, event id 33000, event name and new_flag) mark every report from this
     * screen as the same event. The six arguments fill the varying fields before the model goes to
     * the DogCat tracker.
     */
    public void reportData(String block,String zone,String carrier,String action,String verify,String extra){
        LogEventModel model = new LogEventModel();
        model.type = "s";
        model.evid = 33000;
        model.evname = "pastime";
        model.new_flag = 1;
        model.block = block;
        model.zone = zone;
        model.carrier = carrier;
        model.action = action;
        model.extra = extra;
        model.verify = verify;
        DogCat.getInstance().trackByEvent(model);
    }

    private void loadData(RefreshLayout refreshLayout) {
        // 未登录情况
        if (!UserInfoCache.isLoggedIn()) {
            // The signed-out placeholder is one bean with id 0. The header type and classify name
            // are set first, then the list is cleared so the placeholder becomes its only row.
            List<RecommendContentBean> beans = new ArrayList<>();
            RecommendContentBean bean = new RecommendContentBean();
            bean.id = 0;

            beans.add(0, bean);
            adapter.setHeadType(HomeRecommendAdapter.HeadType.COLLECT.type);
            adapter.setClassifyName(accessData);
            adapter.clear();
            adapter.modifyData(beans);
        } else {
            // 登录情况
            pageIndex = 0;
            // Page 0 makes the success callback replace the list instead of appending.
            loadPage(refreshLayout);
        }
    }

    private void loadPage(RefreshLayout refreshLayout) {
        ApiServiceQM apiService = ApiFactory.create(ApiServiceQM.class);
        apiService.getCollectionList(String.valueOf(pageIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // Only network-unavailable failures show a toast and close the refresh and
                        // load-more indicators. Other failures get no handling here beyond
                        // ApiCallback's own onFail.
                        if (e instanceof NetworkUnAvailableException) {
                            ToastUtils.showNormal("当前网络不佳");
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> result) {
                        // The response's data and list are used directly, without null checks.
                        List<RecommendContentBean> collectList = result.data.list;
                        // The first page replaces the list; later pages are appended and close the
                        // load-more indicator.
                        if (pageIndex == 0) {
                            adapter.clear();
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (refreshLayout != null)
                            refreshLayout.setEnableLoadMore(collectList.size() >= 0);

                        adapter.modifyData(collectList);
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ItemEvent event) {
        // Events are ignored while signed out or before initView has created the adapter.
        if (UserInfoCache.isLoggedIn() && adapter != null) {
            List<RecommendContentBean> data = adapter.getLists();

            // top == 1 puts event.content at the front and scrolls there so it is visible. Any
            // other value treats event.left as the id of a row to remove.
            if (event.top == 1) {

                data.add(0, event.content);

                adapter.notifyItemInserted(0);

                if (recyclerView != null)
                    recyclerView.scrollToPosition(0);
            } else {
                int position = findPositionById(event.left);
                if (position != -1) {
                    adapter.getLists().remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }

        }

    }

}
