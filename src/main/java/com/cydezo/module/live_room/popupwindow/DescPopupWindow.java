package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import razerdp.basepopup.BasePopupWindow;

public class DescPopupWindow extends BasePopupWindow {

    TextView okView, descView, titleView, cancelView;

    @Override
    protected Animation G() {
        Animation animation = c(false);
        animation.setInterpolator(new OvershootInterpolator(-5.5f));
        animation.setDuration(450);
        return animation;
    }

    @Override
    protected Animation I() {
        Animation animation = c(true);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1.5f));
        return animation;
    }

    @Override
    public View a() {
        return a(R.layout.popup_description);
    }

    @Override
    public void b(View root) {
        titleView = (TextView) b(R.id.tv_title);
        descView = (TextView) b(R.id.tv_desc);
        cancelView = (TextView) b(R.id.cancel);
        okView = (TextView) b(R.id.ok);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b();
            }
        });
    }


    public DescPopupWindow(Context context) {
        super(context);
        l(false);
    }

    public void setContent(String title, String desc, View.OnClickListener okListener) {
        titleView.setText(title);
        descView.setText(desc);
        okView.setOnClickListener(okListener);
    }

    public void setOkText(String okString) {
        okView.setText(okString);
    }

    public void setCancelText(String cancelString) {
        cancelView.setText(cancelString);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }
}
