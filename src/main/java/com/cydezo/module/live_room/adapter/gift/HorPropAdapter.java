/*
 * Binds the user's props into a horizontal BaseQuickAdapter list. Each row shows its attribute
 * icons (resolved through UrlUtils), its name, a thousands-formatted count and an unavailable
 * marker. Selection comes from the type 3 pop model of the Activity's GiftBagViewRegistry entry.
 * The item control from that same registry entry also receives the row's touches, so the adapter
 * keeps no listener field.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.NumberUtils;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.List;

import la.shanggou.live.models.PropBean;

public class HorPropAdapter extends BaseQuickAdapter<PropBean, BaseViewHolder> {

    public HorPropAdapter(int layoutResId, @Nullable List<PropBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(final BaseViewHolder holder, final PropBean data) {
        // getAttr is dereferenced for every icon and for the name, so each prop needs its
        // attributes.
        PropBean.AttrBean attrBean = data.getAttr();
        ImageView imgItem = holder.getView(R.id.img_gift_icon);
        ImageLoader3.loadImageUri(Uri.parse(UrlUtils.toImageUrl(attrBean.getAppIconSmall())), imgItem);
        ImageView tagItem = holder.getView(R.id.iv_prop_tag);
        // The corner URL is loaded twice: into the tag view here, and into img_gift_desc below.
        ImageLoader3.loadImageUri(Uri.parse(UrlUtils.toImageUrl(attrBean.getAppIconCorner())), tagItem);
        holder.setText(R.id.item_prop_tv, attrBean.getName());
        holder.setText(R.id.item_prop_number, NumberUtils.formatThousand(data.getNum()));

        ImageView img_gift_desc = holder.getView(R.id.img_gift_desc);
        ImageLoader3.loadImageUri(Uri.parse(UrlUtils.toImageUrl(attrBean.getAppIconCorner())), img_gift_desc);

        ImageView special = holder.getView(R.id.iv_special);
        // Only an isAvailable of exactly 0 shows the special marker; any other value hides it.
        if (data.getIsAvailable() == 0) {
            special.setVisibility(View.VISIBLE);
        } else {
            special.setVisibility(View.GONE);
        }


        // The registry result is used directly, so a contract must exist for this Activity when
        // rows bind.
        GiftActionListener listener = GiftBagViewRegistry.get((Activity) holder.itemView.getContext()).getGiftItemControl();
        GiftPopCurrentModel model = null;
        if (listener != null) {
            model = listener.getPopModel(3);
        }
        boolean status = listener != null && model != null && model.mPosition == holder.getAdapterPosition();
        if (status) {
            model.mView = holder.itemView;
            holder.itemView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            holder.itemView.setBackgroundResource(0);
        }
        //有gif图标时加载，选中时播放gif
        ImageView imageView = holder.getView(R.id.iv_gif_gift_item);
        boolean isGifGift = data.getAttr() != null && !TextUtils.isEmpty(data.getAttr().getAppIconHorGif());
        if(isGifGift)
        {
            ImageLoader3.loadImageUri(Uri.parse(UrlUtils.toImageUrl(data.getAttr().getAppIconHorGif())), imageView);
        }
        // A selected row with a GIF gets updateItemState(view, true, false), and every other row
        // gets (view, false, true).
        if (status && isGifGift) {
            listener.updateItemState(holder.itemView, true, false);
        } else {
            listener.updateItemState(holder.itemView, false, true);
        }

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The adapter position is read at touch time, so it reflects any moves made after
                // binding. The last argument is always 2.
                listener.onPropTouch(holder.getAdapterPosition(), holder.itemView, data, event, 2);
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

}
