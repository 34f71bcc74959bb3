package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.module_live_room.R;

/**
 * A see-through full-screen popup with one text bubble whose bottom centre sits at the given
 * window point (x, y). A tap anywhere dismisses it.
 */
abstract class TipBubblePopup extends BasePopupWindow2 {

    private TextView bubble;

    TipBubblePopup(Context context, View anchorView, int x, int y, @StringRes int text) {
        super(context, anchorView);
        bubble.setText(text);
        bubble.post(() -> {
            bubble.setX(Math.max(0, x - bubble.getWidth() / 2f));
            bubble.setY(Math.max(0, y - bubble.getHeight()));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_pop_tip_bubble;
    }

    @Override
    protected void initViews(View contentView) {
        bubble = contentView.findViewById(R.id.tv_tip_bubble);
        contentView.setOnClickListener(this);
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
