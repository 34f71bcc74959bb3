package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 热门弹幕提示: points at the hot-danmu button; it shows itself at once.
 */
public class TipPopupWindow extends TipBubblePopup {

    public TipPopupWindow(Context context, View parent, int x, int y) {
        super(context, parent, x, y, R.string.module_live_room_tip_hot_danmu);
        parent.post(() -> showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0));
    }
}
