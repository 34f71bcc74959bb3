package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 麦位管理提示: points at the host's mic manager button.
 */
public class MicManagerPopup extends TipBubblePopup {

    public MicManagerPopup(Context context, View parent, int x, int y) {
        super(context, parent, x, y, R.string.module_live_room_tip_mic_manager);
    }
}
