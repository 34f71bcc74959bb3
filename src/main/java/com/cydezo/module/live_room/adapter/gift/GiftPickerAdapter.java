/*
 * Builds the cells of a paged gift picker. Each getView call inflates one cell for a GiftConfig,
 * fills in its icon, name, price, corner and upgrade badge, and forwards its touches to the
 * listener given to setListener. The selected frame and the GIF state come from a second
 * GiftActionListener, which is looked up per Activity in GiftBagViewRegistry. That listener's pop
 * model of type 1 holds the selected position.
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
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagViewRegistry;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.GiftPopCurrentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.widget.PickerPagerView;

public class GiftPickerAdapter implements PickerPagerView.ItemProvider {

    /**
     * Receives the touch events of every cell. It may stay null, in which case touches are still
     * consumed but nothing is forwarded.
     */
    private GiftActionListener listener;

    private List<GiftConfig> gifts;
    private int layoutRes;

    /**
     * A null list becomes an empty one, so getItemCount returns 0.
     */
    public GiftPickerAdapter(List<GiftConfig> gifts, int layoutRes) {
        this.gifts = gifts == null ? new ArrayList<>() : gifts;
        this.layoutRes = layoutRes;
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup container, int position) {
        final GiftConfig entity = gifts.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Each cell gets a quarter of the container's measured width, so 1080 px gives 270 px
        // cells. This relies on the container having been measured already.
        p.width = container.getMeasuredWidth() / 4;
        view.setLayoutParams(p);
        ImageView img_gift_icon = (ImageView) view.findViewById(R.id.img_gift_icon);
        ImageLoader3.loadImage(entity.getAppIconSmall(), img_gift_icon);
        TextView tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
        tv_gift_name.setText(entity.name);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        if (entity.diamond > 0) {
            // Gold coin gifts show diamond times 1000 with the unit 金币, and other gifts show the
            // raw value with 钻石. For diamond 5 that gives 5000金币 or 5钻石. Both units are two
            // characters long, and the spans below depend on that.
            String price = entity.isGoldCoinGift() ? String.valueOf(entity.diamond * 1000 )+ "金币" : entity.diamond + "钻石";
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            int priceColor = Color.WHITE;
            if(entity.isGoldCoinGift())
                priceColor = Color.parseColor("#FFCF28");
            ForegroundColorSpan numberSpan = new ForegroundColorSpan(priceColor);
            //单位文字为末尾2个字符，故单位颜色的起始位置为builder.length() - 2
            builder.setSpan(numberSpan, builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //数字部分的颜色
            numberSpan = new ForegroundColorSpan(Color.parseColor("#FFD307"));
            // For 5000金币 (length 6), the unit span covers 4 to 6 and the number span covers 0 to
            // 4. The unit is white for diamonds and #FFCF28 for gold coins, while the number is
            // always #FFD307.
            builder.setSpan(numberSpan, 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_price.setText(builder);
        } else if (entity.seed > 0) {

            // The seed price is used only when diamond is not positive. If both are zero or less,
            // the price view keeps its layout text.
            tv_price.setText(String.format(Locale.getDefault(),"%d种子", entity.seed));
        }
        ImageView img_gift_desc = (ImageView) view.findViewById(R.id.img_gift_desc);
        ImageLoader3.loadImage(entity.getAppIconCorner(), img_gift_desc);
        FrameLayout fl_gift_up = view.findViewById(R.id.fl_gift_up_icon);
        TextView tvUpLevel = view.findViewById(R.id.tv_gift_up);
        if (entity.isUpgrade) {
            fl_gift_up.setVisibility(View.VISIBLE);
            tvUpLevel.setText("LV" + entity.level);
        } else {
            fl_gift_up.setVisibility(View.GONE);
        }

        // Returning true consumes every event, so the listener receives the whole gesture.
        view.setOnTouchListener((v, event) -> {
            if (GiftPickerAdapter.this.listener != null) {
                GiftPickerAdapter.this.listener.onGiftTouch(position, view, entity, event);
            }
            return true;
        });

        // If the registry yields no contract or no item control, the cell is drawn unselected and
        // no item state update is made.
        GiftBagContract giftBagContract = GiftBagViewRegistry.get((Activity) container.getContext());
        GiftActionListener listener = null;
        if (giftBagContract != null) {
            listener = giftBagContract.getGiftItemControl();
        }
        GiftPopCurrentModel model = null;
        if (listener != null) {
            model = listener.getPopModel(1);
        }
        boolean status = listener != null && model != null && model.mPosition == position;
        if (status) {
            Logger.log("kestrel", "item selected" + position,  new Object[0]);
            // Points the model at this freshly inflated view rather than at a view built earlier.
            model.mView = view;
            view.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            Logger.log("kestrel", "clear item selected" + position,  new Object[0]);
            view.setBackgroundResource(0);
        }
        //有gif图标时加载，选中时播放gif
        ImageView imageView = view.findViewById(R.id.iv_gif_gift_item);
        boolean isGifGif = !TextUtils.isEmpty(entity.appIconHorGif);
        if(isGifGif)
        {
            ImageLoader3.loadImage(entity.getAppIconHorGif(), imageView);
        }
        // A selected cell with a GIF gets updateItemState(view, true, false), and every other cell
        // gets (view, false, true).
        if (listener != null) {
            if (status && isGifGif) {
                listener.updateItemState(view, true, false);
            } else {
                listener.updateItemState(view, false, true);
            }
        }
        return view;
    }

    public void setGifts(List<GiftConfig> gifts) {
        // gifts must be non-null. An equal list is ignored, and a new list only shows up in later
        // getView calls.
        if (gifts.equals(this.gifts)) return;
        this.gifts = gifts;
    }
}
