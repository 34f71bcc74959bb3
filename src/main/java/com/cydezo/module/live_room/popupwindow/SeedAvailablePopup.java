/*
 * Shows a non-focusable 150×33 dp reminder whose bottom-center sits at a caller-given window
 * point. It closes by itself after 5 seconds or when its reminder text is tapped. showAtCenter
 * waits for the anchor's queue, checks that the Activity is alive, shows the popup and then
 * schedules the automatic dismiss.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module_live_room.R;

/**
 * 可播种提示浮窗
 */
public class SeedAvailablePopup extends BasePopupWindow2 {

    private Context context;
    private int offsetX;
    private int offsetY;
    private int popupWidth;
    private int popupHeight;
    private View anchorView;

    /**
     * offsetX and offsetY are the point, in window pixels, that the popup's bottom edge is
     * centered on.
     */
    public SeedAvailablePopup(Context context, View anchorView, int offsetX, int offsetY) {
        super(context, anchorView);
        this.context = context;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        popupWidth = DensityUtils2.dp2px(150);
        popupHeight = DensityUtils2.dp2px(33);
        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(false);
    }

    @Override
    protected void initViews(View view) {
        // The click on the reminder text is routed to onClick, which closes the popup.
        view.findViewById(R.id.tv_seed_available_reminder).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_popwindow_seed_available;
    }

    @Override
    public void showAtCenter() {
        anchorView.post(() -> {
            if (anchorView == null || context == null) return;
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
            // Shifts left by half the width and up by the full height. For example, offsetX 500
            // with popupWidth 300 px gives xOff 350.
            int xOff = offsetX - popupWidth / 2;
            int yOff = offsetY - popupHeight;
            showAtLocation(anchorView, Gravity.NO_GRAVITY, xOff, yOff);
            // The dismiss is posted on the anchor 5000 ms after showing and is skipped if the
            // Activity is already finishing.
            anchorView.postDelayed(() -> {
                if (!((Activity) context).isFinishing()) dismiss();
            }, 5000);
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_seed_available_reminder) {
            dismiss();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }
}
