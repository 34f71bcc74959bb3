/*
 * RecyclerView adapter for video search results that binds cover, nickname, clip or replay icon,
 * title, category, view count and duration per row, with an optional footer after the data that
 * spans a full row in a grid. Two tap targets log different 619 track events and both call
 * openVideo, which skips uid 0 and taps within 800 ms of the last accepted one, then opens a
 * player chosen by the screen value. footerView drives item count, view types, span size, holder
 * creation and the holder constructor together.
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
import com.cydezo.lib.widget.swipeLayout.PullRefreshAdapter;
import com.cydezo.module.search.R;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultVideo;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class VideoListRecyclerAdapter extends PullRefreshAdapter<SearchResultVideo> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * One timestamp for the whole adapter, so the 800 ms debounce spans all rows, not each row
     * separately.
     */
    private long lastClickTime = 0L;
    //底部FootView
    private View footerView;

    public VideoListRecyclerAdapter(List<SearchResultVideo> list) {
        super(list);
    }


    @Override
    public int getItemCount() {
        // A footer adds one slot after the videos, e.g. 8 videos plus footer give 9 positions.
        return null == footerView ? getList().size() : getList().size() + 1;
    }

    //一个RecyclerView不止一种Item,将 ITEM 与 FOOTER 的displayType 变成由是否有 FootView 来决定
    @Override
    public int getItemViewType(int position) {
        if (null == footerView) {
            return TYPE_ITEM;
        }
        // Only the last position is the footer; all earlier positions are videos.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; the footer then takes all columns, each video one.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            int itemType = getItemViewType(position);
            // The type and holder checks skip the footer holder, whose fields are null.
            if (itemType == TYPE_ITEM && holder instanceof VideoViewHolder) {
                SearchResultVideo video = (SearchResultVideo) getList().get(position);
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // A non-empty thumb loads with live_img_default as placeholder; an empty one sets
                // that drawable as the cover's background instead.
                if(video.getScreen()==0){
                    if (!TextUtils.isEmpty(video.getThumb())) {
                        ImageLoader3.load(video.getThumb(), R.drawable.live_img_default, videoViewHolder.coverView);
                    } else {
                        videoViewHolder.coverView.setBackgroundResource(R.drawable.live_img_default);
                    }
                }else{
                    if (!TextUtils.isEmpty(video.getThumb())) {
                        ImageLoader3.load(video.getThumb(), R.drawable.live_img_default, videoViewHolder.coverView);
                    } else {
                        videoViewHolder.coverView.setBackgroundResource(R.drawable.live_img_default);
                    }
                }

                if (!TextUtils.isEmpty(video.getNick())) {
                    videoViewHolder.nickView.setText(video.getNick());
                } else {
                    videoViewHolder.nickView.setText("");
                }

                // Type 1 shows the clip icon, type 2 the replay icon; any other value leaves both
                // icons as they were.
                if(video.getVideoType()==1){
                    videoViewHolder.huiFangIcon.setVisibility(View.GONE);
                    videoViewHolder.clipsIcon.setVisibility(View.VISIBLE);
                }else if(video.getVideoType()==2){
                    videoViewHolder.huiFangIcon.setVisibility(View.VISIBLE);
                    videoViewHolder.clipsIcon.setVisibility(View.GONE);
                }

                // Empty title or category is cleared so recycled rows do not keep old text.
                if (!TextUtils.isEmpty(video.getTitle())) {
                    videoViewHolder.titleView.setText(video.getTitle());
                } else {
                    videoViewHolder.titleView.setText("");
                }

                if (!TextUtils.isEmpty(video.getCategoryName())) {
                    videoViewHolder.categoryView.setText(video.getCategoryName());
                } else {
                    videoViewHolder.categoryView.setText("");
                }

                int view = video.getView();
                // Counts above 10000 are shown in units of 10000, rounded half up to one decimal:
                // 123456 shows "12.3万", 15550 shows "1.6万", 20000 shows "2.0万", and 10000 itself
                // shows "10000".
                if (view > 10000) {
                    BigDecimal big1 = new BigDecimal(view);
                    BigDecimal big2 = new BigDecimal(10000);
                    double result = big1.divide(big2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    videoViewHolder.popularityView.setText(String.valueOf(result + "万"));
                } else {
                    videoViewHolder.popularityView.setText(String.valueOf(view));
                }

                // The duration text is shown exactly as the model supplies it.
                videoViewHolder.timeView.setText(video.getTotalTime());

                // Both targets open the same video but log different track events,
                // VideoItemTrackEvent here and SearchVideoTrackEvent below, each with the
                // bind-time position.
                videoViewHolder.itemClick.setOnClickListener(view1 -> {
                    DogCat.getInstance().trackById(619, new VideoItemTrackEvent(position, video));
                    openVideo(video);
                });
                videoViewHolder.recommendLayout.setOnClickListener(view1 -> {
                    DogCat.getInstance().trackById(619, new SearchVideoTrackEvent(position, video));
                    openVideo(video);
                });
            }

        } catch (Exception e) {
            // Any binding exception is only printed, leaving the row partly bound.
            e.printStackTrace();
        }

    }

    public void setFooterView(View v) {
        // Setting the field first lets getItemCount count the footer, so the insert notice points
        // at the new last index.
        footerView = v;
        notifyItemInserted(getItemCount() - 1);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The footer type wraps the existing footerView, which the holder constructor then
        // recognises by identity.
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new VideoViewHolder(footerView);
        }
        View parent = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item_video_adapter, viewGroup, false);
        return new VideoViewHolder(parent);
    }

    static LogEventModel access$3800(int position, SearchResultVideo video, LogEventModel model) {
        // Example: position 3 and uid 500 give listindex "3" and evtname "500"; access$3900 below
        // writes the same two fields the same way.
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }

    static LogEventModel access$3900(int position, SearchResultVideo video, LogEventModel model) {
        model.listindex = String.valueOf(position);
        model.evtname = String.valueOf(video.getUid());
        return model;
    }

    private void openVideo(@NonNull SearchResultVideo video) {
        // A uid of 0 returns before the debounce, so it neither opens anything nor updates
        // lastClickTime.
        if (video.getUid() == 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Debounce: with the last accepted tap at 1000 ms, a tap at 1500 ms is dropped since 1800
        // > 1500, and one at 1900 ms passes.
        if (lastClickTime + 800 > currentTime) {
            return;
        }
        // Only accepted taps move the timestamp, so dropped taps do not extend the wait.
        lastClickTime = currentTime;
        // Screen 0 opens through openVodHor, any other value through openVodVer, each with the
        // anchor uid, video id and jump type anchor set to true.
        if(video.getScreen()==0){
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(video.getUid())
                    .setVidoeId(video.getVideoId())
                    .setJumpTypeAnchor(true)
                    .openVodHor();
        }else{
            new DiamondShortageDialog.LiveRoomJump()
                    .setAnchorUid(video.getUid())
                    .setVidoeId(video.getVideoId())
                    .setJumpTypeAnchor(true)
                    .openVodVer();
        }

    }

    /**
     * Inner class so it can compare with footerView; the footer holder returns before any lookup
     * and keeps null fields.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout recommendLayout;
        View itemClick;
        ImageView coverView;
        TextView nickView;     //昵称
        TextView popularityView; //人气
        TextView titleView;
        TextView categoryView; //分类
        TextView timeView; //时间大小
        ImageView huiFangIcon; //回放图标
        ImageView clipsIcon; //短视频图标

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView == footerView) {
                return;
            }
            recommendLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recommend);
            itemClick = itemView.findViewById(R.id.item_click);
            coverView = (ImageView) itemView.findViewById(R.id.iv_item_live_cover);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            popularityView = itemView.findViewById(R.id.tv_item_live_popularity);
            titleView = (TextView) itemView.findViewById(R.id.tv_live_title);
            categoryView = (TextView) itemView.findViewById(R.id.tv_category);
            timeView = (TextView) itemView.findViewById(R.id.tv_video_time);
            huiFangIcon = (ImageView) itemView.findViewById(R.id.iv_item_isHuiFang);
            clipsIcon = (ImageView) itemView.findViewById(R.id.iv_item_videoClips);
        }


    }

}
