/*
 * Small fixed-size popup, 274 by 83 dp, that shows over an anchor view with its full-screen and
 * background options turned off, and closes when its image is tapped. The constructor fixes the
 * size and stores the position inputs; showAtCenter later posts to the anchor, centres the popup
 * horizontally and places it just above anchorY.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module_live_room.R;

public class FreePropPopupWindow extends BasePopupWindow2 {

    private View anchorView3;
    private int popupWidth, popupHeight;
    private Context context4;
    // 弹窗的坐标
    private int anchorX, anchorY;

    /**
     * @param context
     * @param anchorView 弹窗的锚点view
     */
    public FreePropPopupWindow(Context context, View anchorView, int anchorX, int anchorY) {
        super(context, anchorView);
        this.context4 = context;
        this.anchorView3 = anchorView;
        this.anchorX = anchorX;
        this.anchorY = anchorY;

        // Converted to pixels once, so showAtCenter positions with the same values passed to
        // setWidth and setHeight.
        this.popupWidth = DensityUtils2.dp2px(274.0F);
        this.popupHeight = DensityUtils2.dp2px(83.0F);

        setWidth(popupWidth);
        setHeight(popupHeight);

        setFocusable(false);
    }


    @Override
    protected void initViews(View contentView) {
        contentView.findViewById(R.id.img_free_prop).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_popup_free_prop;
    }

    @Override
    public void showAtCenter() {
        // Posting queues the show on the anchor's UI thread after any pending layout work.
        anchorView3.post(() -> {

            if (anchorView3 != null && context4 != null && context4 instanceof Activity) {
                // Skips showing when the activity is finishing, since its window is being torn
                // down.
                if (((Activity) context4).isFinishing()) return;
                // Example: a 1080 px screen and a 274 dp popup at density 3 (822 px) give xoff
                // (1080 - 822) / 2 = 129.
                int xoff = (ScreenUtils.getScreenWidth() - popupWidth) / 2;  // 水平居中
                // The popup's bottom edge lands on anchorY; with popupHeight 249 px and anchorY
                // 1500, yoff is 1251.
                int yoff = anchorY - popupHeight;  // 正上方

                showAtLocation(anchorView3, Gravity.NO_GRAVITY, xoff, yoff);

            }
        });
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_free_prop) {
            dismiss();
        }
    }


}
