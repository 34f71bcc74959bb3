package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 私信引导: points new viewers at the private-message entry.
 */
public class GuidePopup extends TipBubblePopup {

    public GuidePopup(Context context, View parent, int x, int y) {
        super(context, parent, x, y, R.string.module_live_room_tip_im_guide);
    }
}
