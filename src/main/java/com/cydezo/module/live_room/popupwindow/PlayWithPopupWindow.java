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
import com.scwang.smartrefresh.layout.b.i_2;
import com.scwang.smartrefresh.layout.e.d_2;

import d.b.a.a.d.a_2;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PlayWithPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private AppCompatImageView closeView;
    private PreLoadMoreRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private d_2 refreshListener;
    private MultiStateView stateView;
    private View emptyView;

    private PlayWithAdapter adapter;

    private List<PlayWithBean.DataBean.ListBean> dataList;

    int pageSize = 10;


    public PlayWithPopupWindow(Context context, d_2 refreshListener) {
        super(context);
        this.refreshListener = refreshListener;
        initViews();
    }

    private void initViews() {

        emptyView = b(R.id.empty_view);
        recyclerView = (PreLoadMoreRecyclerView) b(R.id.play_with_rv);
        closeView = (AppCompatImageView) b(R.id.cardiac_order);
        closeView.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) b(R.id.refreshLayout);
        refreshLayout.a(refreshListener);
        QMHeader header = new QMHeader(e());
        header.setBackgroundColor(Color.parseColor(""));
        refreshLayout.a((i_2) header);
        refreshLayout.n(false);

        adapter = new PlayWithAdapter(R.layout.item_play_with);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayWithBean.DataBean.ListBean item = (PlayWithBean.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    a_2.f().a("/userpage/user/page").a("UserPageActivity:uid", item.getUid())
                            .a("UserPageActivity:isShowing", false)
                            .t();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(e()));

        recyclerView.setAdapter(adapter);
        recyclerView.setNoMoreData(true);
        stateView = MultiStateView.attach((ViewGroup) d());
        stateView.getLlTips().setBackgroundColor(0);
        stateView.getTvTips().setTextColor(-1);
    }


    public MultiStateView getStateView() {
        return stateView;
    }


    @Override
    public View a() {
        return a(R.layout.pop_play_with);
    }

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
            b();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (stateView != null) stateView.release();
    }

    public void updateList(List<PlayWithBean.DataBean.ListBean> list) {

        stateView.showContent();
        this.dataList = list;
        adapter.replaceData(dataList);
    }
}
