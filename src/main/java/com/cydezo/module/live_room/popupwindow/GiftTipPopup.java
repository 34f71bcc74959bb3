/*
 * Popup that inflates the gift tip layout at wrap-content size and writes the note into its text;
 * showAt then places it at an explicit width and window position.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

/**
 * A gift's note shown above its cell, with the number the user holds.
 */
public class GiftTipPopup extends PopupWindow {

    public GiftTipPopup(Context context, View anchor, String content, int count) {
        super(View.inflate(context, R.layout.module_live_room_pop_gift_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView text = getContentView().findViewById(R.id.tv_gift_tip);
        // A positive count is appended, so content "Rose" with 3 gives "Rose x3"; a count of zero
        // or less shows the note alone.
        text.setText(count > 0 ? content + " x" + count : content);
        setOutsideTouchable(true);
    }

    public void showAt(View parent, int gravity, int x, int y, int width) {
        setWidth(width);
        showAtLocation(parent, gravity, x, y);
    }
}
