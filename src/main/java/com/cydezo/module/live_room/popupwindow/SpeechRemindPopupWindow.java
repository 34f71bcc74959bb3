package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydezo.module_live_room.R;

/**
 * 发言提醒: reminds a silent viewer to chat, over the danmu button; it shows itself at once.
 */
public class SpeechRemindPopupWindow extends TipBubblePopup {

    public SpeechRemindPopupWindow(Context context, View parent, int x, int y) {
        super(context, parent, x, y, R.string.module_live_room_tip_speech_remind);
        parent.post(() -> showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0));
    }
}
