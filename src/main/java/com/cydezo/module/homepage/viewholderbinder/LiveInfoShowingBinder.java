/*
 * Fills one live-room card variant that shows a city instead of a category, from the
 * LiveRoomInfoBean in a BaseTypeItem: cover, location, nick, title, an animated popularity icon
 * with a shortened count, and the left and right tags. bindView looks the views up into fields,
 * hides the tags, and writes the bean's data. Next, it sets side padding by column when asked,
 * binds the tags through bindHornSub, and notifies the listener last. A right tag takes the place
 * of the location row.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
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

public class LiveInfoShowingBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    /**
     * These view fields are reassigned from the holder on each bindView and read again in
     * bindHornSub and its image callbacks.
     */
    private ImageView liveImage; // 直播图
    private TextView locationText;//   城市位置
    private LinearLayout locationLayout; // 城市位置layout
    private TextView anchorName; //  主播名字
    private ImageView popularityIcon;  // 人气图标
    private TextView popularityText; //  人气
    private TextView tipText; //    标题
    private TextView hornLeftText; //  左cion
    private TextView hornRightText; //   右cion
    private ImageView hornRightIcon;//文字变图片
    private ImageView hornLeftIcon;//左边变图片
    private ImageView hornLeftGif;       //左图GIF
    /**
     * Optional; when null, binding runs without notification.
     */
    private LiveInfoListener listener6;

    public LiveInfoShowingBinder(Context context) {
        this.context = context;
    }

    /**
     * FlagPadding plays the same role as a column-padding switch; bind() passes false and leaves
     * padding untouched.
     */
    public void bindView(BaseViewHolder holder, BaseTypeItem item, boolean FlagPadding) {
        liveImage = holder.getView(R.id.iv_live);
        locationText = holder.getView(R.id.tv_location);
        locationLayout = holder.getView(R.id.ll_location);
        anchorName = holder.getView(R.id.tv_anchor);
        popularityText = holder.getView(R.id.tv_popularity);
        tipText = holder.getView(R.id.tv_tip);
        hornLeftText = holder.getView(R.id.tv_horn_left);
        hornLeftGif = holder.getView(R.id.iv_horn_gif_left);
        hornRightText = holder.getView(R.id.tv_horn_right);
        hornRightIcon = holder.getView(R.id.iv_horn_right);
        hornLeftIcon = holder.getView(R.id.iv_horn_left);
        popularityIcon = holder.getView(R.id.iv_popularity);

        // The four tag views start hidden so a recycled card drops the previous item's tags. The
        // left GIF is hidden later, in bindHornSub's branches.
        hornLeftText.setVisibility(View.GONE);
        hornRightText.setVisibility(View.GONE);
        hornRightIcon.setVisibility(View.GONE);
        hornLeftIcon.setVisibility(View.GONE);

        // item.data must be a LiveRoomInfoBean, otherwise the cast throws ClassCastException.
        LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;
        // Variant 0 of the anchor icon is loaded without rounding, with its own default image.
        ImageLoader3.loadImage(context, ResetAnchorIconHelper.getAnchorIcon(bean, 0), R.drawable.live_default, liveImage);
        String city = bean.position;
        // A null or empty position shows "外太空" instead.
        locationText.setText(TextUtils.isEmpty(city) ? "外太空" : city);
        anchorName.setText(bean.nick);
        tipText.setText(String.valueOf(bean.title));
        ((AnimationDrawable) popularityIcon.getDrawable()).start();
        // The parse here is unguarded, so bean.view must be empty, null, or a valid long; text
        // like "1.5" throws NumberFormatException out of bindView. The drawable started just above
        // must be an AnimationDrawable in the layout, or the cast throws ClassCastException.
        long popularity = 0;
        if (!TextUtils.isEmpty(bean.view))
            popularity = Long.valueOf(bean.view);
        // For example, 15000 becomes 1.5 and shows "1.5万", while 9999 shows "9999".
        if (popularity > 10000) {
            BigDecimal d1 = new BigDecimal(popularity);
            BigDecimal d2 = new BigDecimal(10000);
            double value = d1.divide(d2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(value + "万"));
        } else {
            popularityText.setText(String.valueOf(popularity));
        }

        // 按所在列调整左右间距
        if (FlagPadding) {
            // Bottom padding is kept. Column 0 gets a 2dp right gap and other columns a 2dp left
            // gap, with no outer padding.
            int padding = holder.itemView.getPaddingBottom();
            if (item.column == 0) {
                holder.itemView.setPadding(0, 0, DensityUtils2.dp2px(2), padding);
            } else {
                holder.itemView.setPadding(DensityUtils2.dp2px(2), 0, 0, padding);
            }
        }

        // Tags are bound after the reset above, and the listener is told last, with the adapter
        // position.
        bindHornSub(bean);
        if (listener6 != null) listener6.onItemBind(bean.need_category_name, bean, holder.getAdapterPosition());
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        bindView(holder, item, false);
    }

    /**
     * Chooses each tag's look from subType and colorType. A client list without Android returns
     * early, and on the left side that also skips the right tag.
     */
    private void bindHornSub(LiveRoomInfoBean bean) {
        HornSubBean hornLeft = bean.leftSub;
        HornSubBean hornRight = bean.rightSub;
        if (hornLeft != null) {
            if (!HomePageTabHelper.containsAndroidPlatform(hornLeft.client)) return;
            if (hornLeft.subType == 1) {
                // With colorType 2 the left image is loaded asynchronously and resized to an 18dp
                // height. A failed load leaves the icon visible with its previous image.
                if (hornLeft.colorType == 2) {
                    hornLeftIcon.setVisibility(View.VISIBLE);
                    hornLeftText.setVisibility(View.GONE);
                    ImageLoader3.loadBitmap(context, hornLeft.subUrl, new ImageLoadCallback<Bitmap>() {

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int expectH = DensityUtil.dp2px(18.0F);
                            // The width keeps the bitmap's aspect ratio; for example, 90×30 with
                            // expectH at 54px gives 90 × 54 / 30 = 162px.
                            int expectW = w * expectH / h;
                            ViewGroup.LayoutParams lp = hornLeftIcon.getLayoutParams();
                            lp.height = expectH;
                            lp.width = expectW;
                            hornLeftIcon.setImageBitmap(bitmap);
                        }
                    });
                } else if (hornLeft.colorType == 1) {
                    hornLeftText.setVisibility(View.VISIBLE);
                    hornLeftIcon.setVisibility(View.GONE);
                    HomePageTabHelper.applyTabBackground(hornLeft.color, hornLeftText, hornLeft.subName, hornLeft.subColor, true);
                }
            } else if (hornLeft.subType == 4) {
                // subType 4 shows the GIF view instead and starts its animation only if the
                // drawable exists and is not already running, so rebinding does not restart it.
                hornLeftText.setVisibility(View.GONE);
                hornLeftIcon.setVisibility(View.GONE);
                hornLeftGif.setVisibility(View.VISIBLE);
                AnimationDrawable ad = (AnimationDrawable) hornLeftGif.getDrawable();
                if (ad != null && !ad.isRunning())
                    ad.start();
            } else {
                // Other subTypes show a local drawable chosen by subType; a null result shows an
                // empty icon.
                hornLeftIcon.setVisibility(View.VISIBLE);
                hornLeftGif.setVisibility(View.GONE);
                hornLeftText.setVisibility(View.GONE);
                hornLeftIcon.setImageDrawable(HomePageTabHelper.getTabDrawable(hornLeft.subType, context));
            }
        } else {
            // With no left tag, all three left views are hidden.
            hornLeftIcon.setVisibility(View.GONE);
            hornLeftGif.setVisibility(View.GONE);
            hornLeftText.setVisibility(View.GONE);
        }

        if (hornRight != null) {
            if (!HomePageTabHelper.containsAndroidPlatform(hornRight.client)) return;
            // A shown right tag hides the location row; nothing on this path shows the row again.
            locationLayout.setVisibility(View.GONE);
            if (hornRight.subType == 1) {
                if (hornRight.colorType == 2) {
                    hornRightIcon.setVisibility(View.VISIBLE);
                    hornRightText.setVisibility(View.GONE);

                    // Same async load and 18dp-height scaling as the left side, applied to the
                    // right icon; failures are ignored.
                    ImageLoader3.loadBitmap(context, hornRight.subUrl, new ImageLoadCallback<Bitmap>() {

                        @Override
                        public void onLoadFailed() {

                        }

                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            int expectH = DensityUtil.dp2px(18.0F);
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
                // Other subTypes use the local drawable for that subType.
                hornRightIcon.setVisibility(View.VISIBLE);
                hornRightText.setVisibility(View.GONE);
                hornRightIcon.setImageDrawable(HomePageTabHelper.getTabDrawable(hornRight.subType, context));
            }
        }

    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setListener(LiveInfoListener listener) {
        this.listener6 = listener;
    }
}
