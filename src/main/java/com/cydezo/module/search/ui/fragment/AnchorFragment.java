/*
 * Shows the user results of one search keyword as a paged list that loads further pages on
 * pull-up. The keyword comes from the "content" argument. UserSearchPresenter fetches pages and
 * answers through showUsers, showUserTotal and recordEndTime. The page, pageCount and loading
 * fields tie those answers to onLoadMore: page 0 replaces the rows and any later page appends
 * them. While the fragment is registered on EventBus, follow-state changes posted as StateEvent
 * are applied to the matching rows.
 */
package com.cydezo.module.search.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.cydezo.module.search.presenter.UserSearchPresenter;
import com.cydezo.module.search.view.SearchUserView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索用户
 */
public class AnchorFragment extends BaseCommFragment<UserSearchPresenter> implements SearchUserView, PullLoadMoreListener, MultiStateView.OnClickReloadListener {

    NewPullLoadMoreRecycleView pullRecyclerView;
    MultiStateView stateView;
    UserListRecyclerAdapter adapter;
    /**
     * Set by showUserTotal and compared with the zero-based page index, so onLoadMore stops
     * requesting once page reaches it.
     */
    int pageCount;
    @Nullable
    private String keyword;
    /**
     * Set by onLoadMore when it sends a request and cleared by showUsers or recordEndTime;
     * onRefresh sends a request without setting it.
     */
    private boolean loading = false;
    private int page;
    private FrameLayout container;
    private RelativeLayout noDataView;
    private TextView moreView;

    @NonNull
    public static AnchorFragment newInstance(Bundle bundle) {
        AnchorFragment fragment = new AnchorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The footer is inflated without attaching it to the list, handed to the adapter, and its text
     * view is kept in moreView for the paging methods.
     */
    private void setFooterView(NewPullLoadMoreRecycleView pullRecyclerView) {
        View docFooter = LayoutInflater.from(getAttachedContext()).inflate(R.layout.search_item_search_tv_footer, pullRecyclerView, false);
        moreView = (TextView) docFooter.findViewById(R.id.tv_compre_search_more);
        adapter.setFooterView(docFooter);
    }

    @Override
    protected void onViewClick(@NonNull View view) {

    }

    @Override
    protected void initView(@NonNull View view) {
        pullRecyclerView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_recyclerview);
        pullRecyclerView.getRecyclerView().addItemDecoration(new PaddingDecoration(getContext(), 0, 58, 2));

        container = (FrameLayout) view.findViewById(R.id.lay_container);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_search_no_data);
        // The state view is attached before refresh(), which puts that same view into the loading
        // state.
        stateView = MultiStateView.attachTo(container);
        this.refresh();
        stateView.setOnClickReloadListener(this);
        adapter = new UserListRecyclerAdapter(new ArrayList<>(), getAttachedContext(), "user");
        pullRecyclerView.setPullLoadMoreListener(this);
        pullRecyclerView.setLinearLayout(adapter);
        pullRecyclerView.setOnRefresh(false);
        // This must follow the adapter's creation because setFooterView passes the footer to
        // adapter.
        setFooterView(pullRecyclerView);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        keyword = getArguments().getString("content");
        // This is paired with unregister in onDestroy, so onMessage only receives events between
        // the two calls.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Example with pageCount 3: at page 1 the code requests page 2. At page 2 it shows the
        // footer text and requests page 3. At page 3 the else branch only stops the spinner.
        if (page <= pageCount - 1) {
            if (page == pageCount - 1) {
                moreView.setVisibility(View.VISIBLE);
            }
            if (!loading) {
                loading = true;
                page++;
                presenter.searchUsers(page, keyword);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(StateEvent event) {
        // Each row is matched by comparing event.state with the user's uid. The row's is_follow is
        // set to 1 or 0 from event.flag, and only that row is redrawn.
        List<SearchResultUser> userInfos = adapter.getList();
        for (SearchResultUser user : userInfos) {
            if (event.state == user.getUid()) {
                user.setIs_follow(event.flag ? 1 : 0);
                adapter.refreshItem(user);
            }
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // With page back at 0, the next showUsers clears the list before adding, so the refreshed
        // results replace the old rows.
        page = 0;
        presenter.searchUsers(page, keyword);
    }

    @Override
    protected void loadData() {
        presenter.searchUsers(0, keyword);
        super.loadData();
    }

    @Override
    public void showUsers(@Nullable List<SearchResultUser> userInfos) {
        dismiss();
        loading = false;
        dismiss();
        pullRecyclerView.stopRefresh();
        // A null or empty page keeps the rows already shown and only reveals the no-data view.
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
        // If the current page index already equals the total, the footer text is shown at once.
        if (page == total) {
            moreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        stateView.showLoading(0);
    }

    @Override
    public void recordEndTime() {
        dismiss();
        loading = false;
        dismiss();
        pullRecyclerView.stopRefresh();
        // The empty state is used only when the adapter holds at most one item, so an empty later
        // page leaves the loaded rows in place.
        if (pullRecyclerView.getRecyclerView().getAdapter().getItemCount() <= 1) {
            stateView.showViewState(true, 2);
        }
    }
}
