/*
 * Binds a room pool row in four steps: the title and anchor count, up to three anchor avatars, a
 * two-colour gradient background, and an auto-playing banner of one cover per anchor. The click
 * handler reads the listener field at tap time, so setListener works even after binding. The
 * static buildRoomParams fills a tracking model from a room.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ListLiveRoomModel;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomModel;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import tv.fennevel.analytics.LogEventModel;

/**
 * 直播间池信息栏的binder: a named group of rooms, with the first three anchors' avatars and a
 * banner of the rooms' covers; tapping a cover hands that room to the RoomClickListener.
 */
public class LivePoolInfoBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private final Context context;
    private RoomClickListener roomListener;

    public LivePoolInfoBinder(Context context) {
        this.context = context;
    }

    /**
     * Fills the tracking model with the room's uid, number and category.
     */
    public static LogEventModel buildRoomParams(LiveRoomModel room, LogEventModel model) {
        // Both the event name and the room id take the uid. The model must be non-null, and the
        // same instance is returned for chaining.
        model.evtname = room.uid;
        model.rid = room.uid;
        model.no = room.no;
        model.rcat = room.category_id;
        return model;
    }

    public void bindItem(BaseViewHolder helper, BaseTypeItem data, boolean showPadding) {
        // The item's data must be a LiveRoomInfoBean with a non-null pool and anchor list;
        // otherwise the cast or the reads below throw.
        LiveRoomInfoBean bean = (LiveRoomInfoBean) data.data;
        ListLiveRoomModel pool = bean.listLiveRoomModel;
        List<LiveRoomModel> anchors = pool.anchor;

        Banner banner = helper.getView(R.id.banner);
        View poolBg = helper.getView(R.id.live_pool_bg);
        TextView titleView = helper.getView(R.id.live_pool_info_title);
        TextView peopleCountView = helper.getView(R.id.live_pool_info_people);
        CircleImageView[] avatars = {helper.getView(R.id.live_pool_info_one),
                helper.getView(R.id.live_pool_info_two), helper.getView(R.id.live_pool_info_three)};

        titleView.setText(pool.name == null ? "" : pool.name);
        // This shows how many anchors the pool holds, not a viewer total.
        peopleCountView.setText(String.valueOf(anchors.size()));

        // With two anchors, the first two avatar slots load portraits and the third is hidden;
        // with five anchors, only the first three are shown.
        for (int i = 0; i < avatars.length; i++) {
            if (i < anchors.size()) {
                ImageLoader3.loadImage(anchors.get(i).portrait_cover, R.drawable.img_default_avatar, avatars[i]);
                avatars[i].setVisibility(View.VISIBLE);
            } else {
                avatars[i].setVisibility(View.GONE);
            }
        }

        try {
            // Only the first two colour strings are used; Color.parseColor accepts forms such as
            // #RRGGBB.
            int[] gradient = new int[]{Color.parseColor(pool.color.get(0)), Color.parseColor(pool.color.get(1))};
            poolBg.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient));
        } catch (Exception e) {
            // Fewer than two colours or an unparsable one keeps the current background.
        }

        List<String> covers = new ArrayList<>();
        for (LiveRoomModel anchor : anchors) {
            // Each cover prefers beauty_cover and falls back to thumb. The list keeps the anchors'
            // order and length.
            covers.add(TextUtils.isEmpty(anchor.beauty_cover) ? anchor.thumb : anchor.beauty_cover);
        }
        banner.setOnBannerListener(position -> {
            // The banner position indexes anchors directly, which holds because covers were built
            // one per anchor in the same order.
            LiveRoomModel anchor = anchors.get(position);
            if (roomListener != null) {
                roomListener.onRoomClick(anchor);
            }
        });
        banner.setImageLoader(new GlideImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader3.loadImage(String.valueOf(path), R.drawable.live_img_default, imageView);
            }
        });
        banner.setImages(covers);
        banner.isAutoPlay(true);
        // The banner auto-advances every 3000 ms, that is, every 3 seconds.
        banner.setDelayTime(3000);
        banner.start();
        banner.setIndicatorVisibility(View.GONE);

        // A left-column cell gets 8dp outside and 2dp inside, and a right-column cell gets the
        // mirror image. The top padding is zeroed and the bottom padding is kept.
        if (showPadding) {
            int bottom = helper.itemView.getPaddingBottom();
            if (data.column == 0) {
                helper.itemView.setPadding(DensityUtils2.dp2px(8.0F), 0, DensityUtils2.dp2px(2.0F), bottom);
            } else {
                helper.itemView.setPadding(DensityUtils2.dp2px(2.0F), 0, DensityUtils2.dp2px(8.0F), bottom);
            }
        }
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        // The plain bind path never applies the column padding.
        bindItem(helper, data, false);
    }

    public interface RoomClickListener {
        void onRoomClick(LiveRoomModel item);
    }

    public void setListener(RoomClickListener listener) {
        this.roomListener = listener;
    }
}
