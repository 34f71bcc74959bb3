/*
 * Shows the signed-in user's viewing history as a list grouped under date header rows, with a
 * clear-all action behind a confirmation dialog. loadPage shows a login hint to signed-out users;
 * otherwise it fetches the view log for pageIndex. Its success callback toggles the empty-state
 * layout, hands the page to addGroupedItems and updates load-more state. addGroupedItems turns
 * each page into header beans followed by that date's items, clearing the adapter first on page 0.
 * onActivityResult copies like, follow, collection and comment values from a bean returned by the
 * preview or detail screens into matching rows, and EventBus delivery from onCreate to onDestroy
 * lets SwitchStateEvent trigger a reload.
 */
package com.cydezo.module.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.fragment.BaseCleanFragment;
import com.cydezo.biz.core.bean.SwitchStateEvent;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ClickUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.adapter.HomeSelfSpaceHistoryAdapter;
import com.cydezo.module.homepage.entity.dto.RecommendContentDTO;
import com.cydezo.module.homepage.fragment.dialog.CleanHistoryDialogFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sh.sc.session.model.RecommendContentBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.user.cache.UserInfoCache;

public class HomeSelfSpaceHistoryFragment extends BaseCleanFragment implements OnRefreshLoadMoreListener, View.OnClickListener {
        /**
         * Zero-based page number for the view log. It is raised by onLoadMore and reset only by
         * onRefresh. Both the success callback and addGroupedItems read it when the response
         * arrives.
         */
        private int pageIndex = 0;
    private HomeSelfSpaceHistoryAdapter adapter;
    private LinearLayout clearLayout;
    private LinearLayout loginHintLayout;
    private LinearLayout noRecordLayout;

    public static HomeSelfSpaceHistoryFragment newInstance() {
        return new HomeSelfSpaceHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_fragment_self_space_history;
    }

    @Override
    protected void initView() {

        // These layouts must be looked up before loadPage runs, because loadPage and its callback
        // use them without null checks.
        clearLayout = (LinearLayout) findViewById(R.id.ll_clear);
        loginHintLayout = (LinearLayout) findViewById(R.id.ll_login_hint);
        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        // Only the clear button is wired here; the login button gets its listener in loadPage's
        // signed-out branch.
        findViewById(R.id.txt_clear).setOnClickListener(this);

        adapter = new HomeSelfSpaceHistoryAdapter(getContext());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(itemListener);
        // The first load passes no refresh layout, so no load-more state is touched.
        loadPage(null);

    }

    HomeSelfSpaceHistoryAdapter.OnHistoryClickListener itemListener = new HomeSelfSpaceHistoryAdapter.OnHistoryClickListener() {

        @Override
        public void onContentClick(RecommendContentBean bean) {
            // TextUtils.isEmpty("") is true, so isAccessChildData is always false on this screen.
            boolean isAccessChildData = !TextUtils.isEmpty("");
            ARouter.getInstance()
                    .build("/homepage/video/preview")
                    .withSerializable("bean", bean)
                    .withBoolean("isAccessChildData", isAccessChildData)
                    .navigation(getActivity(), REQUEST_VIDEO_PREVIEW);
        }

        @Override
        public void onPlayClick(RecommendContentBean bean) {
            List<String> ossUrlList = bean.ossUrl;
            // The detail screen opens only when the first ossUrl entry ends with "html"; any other
            // bean is ignored on this click.
            if (ossUrlList != null && ossUrlList.size() > 0 && bean.ossUrl.get(0) != null && bean.ossUrl.get(0).endsWith("html"))
                ARouter.getInstance()
                        .build("/yule/conentdetail/activity")
                        .withSerializable("YL_RECOMMENT", bean)
                        .navigation(getActivity(), REQUEST_DETAIL);
        }

        @Override
        public void onImageClick(RecommendContentBean bean) {
            ARouter.getInstance()
                    .build("/homepage/img/flingpreiew")
                    .withSerializable("bean", bean)
                    .navigation(getActivity(), REQUEST_DETAIL);

        }

    };

    /**
     * Asks the server to clear the whole history. On success it empties the list and shows the
     * no-record layout; failures get only ApiCallback's own handling.
     */
    private void clearHistory2() {
        ApiFactory.create(ApiServiceQM.class)
                .clearHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> GeneralResponse) {
                        ToastUtils.showNormal("清除成功");
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        if (noRecordLayout != null)
                            noRecordLayout.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Codes matched in onActivityResult to accept an updated bean from the preview or detail
     * screens.
     */
    private static final int REQUEST_VIDEO_PREVIEW = 512;
    private static final int REQUEST_DETAIL = 513;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry extras and one of the two request codes are handled; the updated
        // bean is read from the "bean" extra.
        if (data != null && data.getExtras() != null) {
            if (requestCode == REQUEST_VIDEO_PREVIEW || requestCode == REQUEST_DETAIL) {
                RecommendContentBean changedBean = (RecommendContentBean) data.getExtras().getSerializable("bean");
                if (changedBean != null && adapter != null) {
                    List<RecommendContentBean> beans = adapter.getLists();
                    // The loop does not stop at the first match, so every row with the returned id
                    // is updated and notified on its own. For example, id 7 listed twice updates
                    // both rows.
                    for (int i = 0; i < beans.size(); i++) {
                        RecommendContentBean bean = beans.get(i);
                        int id = bean.id;
                        if (changedBean.id == id) {
                            bean.is_like = changedBean.is_like;
                            bean.is_follow = changedBean.is_follow;
                            bean.like = changedBean.like;
                            bean.is_collection = changedBean.is_collection;
                            bean.comment = changedBean.comment;
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_clear) {
            // Clear-history confirmation: rapid repeat taps on confirm are dropped by
            // ClickUtil2.isFastClick. Signed-out users are sent to login with the dialog left
            // open, while signed-in users close it and then clear.
            final CleanHistoryDialogFragment dialog = CleanHistoryDialogFragment.newInstance();
            dialog.show(getChildFragmentManager(), "");
            dialog.setListener(new CleanHistoryDialogFragment.ClearHistoryCallback() {
                @Override
                public void onConfirm() {
                    if (ClickUtil2.isFastClick()) {
                        return;
                    }
                    if (!UserInfoCache.isLoggedIn()) {
                        RoutePaths.navigate("/login/phone/on");
                    } else {
                        dialog.dismissAllowingStateLoss();
                        clearHistory2();
                    }
                }

                @Override
                public void onCancel() {
                    dialog.dismissAllowingStateLoss();
                }
            });
        } else if (id == R.id.txt_login) {
            // The login button only exists as a listener target once loadPage has wired it for
            // signed-out users.
            RoutePaths.navigate("/login/phone/on");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the SwitchStateEvent handler can run before
        // initView has found the layouts that loadPage uses.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request, so the callback appends without clearing and
        // closes the load-more indicator.
        pageIndex++;
        loadPage(refreshLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SwitchStateEvent evet) {
        // Reloads with whatever pageIndex currently holds and no refresh layout, so load-more
        // state is left unchanged.
        loadPage(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the refresh indicator at once and reloads page 0. Passing null means the callback
        // does not touch load-more state.
        refreshLayout.finishRefresh();
        pageIndex = 0;
        loadPage(null);
    }

    private void loadPage(RefreshLayout refreshLayout) {
        // 未登录情况
        if (!UserInfoCache.isLoggedIn()) {
            // No request is made while signed out: the login hint appears, the login button is
            // wired, and the list keeps its current rows.
            loginHintLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.txt_login).setOnClickListener(this);
        } else {
            // 登录情况
            ApiFactory.create(ApiServiceQM.class)
                    .getViewLog(String.valueOf(pageIndex))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GeneralResponse<RecommendContentDTO>>() {
                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RecommendContentDTO> result) {

                            RecommendContentDTO historyDTO = result.data;
                            // An empty first page hides the login hint and shows the no-record
                            // layout; any other response hides the no-record layout.
                            // addGroupedItems still runs, and on page 0 it clears the list.
                            if (pageIndex == 0 && historyDTO.list.size() == 0) {
                                if (loginHintLayout.getVisibility() == View.VISIBLE)
                                    loginHintLayout.setVisibility(View.GONE);
                                noRecordLayout.setVisibility(View.VISIBLE);
                            } else if (noRecordLayout.getVisibility() != View.GONE)
                                noRecordLayout.setVisibility(View.GONE);
                            addGroupedItems(historyDTO);
                            // The load-more indicator is closed only for pages after the first.
                            if (pageIndex > 0 && refreshLayout != null) refreshLayout.finishLoadMore();
                            if (refreshLayout != null) {

                                if ((pageIndex == 0
                                        && pageIndex > 5)
                                        || (pageIndex > 0
                                        && historyDTO.list.size() >= 0))
                                    refreshLayout.setEnableLoadMore(true);
                                else
                                    refreshLayout.setEnableLoadMore(false);

                            }
                        }

                    });

        }
    }

    /**
     * Regroups one page into header rows followed by items. Distinct datelines are sorted as
     * strings and then reversed, so headers run in descending string order. For example, datelines
     * [d1, d2, d1] give headers d2 then d1, and each header is followed by its items in their
     * original order.
     */
    private void addGroupedItems(RecommendContentDTO historyDTO) {
        if (historyDTO == null) return;
        List<RecommendContentBean> beans = adapter.getLists();
        List<RecommendContentBean> addBeans = historyDTO.list;
        List<String> timeList = new ArrayList<>();
        // A dateline enters timeList at most once, because both branches of the condition require
        // it to be absent.
        for (int i = 0; i < addBeans.size(); i++) {
            String time = addBeans.get(i).dateline;
            if ((beans.size() == 0 && !timeList.contains(time))
                    || (!timeList.contains(time) && beans.size() > 0 && !beans.contains(time)))
                timeList.add(time);
        }
        if (timeList.size() > 0) {
            Collections.sort(timeList);
            Collections.reverse(timeList);
        }
        List<RecommendContentBean> viewBeans = new ArrayList<>();
        for (String timeS : timeList) {
            RecommendContentBean timeBean = new RecommendContentBean();
            // A header row is a bean with id 0 and only dateline set.
            timeBean.id = 0;
            timeBean.dateline = timeS;
            viewBeans.add(timeBean);
            for (RecommendContentBean addBean : addBeans) {
                if (timeS.equals(addBean.dateline)) {
                    viewBeans.add(addBean);
                }
            }
        }

        // Page 0 replaces the list; later pages are appended, so a date that also appeared on the
        // previous page gets another header row.
        if (pageIndex == 0) adapter.clear();
        adapter.modifyData(viewBeans);
    }
}
