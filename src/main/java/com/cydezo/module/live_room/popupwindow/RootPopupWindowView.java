/*
 * LinearLayout that can hold a reference to a popup and dismisses it, if it is showing, whenever
 * this view's configuration changes, such as on rotation.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cydezo.biz.core.base.popup.BasePopupWindow2;

public class RootPopupWindowView extends LinearLayout {

    private BasePopupWindow2 popWindow;

    public RootPopupWindowView(Context context) {
        super(context);
    }

    public RootPopupWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootPopupWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // With no popup set, or one already hidden, only the superclass handling runs; otherwise
        // the popup is dismissed before that handling.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setPopWindow(BasePopupWindow2 popWindow) {
        this.popWindow = popWindow;
    }
}
