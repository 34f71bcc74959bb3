/*
 * Shows the lucky-bag gift rules in the shared gift-rule layout, with a close button.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.cydezo.module_live_room.R;

/**
 * 福袋礼物说明: the rules of lucky-bag gifts.
 */
public class LuckyBagGiftDialog extends Dialog {

    public LuckyBagGiftDialog(@NonNull Context context) {
        super(context, R.style.dialog_medal);
        setContentView(R.layout.module_live_room_dialog_gift_rule);
        // Must come after setContentView, because setRule looks up the title, rule and close views
        // in that layout.
        DialogTexts.setRule(this, R.string.module_live_room_lucky_bag_title, R.string.module_live_room_lucky_bag_rule);
    }
}
