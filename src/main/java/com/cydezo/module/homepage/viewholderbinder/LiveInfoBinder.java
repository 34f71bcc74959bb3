/*
 * Fills one recommended live-room card from the LiveRoomInfoBean held in a BaseTypeItem: cover
 * image, an optional PK overlay, anchor nick, title, a popularity count shortened to 万 units, and
 * the left and right special tags. bindView looks each view up into a field and hides every tag.
 * It then writes the bean's data and, when asked, sets side padding by column. Next, bindHornSub
 * shows only the tags the bean calls for, and the listener is told last. The view fields are
 * overwritten on every bind, so they refer to the holder bound most recently.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.config.ActivityCoverConfigManager;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.config.HomePageTabHelper;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.HornSubBean;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveInfoListener;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;

import java.math.BigDecimal;

/**
 * 推荐带标题的直播框
 */
public class LiveInfoBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    /**
     * The fields from here down to userIcon are reassigned from the holder at the start of each
     * bindView and are read again inside bindHornSub and the image callbacks.
     */
    private ImageView liveImage;         //直播图
    private TextView anchorName;         //主播名字
    private ImageView popularityIcon;    //人气图标
    private TextView popularityText;     //人气
    private TextView tipText;            //标题
    private TextView categoryText;       //分类
    private TextView hornLeftText;      //左图特殊标签
    private TextView hornRightText;      //右图特殊标签
    private ImageView hornRightIcon;     //右图图
    private ImageView hornLeftIcon;      //左图图
    private ImageView hornLeftGif;       //左图GIF
    private LinearLayout aliveLayout;   //直播状态
    private TextView aliveText;         //直播状态文本
    private TextView normalAliveText;  //普通可见阴影背景
    private FrameLayout pkLayout;
    private ImageView userIcon;
    /**
     * Optional; when null, binding still runs but no one is notified.
     */
    private LiveInfoListener listener4;

    /**
     * The context is kept for image loading and for the tag drawables looked up in bindHornSub.
     */
    public LiveInfoBinder(Context context) {
        this.context = context;
    }

    /**
     * needChangePadding is true only for callers that lay cards out in two columns; bind() passes
     * false, so the item's padding is then left as it is.
     */
    @SuppressLint("SetTextI18n")
    public void bindView(BaseViewHolder holder, BaseTypeItem item, boolean needChangePadding) {
        liveImage = holder.getView(R.id.iv_live);
        anchorName = holder.getView(R.id.tv_anchor);
        popularityIcon = holder.getView(R.id.iv_popularity);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);
        categoryText = holder.getView(R.id.tv_category);
        hornLeftText = holder.getView(R.id.tv_horn_left);
        hornLeftGif = holder.getView(R.id.iv_horn_gif_left);
        hornRightText = holder.getView(R.id.tv_horn_right);
        hornRightIcon = holder.getView(R.id.iv_horn_right);
        hornLeftIcon = holder.getView(R.id.iv_horn_left);
        aliveLayout = holder.getView(R.id.ll_alive);
        aliveText = holder.getView(R.id.tv_alive);
        normalAliveText = holder.getView(R.id.normal_tv_alive);
        pkLayout = holder.getView(R.id.pk_fl);
        userIcon = holder.getView(R.id.iv_user);

        // Recycled holders may still show the tags, live-state bar or PK overlay of the previous
        // item, so these start hidden and bindHornSub re-shows only what this bean needs.
        hornLeftText.setVisibility(View.GONE);
        hornRightText.setVisibility(View.GONE);
        hornRightIcon.setVisibility(View.GONE);
        hornLeftIcon.setVisibility(View.GONE);
        aliveLayout.setVisibility(View.GONE);
        pkLayout.setVisibility(View.GONE);

        // item.data must be a LiveRoomInfoBean, otherwise this cast throws ClassCastException.
        LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;
        // Variant 1 of the anchor icon is loaded with 5-pixel rounded corners, falling back to the
        // default live image.
        ImageLoader3.loadRoundImage(context, ResetAnchorIconHelper.getAnchorIcon(bean, 1), R.drawable.live_img_default, liveImage, 5);
        // Only isPk == 1 shows the PK overlay, whose second image comes from pk_cover; any other
        // value keeps it hidden.
        if (bean.isPk == 1) {
            pkLayout.setVisibility(View.VISIBLE);
            ImageLoader3.loadRoundImage(context, bean.pk_cover, R.drawable.live_img_default, userIcon, 5);
        } else {
            pkLayout.setVisibility(View.GONE);
        }
        anchorName.setText(bean.nick);
        if (!TextUtils.isEmpty(bean.title)) {
            tipText.setText(String.valueOf(bean.title));
        }
        // Both branches leave the category view hidden; the first still writes the category name
        // into it.
        if (bean.need_category_name) {
            categoryText.setVisibility(View.GONE);
            categoryText.setText(bean.category_name);
        } else {
            categoryText.setVisibility(View.GONE);
        }

        // A null or empty view string, or one Long.valueOf cannot parse (for example "abc" or
        // "1.5"), leaves popularity at 0, so the card shows "0".
        long popularity = 0;
        if (!TextUtils.isEmpty(bean.view)) {
            try {
                popularity = Long.valueOf(bean.view);
            } catch (Exception e) {
                popularity = 0;
            }
        }
        // Counts above 10000 are divided by 10000 and rounded half-up to one decimal, for example
        // 123456 becomes 12.3 and shows "12.3万", and 20000 shows "2.0万". Exactly 10000 is not
        // above the limit and shows "10000".
        if (popularity > 10000) {
            BigDecimal d1 = new BigDecimal(popularity);
            BigDecimal d2 = new BigDecimal(10000);
            double value = d1.divide(d2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(value + "万"));
        } else {
            popularityText.setText(String.valueOf(popularity));
        }
        // The existing bottom padding is read first so that only the sides change. Column 0 gets
        // 8dp on the left and 2dp on the right, and any other column gets the mirror image,
        // leaving a 4dp gap between neighbours.
        if (needChangePadding) {
            int padding = holder.itemView.getPaddingBottom();
            if (item.column == 0) {
                holder.itemView.setPadding(DensityUtils2.dp2px(8), 0, DensityUtils2.dp2px(2), padding);
            } else {
                holder.itemView.setPadding(DensityUtils2.dp2px(2), 0, DensityUtils2.dp2px(8), padding);
            }
        }

        // The tags must be bound after the reset above, and the listener is told last, with the
        // adapter position, once the card is complete.
        bindHornSub(bean);
        if (listener4 != null) listener4.onItemBind(bean.need_category_name, bean, holder.getAdapterPosition());
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        bindView(holder, item, false);
    }

    /**
     * Chooses how each tag is drawn from its subType and colorType. Tags stay hidden when absent,
     * and also when colorType is neither 1 nor 2 under subType 1, because of the reset in
     * bindView.
     */
    private void bindHornSub(LiveRoomInfoBean bean) {
        HornSubBean hornLeft = bean.leftSub;
        HornSubBean hornRight = bean.rightSub;
        if (hornLeft != null) {
            // A left tag whose client list lacks Android returns from the whole method, so the
            // right tag is not bound either and stays hidden.
            if (!HomePageTabHelper.containsAndroidPlatform(hornLeft.client)) return;
            // subType 1 is server-styled. colorType 2 shows the image at subUrl, colorType 1 shows
            // subName as text with the given background and text colours, and the trailing true
            // marks the left side.
            if (hornLeft.subType == 1) {
                if (hornLeft.colorType == 2) {
                    hornLeftIcon.setVisibility(View.VISIBLE);
                    hornLeftText.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);
                    ImageLoader3.displayImage(hornLeft.subUrl, hornLeftIcon);
                } else if (hornLeft.colorType == 1) {
                    hornLeftText.setVisibility(View.VISIBLE);
                    hornLeftIcon.setVisibility(View.GONE);
                    aliveLayout.setVisibility(View.GONE);
                    HomePageTabHelper.applyTabBackground(hornLeft.color, hornLeftText, hornLeft.subName, hornLeft.subColor, true);
                }
            } else {
                // Other subTypes use a local drawable looked up by subType; when the lookup
                // returns null the icon is hidden.
                hornLeftIcon.setVisibility(View.VISIBLE);
                hornLeftGif.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                aliveLayout.setVisibility(View.GONE);
                if (HomePageTabHelper.getTabDrawable(hornLeft.subType, context) != null) {
                    hornLeftIcon.setImageDrawable(HomePageTabHelper.getTabDrawable(hornLeft.subType, context));
                } else {
                    hornLeftIcon.setVisibility(View.GONE);
                }
                // These subTypes hide the left icon even when a drawable was found, for example
                // subType 4 stays hidden while subType 7 with a drawable stays visible.
                if (hornLeft.subType == 3
                        || hornLeft.subType == 5
                        || hornLeft.subType == 8
                        || hornLeft.subType == 9
                        || hornLeft.subType == 4
                        || hornLeft.subType == 6
                        || hornLeft.subType == 11) {
                    hornLeftIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // With no left tag, every left-side view, including the GIF and the live-state bar, is
            // hidden.
            hornLeftIcon.setVisibility(View.GONE);
            hornLeftGif.setVisibility(View.GONE);
            hornLeftText.setVisibility(View.GONE);
            aliveLayout.setVisibility(View.GONE);
        }

        if (hornRight != null) {
            if (!HomePageTabHelper.containsAndroidPlatform(hornRight.client)) return;
            if (hornRight.subType == 1) {
                if (hornRight.colorType == 2) {
                    hornRightIcon.setVisibility(View.VISIBLE);
                    hornRightText.setVisibility(View.GONE);
                    // The bitmap arrives later, and the icon is resized to keep its aspect ratio
                    // at a fixed 18dp height. Load failures are ignored, so the icon stays visible
                    // with whatever image it already had.
                    ImageLoader3.loadBitmap(context, hornRight.subUrl, new ImageLoadCallback<Bitmap>() {

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int expectH = DensityUtil.dp2px(18.0F);
                            // The width is scaled by the same factor as the height. For example, a
                            // 120×40 bitmap with expectH at 54px gives 120 × 54 / 40 = 162px.
                            int expectW = w * expectH / h;
                            ViewGroup.LayoutParams lp = hornRightIcon.getLayoutParams();
                            lp.height = expectH;
                            lp.width = expectW;
                            hornRightIcon.setImageBitmap(bitmap);
                        }
                    });
                } else if (hornRight.colorType == 1) {
                    hornRightText.setVisibility(View.VISIBLE);
                    hornRightIcon.setVisibility(View.GONE);
                    HomePageTabHelper.applyTabBackground(hornRight.color, hornRightText, hornRight.subName, hornRight.subColor, false);
                }
            } else {
                hornRightIcon.setVisibility(View.VISIBLE);
                hornRightText.setVisibility(View.GONE);

                // subUrl wins. If it is empty, the URL is looked up by iconId in the activity
                // cover config. If both are empty, no load is started.
                String picUrl = "";
                if (!TextUtils.isEmpty(hornRight.subUrl)) {
                    picUrl = hornRight.subUrl;
                } else if (!TextUtils.isEmpty(hornRight.iconId)) {
                    picUrl = ActivityCoverConfigManager.getInstance().getCoverUrl(hornRight.iconId);
                }
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader3.displayImage(picUrl, hornRightIcon);
                }
            }
        }

    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setListener(LiveInfoListener listener) {
        this.listener4 = listener;
    }
}
