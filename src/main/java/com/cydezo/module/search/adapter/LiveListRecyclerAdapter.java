/*
 * Lists searched live rooms in a pull-refresh grid, with an optional footer view after the last
 * room. Rooms come from the list held by PullRefreshAdapter through getList(). setFooterView adds
 * one extra position, getItemViewType marks it TYPE_FOOTER, and the span lookup stretches it
 * across the whole grid row. onBindItemViewHolder fills room cells and wires taps to openLive,
 * which shares one debounce timestamp across all rows and picks the transit route or a game live
 * room by screen. Non-release builds also get a long-press shortcut on the cover.
 */
package com.cydezo.module.search.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultLive;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.DogCat;

public class LiveListRecyclerAdapter extends PullRefreshAdapter {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private long lastClickTime = 0L;

    /**
     * Null until setFooterView is called; while it is null the adapter has no footer position.
     */
    private View footerView;

    public LiveListRecyclerAdapter(List<SearchResultLive> list) {
        super(list);
    }

    @Override
    public int getItemCount() {
        // With a footer the count is one more than the number of rooms: 4 rooms plus the footer
        // give 5, with positions 0 to 3 for rooms and 4 for the footer.
        return footerView == null ? getList().size() : getList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView == null) {
            return TYPE_ITEM;
        }
        // Only the final position can be the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the full span count, for example 2 in a two-column grid, so
                    // it sits on its own row; rooms take one column each.
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Both checks keep the footer holder, whose view fields are null, from being bound as
            // a room.
            if (getItemViewType(position) == TYPE_ITEM && holder instanceof LiveViewHolder) {

                SearchResultLive live = (SearchResultLive) getList().get(position);
                LiveViewHolder viewHolder = (LiveViewHolder) holder;

                // Screen 0 prefers the thumb, then the avatar; other screens prefer the love
                // cover, then the thumb. With neither URL, the default drawable is set as the
                // background.
                if (live.getScreen() == 0) {
                    if (!TextUtils.isEmpty(live.getThumb())) {
                        ImageLoader3.loadImage(live.getThumb(), R.drawable.live_img_default, viewHolder.cover);
                    } else if (!TextUtils.isEmpty(live.getAvatar())) {
                        ImageLoader3.loadImage(live.getAvatar(), R.drawable.live_img_default, viewHolder.cover);
                    } else {
                        viewHolder.cover.setBackgroundResource(R.drawable.live_img_default);
                    }
                } else {
                    if (!TextUtils.isEmpty(live.getLove_cover())) {
                        ImageLoader3.loadImage(live.getLove_cover(), R.drawable.live_img_default, viewHolder.cover);
                    } else if (!TextUtils.isEmpty(live.getThumb())) {
                        ImageLoader3.loadImage(live.getThumb(), R.drawable.live_img_default, viewHolder.cover);
                    } else {
                        viewHolder.cover.setBackgroundResource(R.drawable.live_img_default);
                    }
                }


                if (!TextUtils.isEmpty(live.getNick())) {
                    viewHolder.nick.setText(live.getNick());
                } else {
                    viewHolder.nick.setText("");
                }

                if (!TextUtils.isEmpty(live.getTitle())) {
                    viewHolder.title.setText(live.getTitle());
                } else {
                    viewHolder.title.setText("");
                }

                if (!TextUtils.isEmpty(live.getCategory_name())) {
                    viewHolder.category.setText(live.getCategory_name());
                } else {
                    viewHolder.category.setText("");
                }

                // The popularity icon's drawable must be an AnimationDrawable, and its animation
                // is started on every bind.
                AnimationDrawable anim = (AnimationDrawable) viewHolder.popularityIcon.getDrawable();
                anim.start();
                // View arrives as a string: empty or null counts as 0, and a non-numeric value
                // throws into the outer catch.
                int popularity = !TextUtils.isEmpty(live.getView()) ? Integer.parseInt(live.getView()) : 0;

                // Above 10000, the count is shown in units of 10000 to one decimal, rounded half
                // up: 15550 gives 1.555, rounded to 1.6 and shown as 1.6万.
                if (popularity > 10000) {
                    BigDecimal num1 = new BigDecimal(popularity);
                    // 保留 1 位小数
                    BigDecimal num2 = new BigDecimal(10000);
                    BigDecimal double5 = num1.divide(num2, 1, BigDecimal.ROUND_HALF_UP);
                    viewHolder.popularity.setText(String.valueOf(double5.doubleValue() + "万"));
                } else {
                    viewHolder.popularity.setText(String.valueOf(popularity));
                }

                // GONE also removes the badge's space when the room is not playing.
                viewHolder.liveFlag.setVisibility(live.isPlay_status() ? View.VISIBLE : View.GONE);

                // Each of the two click targets logs event 619 with the bind-time position and the
                // anchor uid, then calls openLive; the event is logged even when openLive ignores
                // the tap.
                viewHolder.itemClick.setOnClickListener(v -> {
                    DogCat.getInstance().trackById(619, model -> {
                        model.listindex = String.valueOf(position);
                        model.evtname = String.valueOf(live.getUid());
                        return model;
                    });
                    openLive(live);
                });

                viewHolder.layout.setOnClickListener(v -> {
                    DogCat.getInstance().trackById(619, model -> {
                        model.listindex = String.valueOf(position);
                        model.evtname = String.valueOf(live.getUid());
                        return model;
                    });
                    openLive(live);
                });

                // Outside release builds, a long press on the cover shows a toast, logs the same
                // event and always takes the transit route whatever the screen value. Returning
                // true consumes the press, so no click follows it.
                if (!BaseApplication.isRelease()) {
                    viewHolder.cover.setOnLongClickListener(v -> {
                        ToastUtils.showNormal("debug only");
                        DogCat.getInstance().trackById(619, model -> {
                            model.listindex = String.valueOf(position);
                            model.evtname = String.valueOf(live.getUid());
                            return model;
                        });
                        ARouter.getInstance().build("/awesome/transit")
                                .withString("roomId", "" + live.getUid()).navigation();
                        return true;
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFooterView(View footerView) {
        // The footer is stored first so that getItemCount already includes it, then the insert is
        // reported at that final index.
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type reuses the single stored footerView; every other type inflates a new
        // room cell.
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new LiveViewHolder(footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_live_adapter, parent, false);
        return new LiveViewHolder(view);
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        View itemClick;
        ImageView cover;
        TextView nick;
        TextView popularity;
        TextView title;
        TextView category;
        ImageView liveFlag;
        ImageView popularityIcon;

        LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // The footer has none of the room cell's child views, so its fields stay null.
            if (itemView == footerView) return;

            layout = itemView.findViewById(R.id.rl_recommend);
            itemClick = itemView.findViewById(R.id.item_click);
            cover = itemView.findViewById(R.id.iv_item_live_cover);
            nick = itemView.findViewById(R.id.tv_nick);
            popularityIcon = itemView.findViewById(R.id.iv_popularity);
            popularity = itemView.findViewById(R.id.tv_item_live_popularity);
            title = itemView.findViewById(R.id.tv_live_title);
            liveFlag = itemView.findViewById(R.id.iv_item_isLive);
            category = itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * A uid of 0 opens nothing. A tap within 800 ms of the last accepted one is dropped: with the
     * last at 5000, a tap at 5700 is dropped, and one at 5800 goes and becomes the new mark.
     * Screen 1 goes to the transit route with the uid as roomId; any other screen opens a game
     * live room with the uid, the room number as a string and the category id.
     */
    private void openLive(@NonNull SearchResultLive live) {
        if (live.getUid() == 0) {
            return;
        }
        long time = System.currentTimeMillis();
        if (lastClickTime + 800 > time) {
            return;
        }
        lastClickTime = time;
        if (live.getScreen() == 1) {
            ARouter.getInstance().build("/awesome/transit")
                    .withString("roomId", "" + live.getUid()).navigation();
        } else {
            new DiamondShortageDialog.LiveRoomJump().setAnchorUid(live.getUid())
                    .setRoomNo("" + live.getNo()).setCategoryId(live.getCategory_id()).openGameLive();
        }
    }
}
