/*
 * Shows the skill-anchor results for the keyword in the arguments, paged through
 * SkillSearchPresenter. loadData and onRefresh ask for page 0, and onLoadMore asks for the next
 * page while pageCount allows it. The presenter answers through SearchUserView: showUserTotal sets
 * the page limit, showUsers fills or extends the list, and recordEndTime ends a request that
 * brought no page. EventBus follow changes update the matching rows; the fragment registers in
 * onCreateView and unregisters in onDestroy.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.bean.StateEvent;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.UserListRecyclerAdapter;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.presenter.SkillSearchPresenter;
import com.cydezo.module.search.view.SearchUserView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索技能主播: the skill tab of the search results, paged like the user tab.
 */
public class SkillAnchorFragment extends BaseCommFragment<SkillSearchPresenter> implements SearchUserView, PullLoadMoreListener, MultiStateView.OnClickReloadListener {

    NewPullLoadMoreRecycleView pullRecyclerView;
    MultiStateView stateView;
    UserListRecyclerAdapter adapter;
    /**
     * Set by showUserTotal; onLoadMore compares the 0-based page with it.
     */
    int pageCount;
    @Nullable
    private String keyword;
    /**
     * Blocks further load-more requests until the presenter answers through showUsers or
     * recordEndTime.
     */
    private boolean loading = false;
    private int page;
    private RelativeLayout noDataView;

    @NonNull
    public static SkillAnchorFragment init(Bundle bundle) {
        SkillAnchorFragment fragment = new SkillAnchorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewClick(@NonNull View view) {
    }

    @Override
    protected void initView(@NonNull View view) {
        pullRecyclerView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_recyclerview);
        pullRecyclerView.getRecyclerView().addItemDecoration(new PaddingDecoration(getContext(), 0, 58, 2));
        FrameLayout container = (FrameLayout) view.findViewById(R.id.lay_container);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_search_no_data);
        // The state view is laid over the container and shows loading before the adapter is
        // attached.
        stateView = MultiStateView.attachTo(container);
        this.refresh();
        stateView.setOnClickReloadListener(this);
        // The adapter starts empty; rows arrive through pullRecyclerView.addItems.
        adapter = new UserListRecyclerAdapter(new ArrayList<>(), getAttachedContext(), UserListRecyclerAdapter.SKILL_TYPE);
        pullRecyclerView.setPullLoadMoreListener(this);
        pullRecyclerView.setLinearLayout(adapter);
        pullRecyclerView.setOnRefresh(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_anchor;
    }

    @Override
    public void onClickReload() {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments come from init, with the keyword under "content". Without arguments this
        // line throws.
        keyword = getArguments().getString("content");
        // Registration is tied to the view's creation here and to onDestroy, not to the view's
        // destruction.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageCount 3 and page 2, the check passes (2 ≤ 2) and page 3 is asked for.
        // At page 3 the check fails and only the refresh indicator stops.
        if (page <= pageCount - 1) {
            if (!loading) {
                loading = true;
                // page is raised before the request, so showUsers sees a non-zero page and appends
                // rather than clearing.
                page++;
                presenter.searchSkills(page, keyword);
            }
        } else {
            pullRecyclerView.stopRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A follow change of one anchor redraws that anchor's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StateEvent event) {
        for (SearchResultUser user : adapter.getList()) {
            // event.state is compared with the uid. flag true stores 1 and false stores 0.
            if (event.state == user.getUid()) {
                user.setIs_follow(event.flag ? 1 : 0);
                adapter.refreshItem(user);
            }
        }
    }

    @Override
    public void onRefresh() {
        // With page reset to 0, showUsers clears the list before adding the fresh first page.
        page = 0;
        presenter.searchSkills(page, keyword);
    }

    @Override
    protected void loadData() {
        presenter.searchSkills(0, keyword);
        super.loadData();
    }

    @Override
    public void showUsers(@Nullable List<SearchResultUser> userInfos) {
        dismiss();
        loading = false;
        pullRecyclerView.stopRefresh();
        // A null or empty answer adds nothing and makes the no-data layout visible, also for an
        // empty later page. No branch here hides that layout again.
        if (userInfos != null && userInfos.size() > 0) {
            if (page == 0) {
                pullRecyclerView.clearItems();
            }
            pullRecyclerView.addItems(userInfos);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        stateView.setViewState(0);
    }

    @Override
    public void showUserTotal(int total) {
        pageCount = total;
    }

    @Override
    public void refresh() {
        stateView.showLoading(0);
    }

    @Override
    public void recordEndTime() {
        dismiss();
        loading = false;
        pullRecyclerView.stopRefresh();
        // When the adapter holds at most one item after a request, the state view switches to
        // showViewState(true, 2).
        if (pullRecyclerView.getRecyclerView().getAdapter().getItemCount() <= 1) {
            stateView.showViewState(true, 2);
        }
    }
}
