/*
 * Supplies the cells of an upgrade-level picker, where each GiftConfig is one level of a gift.
 * Each cell shows the gift icon, an LV label and a lock style that depends on isUnlock. Clicking
 * the icon of an unlocked level stores that level in selectedLevel and reports it to the
 * GiftListCallback. Stored preferences choose an initial frame, but the final frame follows
 * selectedLevel, so the highlight only moves when cells are built again.
 */
package com.cydezo.module.live_room.adapter.gift;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module_live_room.R;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.widget.PickerPagerView;

public class UpGiftPickerAdapter implements PickerPagerView.ItemProvider {

    private List<GiftConfig> gifts;
    private int layoutRes;
    /**
     * The level whose cell gets the red frame. It starts at 0, so no cell is framed unless a gift
     * has level 0.
     */
    private int selectedLevel;
    private GiftBagListContract.GiftListCallback clickListener;

    public UpGiftPickerAdapter(List<GiftConfig> gifts, int layoutRes) {
        this.gifts = gifts == null ? new ArrayList<>() : gifts;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(ViewGroup container, int position) {
        final GiftConfig gift = gifts.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // Each cell takes a quarter of the container's measured width.
        p.width = container.getMeasuredWidth() / 4;
        view.setLayoutParams(p);
        ImageView img_gift_icon = (ImageView) view.findViewById(R.id.img_gift_icon);
        ImageLoader3.loadImage(gift.getAppIconSmall(), img_gift_icon);
        TextView tvLevel = view.findViewById(R.id.tv_gift_up_level);
        tvLevel.setText("LV" + gift.level);
        ConstraintLayout layout = view.findViewById(R.id.cl_gift_up);
        if (gift.isUnlock) {
            // The key is click_upgrade plus the gift id plus the user id, in the Constant
            // preferences, with a default of 0. This local variable shadows the field of the same
            // name.
            int selectedLevel = PreferenceUtils.getInstance("Constant").getInt("click_upgrade" + gift.id + UserInfoCache.getUid(), 0);
            if (selectedLevel == gift.level) {
                layout.setBackgroundResource(R.drawable.rect_stroke_red_wide);
            } else {
                layout.setBackgroundResource(R.drawable.background_up_gift_unselect);
            }
            tvLevel.setBackgroundResource(R.drawable.background_up_gift_unlock);
        } else {
            layout.setBackgroundResource(0);
            tvLevel.setBackgroundResource(R.drawable.background_up_gift_lock);
        }


        ImageView img_gift_desc = (ImageView) view.findViewById(R.id.img_gift_desc);
        ImageLoader3.loadImage(gift.getAppIconCorner(), img_gift_desc);
        img_gift_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gift.isUnlock) {
                    UpGiftPickerAdapter.this.setSelectedLevel(gift.level);
                    // clickListener must be set before any click happens. The view argument is
                    // passed as null.
                    clickListener.onGiftClick(position, null, gift);
                }
            }
        });

        // This runs after the unlock branch and replaces the layout background it set. As a
        // result, an unlocked level that differs from selectedLevel ends up with no background.
        if (gift.level == selectedLevel) {
            Logger.log("kestrel", "item selected" + position,  new Object[0]);
            layout.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            Logger.log("kestrel", "clear item selected" + position,  new Object[0]);
            layout.setBackgroundResource(0);
        }

        return view;
    }

    public void setClickListener(GiftBagListContract.GiftListCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setGifts(List<GiftConfig> gifts) {
        // gifts must be non-null, and an equal list leaves the current one in place.
        if (gifts.equals(this.gifts)) return;
        this.gifts = gifts;
    }

    public void setSelectedLevel(int selectedLevel) {
        this.selectedLevel = selectedLevel;
    }
}
