/*
 * Fills a video card from a LiveRoomInfoBean: cover, nick, title, category, view count, duration,
 * and a replay or clips badge. bindView does the work, with flags for column padding and category
 * visibility, and bind calls it with both off. The view fields are reassigned from the holder on
 * every call, so they refer to the views of the last bound item.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.helper.ResetAnchorIconHelper;
import com.cydezo.module.homepage.listener.LiveInfoListener;

import java.math.BigDecimal;

public class VideoInfoBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {

    private Context context;
    private LiveInfoListener callback;
    ImageView coverImage;
    TextView nickView;
    TextView titleView;
    TextView categoryView;
    private ImageView huiFangIcon;
    private ImageView clipsIcon;
    TextView timeView;
    TextView popularityView;

    public VideoInfoBinder(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void bindView(BaseViewHolder holder, BaseTypeItem item, boolean isAddPadding, boolean isShowSpinner) {

        coverImage = holder.getView(R.id.iv_item_live_cover);
        nickView = holder.getView(R.id.tv_nick);
        popularityView = holder.getView(R.id.tv_item_live_popularity);
        titleView = holder.getView(R.id.tv_live_title);
        categoryView = holder.getView(R.id.tv_category);
        timeView = holder.getView(R.id.tv_video_time);
        huiFangIcon = holder.getView(R.id.iv_item_isHuiFang);
        clipsIcon = holder.getView(R.id.iv_item_videoClips);

        // Assumes the item data is a LiveRoomInfoBean.
        LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;

        // The cover URL comes from ResetAnchorIconHelper.getIconUrl with 1, and
        // R.drawable.live_img_default is passed as the default image.
        ImageLoader3.loadImage(context, ResetAnchorIconHelper.getIconUrl(bean, 1),
                R.drawable.live_img_default, coverImage);

        // Empty or null text is set to "" explicitly, so a recycled view does not keep the
        // previous item's text.
        if (!TextUtils.isEmpty(bean.nick)) {
            nickView.setText(bean.nick);
        } else {
            nickView.setText("");
        }

        if (!TextUtils.isEmpty(bean.title)) {
            titleView.setText(bean.title);
        } else {
            titleView.setText("");
        }

        //按视频类型切换回放图标和片花图标
        if(bean.videoType == 1){
            huiFangIcon.setVisibility(View.GONE);
            clipsIcon.setVisibility(View.VISIBLE);
        } else if (bean.videoType == 2){
            huiFangIcon.setVisibility(View.VISIBLE);
            clipsIcon.setVisibility(View.GONE);
        }

        //按需显示分类名称
        categoryView.setVisibility(isShowSpinner ? View.VISIBLE : View.GONE);
        // The category text is set even when the view is hidden.
        if (!TextUtils.isEmpty(bean.category_name)) {
            categoryView.setText(bean.category_name);
        } else {
            categoryView.setText("");
        }

        // Empty, null or non-numeric counts fall back to 0.
        long view = 0;
        if (!TextUtils.isEmpty(bean.view)) {
            try {
                view = Long.valueOf(bean.view);
            } catch (Exception e) {
                // 字符解析错误
            }
        }
        // Counts above 10000 are shown in units of ten thousand with one decimal, rounded half up:
        // "123456" gives 12.3456, so "12.3万"; 150000 gives "15.0万"; exactly 10000 stays "10000".
        if (view > 10000) {
            BigDecimal obj1 = new BigDecimal(view);
            BigDecimal obj2 = new BigDecimal(10000);
            popularityView.setText(String.valueOf(obj1.divide(obj2, 1,
                    BigDecimal.ROUND_HALF_UP).doubleValue() + "万"));
        } else {
            popularityView.setText(String.valueOf(view));
        }
        // Column 0 gets 2dp on the right and other columns 2dp on the left, with top padding set
        // to 0 and bottom padding kept; without the flag, padding is left as it was.
        if (isAddPadding) {
            int bottom = holder.itemView.getPaddingBottom();
            if (item.column == 0) {
                holder.itemView.setPadding(0, 0, DensityUtils2.dp2px(2f), bottom);
            } else {
                holder.itemView.setPadding(DensityUtils2.dp2px(2f), 0, 0, bottom);
            }
        }
        timeView.setText(bean.totalTime);
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
       // Plain binding uses no column padding and hides the category.
       bindView(holder, item, false, false);
    }

    public void setCallback(LiveInfoListener callback) {
        this.callback = callback;
    }

}
