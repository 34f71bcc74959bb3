/*
 * Binds search-result videos into grid cells and opens the chosen video in a horizontal or
 * vertical player. onBindViewHolder fills each recycled VideoViewHolder from the SearchResultVideo
 * at its position. It also wires two click targets, and each of them logs tracking event 619 and
 * then calls openVideo. openVideo shares one lastClickTime across every cell, so a tap on any item
 * within 800 ms of the last accepted tap is dropped. onAttachedToRecyclerView makes every cell one
 * grid span wide.
 */
package com.cydezo.module.search.adapter;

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

import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultVideo;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.DogCat;

public class ComPreVideoListRecyclerAdapter extends RecyclerView.Adapter<ComPreVideoListRecyclerAdapter.VideoViewHolder> {
    /**
     * Backing list held by reference; getItemCount treats null as empty, but onBindViewHolder
     * reads it directly.
     */
    private List<SearchResultVideo> videos;

    /**
     * Epoch milliseconds of the last tap that openVideo accepted; starting at zero lets the first
     * tap through.
     */
    private long lastClickTime = 0L;

    public ComPreVideoListRecyclerAdapter(List<SearchResultVideo> videos) {
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the rest of this row's
        // views as they already were.
        try {
            SearchResultVideo live = videos.get(position);

            // Both orientations load the thumbnail the same way; an empty thumb sets the default
            // drawable as the background instead of loading an image.
            if (live.getScreen() == 0) {
                if (!TextUtils.isEmpty(live.getThumb())) {
                    ImageLoader3.loadImage(live.getThumb(), R.drawable.live_img_default, holder.cover);
                } else {
                    holder.cover.setBackgroundResource(R.drawable.live_img_default);
                }
            } else {
                if (!TextUtils.isEmpty(live.getThumb())) {
                    ImageLoader3.loadImage(live.getThumb(), R.drawable.live_img_default, holder.cover);
                } else {
                    holder.cover.setBackgroundResource(R.drawable.live_img_default);
                }
            }

            // Type 1 shows the clip badge and hides the replay badge; type 2 shows the replay
            // badge and hides the clip badge.
            if (live.getVideoType() == 1) {
                // 视频
                holder.liveFlag.setVisibility(View.GONE);
                holder.clipFlag.setVisibility(View.VISIBLE);
            } else if (live.getVideoType() == 2) {
                // 录播
                holder.liveFlag.setVisibility(View.VISIBLE);
                holder.clipFlag.setVisibility(View.GONE);
            }
            // Empty or null text is cleared explicitly so a recycled holder does not keep the
            // previous row's values.
            if (!TextUtils.isEmpty(live.getNick())) {
                holder.nick.setText(live.getNick());
            } else {
                holder.nick.setText("");
            }

            if (!TextUtils.isEmpty(live.getTitle())) {
                holder.title.setText(live.getTitle());
            } else {
                holder.title.setText("");
            }

            if (!TextUtils.isEmpty(live.getCategoryName())) {
                holder.category.setText(live.getCategoryName());
            } else {
                holder.category.setText("");
            }


            // Counts above 10000 are shown in units of 10000 with one decimal, rounded half up:
            // 12345 gives 1.2345, rounded to 1.2 and shown as 1.2万, while 20000 shows as 2.0万.
            // Exactly 10000 or less is shown as the plain integer.
            int popularity = live.getView();
            if (popularity > 10000) {
                BigDecimal num1 = new BigDecimal(popularity);
                // 保留 1 位小数
                BigDecimal num2 = new BigDecimal(10000);
                BigDecimal double5 = num1.divide(num2, 1, BigDecimal.ROUND_HALF_UP);
                holder.popularity.setText(String.valueOf(double5.doubleValue() + "万"));
            } else {
                holder.popularity.setText(String.valueOf(popularity));
            }

            // The total time string is shown as given, with no formatting.
            holder.duration.setText(live.getTotalTime());

            // position and live are captured at bind time, so the tracked index is the one from
            // this bind. Tracking runs before openVideo, so the event is logged even when the uid
            // check or the debounce then ignores the tap.
            holder.itemClick.setOnClickListener(v -> {
                DogCat.getInstance().trackById(619, model -> {
                    model.listindex = String.valueOf(position);
                    model.evtname = String.valueOf(live.getUid());
                    return model;
                });
                openVideo(live);
            });

            // The outer layout is a second click target with the same tracking and navigation as
            // itemClick.
            holder.layout.setOnClickListener(v -> {
                DogCat.getInstance().trackById(619, model -> {
                    model.listindex = String.valueOf(position);
                    model.evtname = String.valueOf(live.getUid());
                    return model;
                });
                openVideo(live);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (videos != null && videos.size() > 0) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager is adjusted; a span size of 1 puts each cell in a single
        // column.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_video_adapter, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Looks up every child view once per inflated item, so each bind only sets values.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        View itemClick;
        ImageView cover;
        TextView nick;
        TextView popularity;
        TextView title;
        TextView category;
        TextView duration;
        ImageView liveFlag;
        ImageView clipFlag;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_recommend);
            itemClick = itemView.findViewById(R.id.item_click);
            cover = itemView.findViewById(R.id.iv_item_live_cover);
            nick = itemView.findViewById(R.id.tv_nick);
            popularity = itemView.findViewById(R.id.tv_item_live_popularity);
            title = itemView.findViewById(R.id.tv_live_title);
            category = itemView.findViewById(R.id.tv_category);
            duration = itemView.findViewById(R.id.tv_video_time);
            liveFlag = itemView.findViewById(R.id.iv_item_isHuiFang);
            clipFlag = itemView.findViewById(R.id.iv_item_videoClips);
        }
    }

    /**
     * A uid of 0 opens nothing. Otherwise a tap is accepted only if at least 800 ms have passed
     * since the last accepted one: with the last at 1000, a tap at 1700 is dropped and one at 1800
     * goes. Screen 0 opens the horizontal player and any other value the vertical one, both with
     * the anchor uid and video id.
     */
    private void openVideo(@NonNull SearchResultVideo video) {
        if (video.getUid() == 0) return;
        long time = System.currentTimeMillis();
        if (lastClickTime + 800 > time) {
            return;
        }
        lastClickTime = time;
        if (video.getScreen() == 0) {
            new DiamondShortageDialog.LiveRoomJump().setAnchorUid(video.getUid()).setVidoeId(video.getVideoId()).setJumpTypeAnchor(true).openVodHor();
        } else {
            new DiamondShortageDialog.LiveRoomJump().setAnchorUid(video.getUid()).setVidoeId(video.getVideoId()).setJumpTypeAnchor(true).openVodVer();
        }
    }
}
