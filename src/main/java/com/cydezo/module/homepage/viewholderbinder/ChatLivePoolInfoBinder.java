/*
 * Fills a chat-room pool card from a LiveRoomInfoBean. It shows the group name and the anchor
 * count, up to three anchor avatars, and a left-to-right gradient from the group's first two
 * colours. It also shows an auto-playing banner made of each anchor's chat cover. Tapping a page
 * sends a click event and opens that anchor's chat room through the transit route. The view fields
 * are fetched again from the holder on each bind, so they always point at the row bound last.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ChatGroupBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.entity.LiveRoomModel;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import com.alibaba.android.arouter.launcher.ARouter;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

/**
 * 聊天房信息栏的binder
 */
public class ChatLivePoolInfoBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private TextView titleView;
    private TextView peopleCountView;
    private Context context;
    /**
     * Chat cover URLs in anchor order; a new list is built on every bind and given to the banner
     * as its images.
     */
    private List<String> chatCovers;

    private CircleImageView avatarOne;
    private CircleImageView avatarTwo;
    private CircleImageView avatarThree;

    private View poolBg;
    private Banner banner;



    public ChatLivePoolInfoBinder(Context context) {
        this.context = context;
    }

    /**
     * Requires data.data to be a LiveRoomInfoBean whose chatGroupBean and anchor list are
     * non-null; otherwise the cast or the first call on them throws.
     */
    @SuppressLint("SetTextI18n")
    public void bindItem(BaseViewHolder helper, BaseTypeItem data, boolean showPadding) {
        LiveRoomInfoBean bean = (LiveRoomInfoBean) data.data;

        banner = helper.getView(R.id.banner);

        poolBg = helper.getView(R.id.live_pool_bg);
        titleView = helper.getView(R.id.live_pool_info_title);
        peopleCountView = helper.getView(R.id.live_pool_info_people);
        avatarOne = helper.getView(R.id.live_pool_info_one);
        avatarTwo = helper.getView(R.id.live_pool_info_two);
        avatarThree = helper.getView(R.id.live_pool_info_three);

        titleView.setText(bean.chatGroupBean.getName());
        // Shows the full anchor count, even though at most three avatars are drawn.
        peopleCountView.setText("" + bean.chatGroupBean.anchor.size());

        // All three avatars are hidden first, so a recycled row does not keep avatars from the
        // previous item.
        avatarOne.setVisibility(View.GONE);
        avatarTwo.setVisibility(View.GONE);
        avatarThree.setVisibility(View.GONE);
        //显示主播头像来源
        if (bean.chatGroupBean.anchor.size() > 0){
            //只显示前三个主播头像
            int anchorSize = bean.chatGroupBean.anchor.size();
            // Avatars fill in reverse order. With 2 anchors, slot one gets anchor 1 and slot two
            // gets anchor 0. With 3 or more, the slots get anchors 2, 1 and 0, and anchors past
            // index 2 get no avatar.
            switch (anchorSize) {
                case 1:
                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(0).getPortrait_cover(), R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(1).getPortrait_cover(), R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);

                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(0).getPortrait_cover(), R.drawable.img_default_avatar, avatarTwo);
                    avatarTwo.setVisibility(View.VISIBLE);
                    break;
                default:
                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(2).getPortrait_cover(), R.drawable.img_default_avatar, avatarOne);
                    avatarOne.setVisibility(View.VISIBLE);

                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(1).getPortrait_cover(), R.drawable.img_default_avatar, avatarTwo);
                    avatarTwo.setVisibility(View.VISIBLE);

                    ImageLoader3.loadImage(bean.chatGroupBean.anchor.get(0).getPortrait_cover(), R.drawable.img_default_avatar, avatarThree);
                    avatarThree.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Needs at least two parseable colour strings; a missing entry or a bad string throws, the
        // exception is swallowed, and the background stays as it was.
        try {
            int[] gradient = new int[]{
                    Color.parseColor((String) bean.chatGroupBean.getColor().get(0)),
                    Color.parseColor((String) bean.chatGroupBean.getColor().get(1))};
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
            poolBg.setBackground(bgDrawable);
        } catch (Exception e) {
        }


        //处理banner的数据
        chatCovers = new ArrayList<>();
        // Covers are added in anchor order, so a banner page's position equals the index of its
        // anchor.
        for (ChatGroupBean.AnchorBean anchor : bean.chatGroupBean.anchor){
            chatCovers.add(anchor.getChat_cover()) ;
        }

        // The lambda captures this bind's bean, so a tap reads the anchor list as it is at the
        // moment of the tap.
        banner.setOnBannerListener(position -> {
            if (bean.chatGroupBean.anchor.size() > 0){
                ChatGroupBean.AnchorBean anchor = bean.chatGroupBean.anchor.get(position);
                if (anchor != null){
                    LogEventModel eventModel = new LogEventModel();
                    eventModel.new_flag = 1;
                    eventModel.type = "s";
                    eventModel.evid = 19000;
                    eventModel.evname = "chat_room";
                    eventModel.block = "make_friend";
                    eventModel.zone = "live_list";
                    eventModel.carrier = "room_pool";
                    eventModel.action = "click";
                    eventModel.verify = "19000_013";
                    // The event fields are fixed literals; only the event type depends on the
                    // tapped page, not on the anchor.
                    DogCat.getInstance().trackByEvent(eventModel);

                    // The anchor uid is passed as a string room id, with the chat-room flag set
                    // and fixed entry-type values.
                    String anchorId = anchor.uid + "";
                    ARouter.getInstance()
                            .build("/awesome/transit")
                            .withString("roomId", anchorId)
                            .withBoolean("isChatRoom", true)
                            .withInt("formType", 1)
                            .withString("intoType", "1")
                            .navigation();
                }
            }

        });

        //加载图片
        banner.setImageLoader(new GlideImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one of the cover URLs from chatCovers, shown with a default
                // placeholder.
                ImageLoader3.loadImage(path.toString(), R.drawable.live_img_default, imageView);
            }
        });

        //设置图片集合
        banner.setImages(chatCovers);
        banner.isAutoPlay(true);
        // Pages turn every 3000 ms.
        banner.setDelayTime(3000);
        banner.start();
        banner.setIndicatorVisibility(View.GONE);

        // In column 0 the card gets 8dp on the left and 2dp on the right, and other columns get
        // the mirror of this; top padding is set to 0 and bottom padding is kept.
        if (showPadding) {
            int originBottomPading =
                    helper.itemView.getPaddingBottom();
            if (data.column == 0) {
                helper.itemView.setPadding(DensityUtils2.dp2px(8.0F), 0, DensityUtils2.dp2px(2.0F), originBottomPading);
            } else {
                helper.itemView.setPadding(DensityUtils2.dp2px(2.0F), 0, DensityUtils2.dp2px(8.0F), originBottomPading);
            }
        }
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem data) {
        // The plain bind path never applies column padding.
        bindItem(helper, data, false);
    }

    private RoomClickListener listener2;

    public interface RoomClickListener {
        void onRoomClick(LiveRoomModel item);
    }

    public void setListener(RoomClickListener listener) {
        this.listener2 = listener;
    }
}
