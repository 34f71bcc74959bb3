/*
 * Binds one feed section. The header shows an icon, a name title and an optional text link. Below
 * it sit a "more" button and a two-column grid of live rooms. bindData keeps the room list so the
 * item-click adapter, built in the constructor, can turn a tapped grid position into a room for
 * roomClickListener. A text-link tap is tracked, then dispatched by link type to the web view
 * route, a live-room jump or a system ACTION_VIEW intent. itemListener is handed to a fresh
 * FeedItemAdapter on every bind, and textLinkListener is told about the link at the start of every
 * bind.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.lib.widget.recyclerview.BindViewHolder;
import com.cydezo.lib.widget.recyclerview.BlankItemDecoration;
import com.cydezo.lib.widget.recyclerview.OnItemClickAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.adapter.FeedItemAdapter;
import com.cydezo.module.homepage.game.adapter.ListAdapter;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.listener.TextLinkListener;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class FeedViewHolder extends BindViewHolder<FeedBean> {

    private ImageView     icon;
    TextView              titleLeft;
    TextView              titleRight;
    Button                moreButton;
    RecyclerView          recyclerView;
    /**
     * This listener comes from the constructor and is called without a null check when a room is
     * tapped, so it must be non-null.
     */
    OnRoomClickListener   roomClickListener;
    ListAdapter.OnMoreClickListener  moreClickListener;
    private LiveInfoListener itemListener;
    private TextLinkListener textLinkListener;
    /**
     * Holds the rooms of the last bound bean. The grid adapter is built from the same bean.list,
     * so a tapped position indexes the same entry here.
     */
    private List<LiveRoomInfoBean> roomList;

    public FeedViewHolder(View itemView, ListAdapter.OnMoreClickListener moreListener, OnRoomClickListener roomClickListener) {
        super(itemView);
        this.moreClickListener = moreListener;
        this.roomClickListener = roomClickListener;
        // A tap is ignored when the list is null or empty or the entry at that position is null.
        // Otherwise the room goes to the listener.
        OnItemClickAdapter itemClickAdapter = new OnItemClickAdapter() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if(roomList!=null && roomList.size()>0) {
                    LiveRoomInfoBean bean = roomList.get(position);
                    if (bean != null) {
                        FeedViewHolder.this.roomClickListener.onRoomClick(bean);
                    }
                }
            }
        };
        itemClickAdapter.attachToRecyclerView(recyclerView);
    }

    @Override
    public void findViews() {
        icon = (ImageView) findView(R.id.icon);
        titleLeft = (TextView) findView(R.id.txt_title_left);
        titleRight = (TextView) findView(R.id.txt_title_right);
        recyclerView = (RecyclerView) findView(R.id.list);
        moreButton = (Button) findView(R.id.btn_more);
        // With nested scrolling off, the inner grid does not take part in nested scrolling with
        // the enclosing list.
        recyclerView.setNestedScrollingEnabled(false);
        // Sets a two-column grid with 4dp of blank spacing, converted to pixels, between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int spacing = DensityUtil.dp2px(4.0F);
        recyclerView.addItemDecoration(new BlankItemDecoration(spacing, false));
    }

    @Override
    public void bindData(final FeedBean bean) {
        roomList = bean.list;

        if (textLinkListener != null) {
            // Runs on every bind with false and the bean's text link, which may be null, before
            // any views are filled.
            textLinkListener.onTextLinkBind(false, bean.textLink);
        }
        Glide.with(itemView.getContext()).load(bean.icon).into(icon);
        // TextUtils.isEmpty also treats a null name as empty, so both cases show blank text.
        if (TextUtils.isEmpty(bean.name)) {
            titleLeft.setText("");
        } else {
            titleLeft.setText(bean.name);
        }

        // Clearing the click listener matters because holders are reused. Without it, a bean with
        // no link would keep the previous bean's link action.
        if (bean.textLink == null) {
            titleRight.setText("");
            titleRight.setOnClickListener(null);
        } else {
            titleRight.setText(bean.textLink.text);
            titleRight.setOnClickListener(view -> {
                // The link is read again at click time, from the bean captured for this bind.
                if (bean.textLink != null) {
                    DogCat.getInstance().trackById(1898, (LogEventModel model) -> {
                        model.evtname = bean.textLink.text;
                        return model;
                    });
                    // Types 1 and 3 open the web view route with sharing allowed. Type 2 jumps to
                    // a live room, type 4 fires an ACTION_VIEW intent, and any other type is only
                    // tracked.
                    switch (bean.textLink.type) {
                        case 1:
                        case 3:
                            ARouter.getInstance().build("/h5/common/webview").withString("web", bean.textLink.link).withBoolean("shareable", true).navigation();
                            break;
                        case 2://房间类型
                            if (bean.textLink.link_object != null) {
                                // uid and category_id are parsed as ints. A value such as "abc"
                                // throws NumberFormatException, which shows a toast instead of
                                // jumping. A null link_object skips the jump.
                                try {
                                    new DiamondShortageDialog.LiveRoomJump()
                                            .setAnchorUid(Integer.parseInt(bean.textLink.link_object.uid))
                                            .setRoomNo(bean.textLink.link_object.no)
                                            .setCategoryId(Integer.parseInt(bean.textLink.link_object.category_id)).openGameLive();
                                } catch (NumberFormatException e) {
                                    ToastUtil.show("房间信息有误");
                                }
                            }
                            break;
                        case 4:
                            // Any failure to parse or start the intent, such as no activity
                            // handling the URI, is swallowed.
                            try {
                                Uri uri = Uri.parse(bean.textLink.link);
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                itemView.getContext().startActivity(it);
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            });
        }
        moreButton.setText("查看更多");
        moreButton.setTextColor(Color.rgb(237, 28, 86));
        // The listener is re-set on each bind so the button reports the current bean, not one from
        // an earlier bind.
        moreButton.setOnClickListener(v -> {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick(v, bean);
            }
        });
        // A new adapter is built on each bind from the same list stored in roomList, which keeps
        // grid positions and click lookups aligned.
        FeedItemAdapter adapter = new FeedItemAdapter(bean.list);
        adapter.setItemListener(itemListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * This listener is read only inside bindData when the adapter is created, so it must be set
     * before binding.
     */
    public void setItemListener(LiveInfoListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setTextLinkListener(TextLinkListener textLinkListener) {
        this.textLinkListener = textLinkListener;
    }

    /**
     * Receives the room under a tapped grid cell, as resolved by the constructor's click adapter.
     */
    public interface OnRoomClickListener {
        void onRoomClick(LiveRoomInfoBean bean);
    }
}
