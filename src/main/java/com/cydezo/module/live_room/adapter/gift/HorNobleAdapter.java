/*
 * Binds noble gifts into a horizontal BaseQuickAdapter list. Each row shows the gift image, name
 * and diamond price, plus a lock and a badge chosen by comparing the cached user noble weight with
 * the gift's nobleWeight. The row's selection state is read from the type 2 pop model of the
 * Activity's GiftBagViewRegistry entry. Touches go to the listener given to setListener, along
 * with the index found by indexOf.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import app.user.cache.UserInfoCache;

import java.util.List;
import java.util.Locale;

import la.shanggou.live.models.GiftConfig;

public class HorNobleAdapter extends BaseQuickAdapter<GiftConfig, BaseViewHolder> {

    private GiftActionListener listener;

    public HorNobleAdapter(int layoutResId, @Nullable List<GiftConfig> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder mHolder, final GiftConfig item) {
        ImageView img_gift_icon = mHolder.getView(R.id.img_gift_icon);
        ImageLoader3.loadImage(item.getImage(), img_gift_icon);
        mHolder.setText(R.id.tv_gift_name, item.name);
        // The price is always shown in diamonds, even when diamond is zero.
        mHolder.setText(R.id.tv_price, String.format(Locale.getDefault(),"%d钻石", item.diamond));
        final int position = mData.indexOf(item);
        mHolder.itemView.setOnTouchListener((v, event) -> {
            listener.onGiftTouch(position, mHolder.itemView, item, event);
            return true;
        });
        ImageView imgDesc = mHolder.getView(R.id.img_gift_desc);
        ImageView imgLock = mHolder.getView(R.id.img_lock);
        // Without a corner URL, a locked gift (for example user weight 3 and gift weight 5) shows
        // the NobleResources badge and the lock, while an unlocked gift hides both. With a corner
        // URL, the corner image always shows and only the lock follows the weight check.
        if (TextUtils.isEmpty(item.appIconCorner)) {
            if (UserInfoCache.getNobleWeight() < item.nobleWeight) {
                imgDesc.setVisibility(View.VISIBLE);
                imgDesc.setImageResource(NobleResources.getGiftListRes(item.nobleWeight));
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
                imgDesc.setVisibility(View.GONE);
            }
        } else {
            if (UserInfoCache.getNobleWeight() < item.nobleWeight) {
                imgLock.setVisibility(View.VISIBLE);
            } else {
                imgLock.setVisibility(View.GONE);
            }
            imgDesc.setVisibility(View.VISIBLE);
            ImageLoader3.loadImage(item.appIconCorner, imgDesc);
        }
        // The registry result is dereferenced directly, so a contract must be registered for this
        // Activity before any row binds.
        GiftActionListener giftActionListener =  GiftBagViewRegistry.get((Activity) mHolder.itemView.getContext()).getGiftItemControl();
        GiftPopCurrentModel model = null;
        if (giftActionListener != null) {
            model = giftActionListener.getPopModel(2);
        }
        // Selection is compared against the current adapter position, not against the indexOf
        // value captured for touches.
        boolean status = giftActionListener != null && model != null && model.mPosition == mHolder.getAdapterPosition();
        if (status) {
            model.mView = mHolder.itemView;
            mHolder.itemView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            mHolder.itemView.setBackgroundResource(0);
        }
        //有gif图标时加载，选中时播放gif
        ImageView imageView = mHolder.getView(R.id.iv_gif_gift_item);
        boolean isGifGift = !TextUtils.isEmpty(item.appIconHorGif);
        if(isGifGift)
        {
            ImageLoader3.loadImage(item.appIconHorGif, imageView);
        }
        // A selected row with a GIF gets updateItemState(view, true, false), and every other row
        // gets (view, false, true).
        if (status && isGifGift) {
            giftActionListener.updateItemState(mHolder.itemView, true, false);
        } else {
            giftActionListener.updateItemState(mHolder.itemView, false, true);
        }
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }
}
