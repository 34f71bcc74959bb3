/*
 * Shows a paged list of short-video items for one management tab, with the presenter supplying the
 * data. onVodData either replaces the list (refresh) or appends a page, and arms load-more to
 * request the next page. Item buttons in the adapter call presenter.submitVodAction, with a
 * confirm dialog first for delete. The presenter reports the outcome through onVodItemAction.
 * setLoadingState swaps the list for a MultiStateView error page and back, saving and restoring
 * the header and list visibility. setTabType needs a live presenter and must run before initView
 * for its mode to reach the adapter.
 */
package com.cydezo.module.awesome.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.VodManagerPutawayAdapter;
import com.cydezo.module.awesome.model.VodManagerModel;
import com.cydezo.module.awesome.presenter.VodManagerPresenter;
import com.cydezo.module.awesome.view.VodManagerView;

/**
 * 小视频列表 : (上架,下架,编排view)
 */
public class VodManagerFragment extends BaseCommFragment<VodManagerPresenter> implements VodManagerView {
    private RecyclerView recyclerView;
    private QMHeader header;
    /**
     * Page counter for load-more, starting at 1; the load-more listener increments it before each
     * request.
     */
    private int page = 1;
    private VodManagerPutawayAdapter adapter;
    /**
     * Read once in initView to set the adapter mode, so later changes do not reach an adapter that
     * already exists.
     */
    private int tabType;

    public static VodManagerFragment newInstance() {
        return new VodManagerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_frag_vod_manager;
    }

    /**
     * Stores the tab and forwards it to the presenter at once, so presenter must already be
     * non-null here.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
        presenter.setPage(tabType);
    }

    /**
     * position must be a valid index into the adapter data, or get throws. A delete removes the
     * row locally without refetching. Put-on and take-down refetch page 1 as a refresh. Other
     * actions, such as ACTION_EDIT, do nothing.
     */
    @Override
    public void onVodItemAction(int action, int position) {
        VodManagerModel.DataBean.ListBean listBean = adapter.getData().get(position);
        if (action == ACTION_DELETE) {
            adapter.remove(position);
        } else if (action == ACTION_PUT_ON) {
            presenter.loadVodList(1,true);
        } else if (action == ACTION_TAKE_DOWN) {
            presenter.loadVodList(1,true);
        }
    }

    /**
     * Also hides the refresh header on every delivery, so both refresh and load-more end here
     * whether or not data came back.
     */
    @Override
    public void onVodData(VodManagerModel vodManagerModel, boolean isRefresh) {
        // 结束加载更多
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        // 更新完成  关闭刷新
        header.setVisibility(View.GONE);

        // 如果为空数据,显示空布局
        if (vodManagerModel == null || vodManagerModel.data == null
                || vodManagerModel.data.list == null || vodManagerModel.data.list.size() == 0) {
            // Load-more is turned off on an empty result, so a later page can only arrive after a
            // refresh turns it back on.
            adapter.setEnableLoadMore(false);
            adapter.setNewData(null);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        // Stops load-more on the last page; for example page 3 of totalPage 3 disables it, while
        // page 2 of 3 leaves it on.
        if (vodManagerModel.data.page >= vodManagerModel.data.totalPage) {
            adapter.setEnableLoadMore(false);
        }
        if (isRefresh) {
            adapter.setNewData(vodManagerModel.data.list);
        } else {
            adapter.addData(vodManagerModel.data.list);

        }
        // The listener is reinstalled on every delivery and captures this response's page numbers.
        // With data.page 2 and totalPage 5, the next scroll to the end requests page ++page.
        adapter.setOnLoadMoreListener(() -> {
            if (vodManagerModel.data.totalPage > vodManagerModel.data.page) {
                presenter.loadVodList(++page, false);
            }
        });
    }

    @Override
    protected void initView(View view) {
        header = view.findViewById(R.id.mon_indicator);
        containerLayout = view.findViewById(R.id.llBox);
        header.showRefreshing();

        // Order matters: tabType must be set before the adapter mode is applied here, and the
        // adapter needs its layout manager and listener before data arrives.
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new VodManagerPutawayAdapter(R.layout.module_awesome_item_vod_manager);
        adapter.setMode(tabType);//设置适配器模式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new VodManagerPutawayAdapter.VodPutawayListener() {
            @Override
            public void onStickClick(int id, String name, int position) {
                presenter.submitVodAction(id, name, position);
            }

            @Override
            public void onDeleteClick(int id, String name, int position) {
                AwesomeDialog.confirm(getHostActivity()).setTitle("")
                        .setMessage("")
                        .setPositiveButton("", (dialog, which) -> presenter.submitVodAction(id, name, position)).build().show();
            }

            @Override
            public void onCompileClick(String url, int position) {
                ToastUtils.showNormal("");
            }
        });
        // Setting the flag and then checking loadingFlag shows an error that was reported before
        // the views existed.
        dataInitialized = true;
        showErrorStateIfNeeded();
    }

    @Override
    protected void initData(View view) {

    }
    //========================================== 导航错误页面start ======================================================
    private int headerVisibility;
    /**
     * Visibility the list had before the error page hid it; restoreViews puts it back.
     */
    private int recyclerVisibility;
    private MultiStateView stateView;
    private LinearLayout containerLayout;
    /**
     * Keeps setLoadingState from touching views before initView has found them.
     */
    private boolean dataInitialized;
    /**
     * Null means no loading state has been reported yet; otherwise it holds the last state
     * applied.
     */
    private Boolean loadingFlag;

    @Override
    public void setLoadingState(boolean state) {
        // A repeated state is ignored. Without this, a second false would save GONE as the
        // visibility to restore, and the list would stay hidden after recovery.
        if (loadingFlag == null || state != loadingFlag) {
            loadingFlag = state;
        } else {
            return;
        }
        if (dataInitialized) {
            if (state) {
                restoreViews();
            } else {
                showErrorState();
            }
        }
    }

    /**
     * Restore visibility states after restore from navigate error page.
     */
    private void restoreViews() {
        header.setVisibility(headerVisibility);
        // Restarts the refresh animation, since a reload is expected after leaving the error page.
        header.showRefreshing();
        recyclerView.setVisibility(recyclerVisibility);
        if (stateView != null) {
            stateView.detach();
            stateView = null;
        }
    }

    /**
     * Switch to navigate error page.
     */
    private void showErrorState() {
        // Visibilities are saved before hiding, so restoreViews can return each view to its prior
        // state rather than forcing it visible.
        headerVisibility = header.getVisibility();
        recyclerVisibility = recyclerView.getVisibility();
        header.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The error view is attached only once; its reload action calls presenter.initReceiver.
        if (stateView == null) {
            this.stateView = MultiStateView.attach(containerLayout, () -> presenter.initReceiver());
        }
        this.stateView.setShowReload(true);
    }

    /**
     * Show navigate error page if needed. This is useful when the data initialization was called earlier but the view was not created.
     */
    private void showErrorStateIfNeeded() {
        if (loadingFlag != null && !loadingFlag) {
            showErrorState();
        }
    }

    //========================================== 导航错误页面end ======================================================

}
