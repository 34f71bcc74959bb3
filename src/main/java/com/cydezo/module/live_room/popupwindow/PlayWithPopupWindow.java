/*
 * Popup listing users in a pull-to-refresh list, where tapping a row opens that user's page and
 * the close icon dismisses it. The caller supplies the refresh listener in the constructor, loads
 * the data itself and hands it to updateList. Load-more is off and the list reports no more data,
 * so pull-to-refresh is the only way to fetch. A MultiStateView attached over the content lets
 * callers show other states through getStateView, and updateList switches it back to content.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydezo.lib.widget.MultiStateView;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.live_room.adapter.pop.PlayWithAdapter;
import com.cydezo.module.live_room.model.PlayWithBean;
import com.cydezo.module_live_room.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PlayWithPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private AppCompatImageView closeView;
    private PreLoadMoreRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OnRefreshListener refreshListener;
    private MultiStateView stateView;
    private View emptyView;

    private PlayWithAdapter adapter;

    private List<PlayWithBean.DataBean.ListBean> dataList;

    int pageSize = 10;


    public PlayWithPopupWindow(Context context, OnRefreshListener refreshListener) {
        super(context);
        // Stored before setContentView and initViews, because initViews hands it to the refresh
        // layout; assigning it later would register null.
        this.refreshListener = refreshListener;
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {

        emptyView = findViewById(R.id.empty_view);
        recyclerView = (PreLoadMoreRecyclerView) findViewById(R.id.play_with_rv);
        closeView = (AppCompatImageView) findViewById(R.id.cardiac_order);
        closeView.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshListener);
        QMHeader header = new QMHeader(getContext());
        header.setBackgroundColor(Color.parseColor(""));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableLoadMore(false);

        adapter = new PlayWithAdapter(R.layout.item_play_with);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check stops a tap on a position with no item from navigating.
                PlayWithBean.DataBean.ListBean item = (PlayWithBean.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    // Opens the user page for the tapped row's uid, with the isShowing flag passed
                    // as false.
                    ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", item.getUid())
                            .withBoolean("UserPageActivity:isShowing", false)
                            .navigation();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        // Marks the list as having no further pages, matching load-more being turned off above.
        recyclerView.setNoMoreData(true);
        // Attached after the adapter is set; callers reach it through getStateView, and onDestroy
        // releases it.
        stateView = MultiStateView.attach((ViewGroup) getContentView());
        stateView.getLlTips().setBackgroundColor(0);
        // A transparent tip background and white tip text, since -1 is the colour int 0xFFFFFFFF.
        stateView.getTvTips().setTextColor(-1);
    }


    public MultiStateView getStateView() {
        return stateView;
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_play_with);
    }

    /**
     * Slides horizontally by fractions of the parent width; for example, start 1 and end 0 moves
     * the view from one parent width to the right into place over duration ms.
     */
    public Animation createSlideAnimation(float start, float end, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, start,
                Animation.RELATIVE_TO_PARENT, end, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(duration);
        return animation;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardiac_order) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because stateView is only set at the end of initViews.
        if (stateView != null) stateView.release();
    }

    public void updateList(List<PlayWithBean.DataBean.ListBean> list) {

        // The content state is shown first so the list becomes visible, then the adapter data is
        // replaced as a whole rather than appended, which fits the refresh-only flow.
        stateView.showContent();
        this.dataList = list;
        adapter.replaceData(dataList);
    }
}
