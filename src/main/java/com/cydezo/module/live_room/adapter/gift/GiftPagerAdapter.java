/*
 * Supplies gift cells to a PickerPagerView: each getView call inflates a fresh cell for one
 * GiftConfig, fills its icon, name, price and upgrade badge, and passes every touch to the
 * listener given through setClickListener. When the hosting Activity has a GiftBagContract
 * registered, the cell is checked against the contract's pop model, so the selected position gets
 * a red outline, is saved into that model, and has its state updated through the contract's
 * listener.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.widget.PickerPagerView;

public class GiftPagerAdapter implements PickerPagerView.ItemProvider {
    private List<GiftConfig> gifts;

    private int layoutRes;
    private GiftActionListener clickListener;

    /**
     * A null list is replaced by an empty one, so getItemCount and getView can use the field
     * directly.
     */
    public GiftPagerAdapter(List<GiftConfig> gifts, int layoutRes) {
        this.gifts = gifts == null ? new ArrayList<>() : gifts;
        this.layoutRes = layoutRes;
    }

    /**
     * The argument must not be null, because equals is called on it; an equal list leaves the
     * field untouched.
     */
    public void setGifts(List<GiftConfig> gifts) {
        if (gifts.equals(this.gifts)) {
            return;
        }
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup parent, final int position) {
        final GiftConfig gift = gifts.get(position);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        //修改item 宽度
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell takes a quarter of the parent's measured width, so a 1080 px parent gives 270
        // px cells; a parent that has not been measured yet gives 0.
        layoutParams.width = parent.getMeasuredWidth() / 4;
        view.setLayoutParams(layoutParams);

        ImageView image = view.findViewById(R.id.img_gift_icon);
        ImageView imgLock = view.findViewById(R.id.img_lock);
        ImageLoader3.load(gift.getAppIconSmall(), image);
        ((TextView) view.findViewById(R.id.tv_gift_name)).setText(gift.name);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        // A diamond price takes priority over a seed price; when both are zero or less, the price
        // text keeps whatever the layout set.
        if (gift.diamond > 0) {
            String priceText = gift.diamond + "钻石";
            SpannableStringBuilder builder = new SpannableStringBuilder(priceText);
            // The last two characters are the unit and are colored white, while the digits before
            // them are yellow; for 100 diamonds the 5-character text is yellow from 0 to 3 and
            // white from 3 to 5.
            builder.setSpan(
                    new ForegroundColorSpan(Color.WHITE), builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            builder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFD307")), 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tvPrice.setText(builder);
        } else if (gift.seed > 0) {
            tvPrice.setText(String.format(Locale.getDefault(), "%d种子", gift.seed));
        }

        ImageView imgDesc = view.findViewById(R.id.img_gift_desc);
        imgLock.setVisibility(View.GONE);
        imgDesc.setVisibility(View.VISIBLE);
        ImageLoader3.load(gift.getAppIconCorner(), imgDesc);

        FrameLayout upLayouyt = view.findViewById(R.id.fl_gift_up_icon);
        TextView tvUp = view.findViewById(R.id.tv_gift_up);
        if (gift.isUpgrade) {
            upLayouyt.setVisibility(View.VISIBLE);
            tvUp.setText("LV" + gift.level);
        } else {
            upLayouyt.setVisibility(View.GONE);
        }
        // Returning true consumes every touch event, so the cell's own click handling never runs;
        // clickListener must be set before the first touch, or this throws.
        view.setOnTouchListener((v, event) -> {
            clickListener.onGiftTouch(position, view, gift, event);
            return true;
        });

        // The context is cast to Activity, so the parent must be hosted in one; without a
        // registered contract, the cell skips selection and GIF handling.
        GiftBagContract contract = GiftBagViewRegistry.get((Activity) parent.getContext());
        if (contract == null) {
            return view;
        }
        boolean isOutstanding = false;
        GiftPopCurrentModel giftPopCurrentModel = null;
        GiftActionListener listener = contract.getGiftItemControl();
        if (listener != null) {
            giftPopCurrentModel = listener.getPopModel(2);
        }
        //是否是选中的item
        if (null != listener && null != giftPopCurrentModel && giftPopCurrentModel.mPosition == position) {
            isOutstanding = true;
        }
        // Only the cell at the pop model's position is outlined and saved into the model as its
        // view; every other cell has its background cleared to no resource.
        if (isOutstanding) {//保存当前弹出框view
            giftPopCurrentModel.mView = view;
            view.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            view.setBackgroundResource(0);
        }

        //gif标识图片
        ImageView gifFlagImg = view.findViewById(R.id.iv_gif_gift_item);
        final boolean hasGif = !TextUtils.isEmpty(gift.appIconHorGif);
        if (hasGif) {
            ImageLoader3.load(gift.getAppIconHorGif(), gifFlagImg);
        }

        // A selected cell without a GIF falls into the else branch and is updated as unselected;
        // when there is no listener, no update happens.
        if (isOutstanding && hasGif) {
            listener.updateItemState(view, true, false);
        } else if (listener != null) {
            listener.updateItemState(view, false, true);
        }
        return view;
    }

    public void setClickListener(GiftActionListener clickListener) {
        this.clickListener = clickListener;
    }

}
