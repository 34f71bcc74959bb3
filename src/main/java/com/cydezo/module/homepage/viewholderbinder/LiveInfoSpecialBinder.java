/*
 * Binds a reduced live-card variant that fills in only the nick, title, an animated popularity
 * icon and the popularity count shortened to 万 units, adjusts side padding by column when asked,
 * and then notifies the listener. No image loading or tag handling happens here.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveInfoListener;

import java.math.BigDecimal;

public class LiveInfoSpecialBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {
    private Context context;
    /**
     * Optional; when null, binding runs without notification.
     */
    private LiveInfoListener listener7;

    /**
     * 普通可见组件
     */
    private ImageView liveImage;         //直播图
    private TextView anchorName;         //主播名字
    private ImageView popularityIcon;    //人气图标
    private TextView popularityText;     //人气
    private TextView tipText;            //标题

    public LiveInfoSpecialBinder(Context context) {
        this.context = context;
    }

    public void setListener(LiveInfoListener listener) {
        this.listener7 = listener;
    }

    /**
     * needChangePadding switches on the per-column padding; bind() passes false.
     */
    public void bindView(BaseViewHolder holder, BaseTypeItem item, boolean needChangePadding) {
        liveImage = holder.getView(R.id.iv_live);
        // 主播昵称
        anchorName = holder.getView(R.id.tv_anchor);
        // 人气图标
        popularityIcon = holder.getView(R.id.iv_popularity);
        // 人气文本
        popularityText = holder.getView(R.id.tv_popularity);
        // 直播间标题
        tipText = holder.getView(R.id.tv_tip);

        // item.data must be a LiveRoomInfoBean, otherwise this cast throws ClassCastException.
        LiveRoomInfoBean bean = (LiveRoomInfoBean) item.data;
        anchorName.setText(bean.nick);
        tipText.setText(String.valueOf(bean.title));
        // The popularity icon's drawable must be an AnimationDrawable, or the cast throws
        // ClassCastException. Checking isRunning keeps a rebind from restarting the animation.
        AnimationDrawable ad = (AnimationDrawable) popularityIcon.getDrawable();
        if (!ad.isRunning())
            ad.start();

        // The parse is unguarded, so bean.view must be empty, null, or a valid long. For example,
        // 10001 shows "1.0万" and 10000 shows "10000".
        long popularity = 0;
        if (!TextUtils.isEmpty(bean.view))
            popularity = Long.valueOf(bean.view);
        if (popularity > 10000) {
            BigDecimal d1 = new BigDecimal(popularity);
            BigDecimal d2 = new BigDecimal(10000);
            double value = d1.divide(d2, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            popularityText.setText(String.valueOf(value + "万"));
        } else {
            popularityText.setText(String.valueOf(popularity));
        }
        // Padding is applied to the convert view. Column 0 gets a 2dp right gap and other columns
        // a 2dp left gap, keeping the bottom padding.
        if (needChangePadding) {
            int padding = holder.getConvertView().getPaddingBottom();
            if (item.column == 0) {
                holder.getConvertView().setPadding(0, 0, DensityUtils2.dp2px(2), padding);
            } else {
                holder.getConvertView().setPadding(DensityUtils2.dp2px(2), 0, 0, padding);
            }
        }

        // The listener is told last, with the adapter position.
        if (listener7 != null) listener7.onItemBind(bean.need_category_name, bean, holder.getAdapterPosition());
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        bindView(holder, item, false);
    }
}
