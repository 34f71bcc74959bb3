/*
 * Shows a small, non-focusable hint window, fixed at 91×48 dp and inflated from its layout
 * resource, at a pixel position in the anchor's window given by the caller. The constructors set
 * the size and offsets, and the overridden hooks give the base popup its layout and disable
 * full-screen and background. showAtCenter places the popup's top-left corner at (offsetX,
 * offsetY) once the anchor's message queue runs the posted task.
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
 * 礼物可升级提示浮窗
 */
public class GiftUpgradePopup extends BasePopupWindow2 {

    private Context context;
    /**
     * Window coordinates of the popup's top-left corner. They stay 0 when the two-argument
     * constructor is used, which puts the popup at the window's top-left.
     */
    private int offsetX;
    private int offsetY;
    private int popupWidth;
    private int popupHeight;
    private View anchorView;

    public GiftUpgradePopup(Context context, View anchorView, int offsetX, int offsetY) {
        super(context, anchorView);
        this.context = context;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // The size is given in dp and converted to pixels, so the popup keeps the same physical
        // size on any screen density.
        popupWidth = DensityUtils2.dp2px(91);
        popupHeight = DensityUtils2.dp2px(48);
        setWidth(popupWidth);
        setHeight(popupHeight);
        // Because the popup is not focusable, key input stays with the window underneath.
        setFocusable(false);
    }

    /**
     * Leaves offsetX and offsetY at 0.
     */
    public GiftUpgradePopup(Context context, View anchorView) {
        super(context, anchorView);
        this.context = context;
        this.anchorView = anchorView;

        popupWidth = DensityUtils2.dp2px(91);
        popupHeight = DensityUtils2.dp2px(48);
        setWidth(popupWidth);
        setHeight(popupHeight);
        setFocusable(false);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_live_room_pop_upgrade_gift;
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
    public void showAtCenter() {
        // Posting delays showing until the anchor's queue runs. The checks then skip display
        // unless the context is an Activity that is not finishing, because a popup needs a live
        // Activity window to attach to.
        anchorView.post(() -> {
            if (anchorView == null || context == null) return;
            if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
            showAtLocation(anchorView, Gravity.NO_GRAVITY, offsetX, offsetY);
        });
    }

    @Override
    public void onClick(View view) {

    }
}
