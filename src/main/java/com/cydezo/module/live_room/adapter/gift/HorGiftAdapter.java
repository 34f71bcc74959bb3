/*
 * A RecyclerView adapter for a horizontal gift list built on BaseQuickAdapter. convert fills each
 * row's icon, name, price and corner image, and forwards the row's touches to the listener given
 * to setListener. It also frames the row whose adapter position equals the position stored in the
 * type 1 pop model, which comes from the hosting Activity's GiftBagViewRegistry entry. The framed
 * row is stored as the model's current view.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.List;
import java.util.Locale;

import la.shanggou.live.models.GiftConfig;

/**
 * 礼物列表 适配器
 */
public class HorGiftAdapter extends BaseQuickAdapter<GiftConfig, BaseViewHolder> {

    /**
     * Called when a row is touched, so it has to be set before rows can receive touches.
     */
    private GiftActionListener listener;

    public HorGiftAdapter(int layoutResId, @Nullable List<GiftConfig> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(final BaseViewHolder mHolder, final GiftConfig item) {
        ImageView img_gift_icon = mHolder.getView(R.id.img_gift_icon);
        ImageLoader3.loadImage(item.getAppIconSmall(), img_gift_icon);
        mHolder.setText(R.id.tv_gift_name, item.name);
        if (item.diamond > 0) {
            // The diamond price takes priority over seed. If neither is positive, the reused
            // holder keeps the price text it showed last.
            mHolder.setText(R.id.tv_price, String.format(Locale.getDefault(),"%d钻石", item.diamond));
        }else if (item.seed > 0) {
            mHolder.setText(R.id.tv_price, String.format(Locale.getDefault(), "%d种子", item.seed));
        }
        ImageView img_gift_desc = mHolder.getView(R.id.img_gift_desc);
        ImageLoader3.loadImage(item.getAppIconCorner(), img_gift_desc);
        // indexOf returns the first equal item, so duplicate gifts all report the first index. The
        // value is captured at bind time, unlike the adapter position used for selection below.
        final int position = mData.indexOf(item);
        mHolder.itemView.setOnTouchListener((v, event) -> {
            listener.onGiftTouch(position, mHolder.itemView, item, event);
            return true;
        });

        GiftBagContract giftBagContract = GiftBagViewRegistry.get((Activity) mHolder.itemView.getContext());
        // Without a contract the method stops here, leaving the background and GIF state as they
        // were.
        if (giftBagContract == null) return;
        GiftActionListener giftActionListener = giftBagContract.getGiftItemControl();
        GiftPopCurrentModel model = null;
        if (giftActionListener != null) {
            model = giftActionListener.getPopModel(1);
        }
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
            ImageLoader3.loadImage(item.getAppIconHorGif(), imageView);
        }
        // A selected row with a GIF gets updateItemState(view, true, false), and every other row
        // gets (view, false, true).
        if (status && isGifGift) {
            giftActionListener.updateItemState(mHolder.itemView, true, false);
        } else {
            giftActionListener.updateItemState(mHolder.itemView, false, true);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }
}
