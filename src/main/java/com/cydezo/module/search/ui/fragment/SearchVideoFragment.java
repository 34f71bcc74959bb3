/*
 * Shows video results for one search keyword as a paged list that grows on pull-up. The keyword is
 * taken from the "content" argument. loadData shows the loading state and requests page 0, and
 * VideoSearchPresenter replies through showVideoList, showVideoTotal and showNoResult. The page,
 * pageCount and loading fields connect those replies to onLoadMore: a reply for page 0 replaces
 * the rows, later pages append, and pageCount sets the last page onLoadMore may request.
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
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.recyclerview.PaddingDecoration;
import com.cydezo.lib.widget.swipeLayout.NewPullLoadMoreRecycleView;
import com.cydezo.lib.widget.swipeLayout.PullLoadMoreListener;
import com.cydezo.module.search.R;
import com.cydezo.module.search.adapter.VideoListRecyclerAdapter;
import com.cydezo.module.search.model.SearchResultVideo;
import com.cydezo.module.search.presenter.VideoSearchPresenter;
import com.cydezo.module.search.view.SearchVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索
 */
public class SearchVideoFragment extends BaseCommFragment<VideoSearchPresenter> implements SearchVideoView, PullLoadMoreListener {

    private NewPullLoadMoreRecycleView pullRecyclerView;
    private MultiStateView stateView;
    private VideoListRecyclerAdapter adapter;
    private int pageCount;
    @Nullable
    private String keyword;
    private boolean loading = false;
    private int page;
    private FrameLayout container;
    private RelativeLayout noDataView;
    private TextView moreView;

    @NonNull
    public static SearchVideoFragment newInstance(Bundle bundle) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The footer is inflated without attaching it, given to the adapter, and its text view is
     * stored in moreView so paging can reveal it.
     */
    private void setFooterView(NewPullLoadMoreRecycleView pullRecyclerView) {
        View docFooter = LayoutInflater.from(getAttachedContext()).inflate(R.layout.search_item_search_tv_footer, pullRecyclerView, false);
        moreView = (TextView) docFooter.findViewById(R.id.tv_compre_search_more);
        adapter.setFooterView(docFooter);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initView(@NonNull View view) {
        pullRecyclerView = (NewPullLoadMoreRecycleView) view.findViewById(R.id.pull_recyclerview);
        noDataView = (RelativeLayout) view.findViewById(R.id.layout_search_no_data);
        pullRecyclerView.getRecyclerView().addItemDecoration(new PaddingDecoration(getContext(), 0, 58, 2));
        container = (FrameLayout) view.findViewById(R.id.lay_container);
        stateView = MultiStateView.attachTo(container);
        // The adapter starts with an empty list and changes only through the pull view's
        // clearItems and addItems in showVideoList.
        adapter = new VideoListRecyclerAdapter(new ArrayList<>());
        pullRecyclerView.setPullLoadMoreListener(this);
        pullRecyclerView.setGridAdapter(adapter, 2);
        // This must come after the adapter is created, since the footer is passed to it.
        setFooterView(pullRecyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_live;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        keyword = getArguments().getString("content");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Example with pageCount 4: at page 2 the code requests page 3. At page 3 it shows the
        // footer text and requests page 4. At page 4 it only stops the spinner.
        if (page <= pageCount - 1) {
            if (page == pageCount - 1) {
                moreView.setVisibility(View.VISIBLE);
            }
            // Blocks a second request while one is pending. showVideoList and showNoResult clear
            // the flag.
            if (!loading) {
                loading = true;
                page++;
                presenter.searchVideos(page, keyword);
            }
        } else {
            pullRecyclerView.stopRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The loading flag is left alone. Resetting page to 0 makes the next showVideoList clear
        // old rows before adding new ones.
        page = 0;
        presenter.searchVideos(page, keyword);
    }

    @Override
    protected void loadData() {
        // The loading state goes up before the request so the reply's dismiss takes it down.
        this.refresh();
        presenter.searchVideos(0, keyword);
        super.loadData();
    }

    @Override
    public void showVideoList(List<SearchResultVideo> videos) {
        dismiss();
        loading = false;
        dismiss();
        pullRecyclerView.stopRefresh();
        // A null or empty reply keeps the current rows and only reveals the no-data view.
        if (videos != null && videos.size() > 0) {
            if (page == 0) {
                pullRecyclerView.clearItems();
            }
            pullRecyclerView.addItems(videos);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        stateView.setViewState(0);
    }

    @Override
    public void showVideoTotal(int total) {
        // If page already equals the total, for example both 0, the footer text is shown at once,
        // and onLoadMore will not request further pages.
        pageCount = total;
        if (page == total) {
            moreView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void refresh() {
        stateView.showLoading(0);
    }

    @Override
    public void showNoResult() {
        dismiss();
        loading = false;
        dismiss();
        pullRecyclerView.stopRefresh();
        // The empty state is shown only while the list holds no rows, so an empty reply for a
        // later page keeps what was already loaded.
        if (pullRecyclerView.getRecyclerView().getAdapter().getItemCount() < 1) {
            stateView.showViewState(true, 2);
        }
    }
}
