/*
 * Confirmation popup with a title, a description, an OK button and a cancel button that dismisses
 * it. The constructor sets the popup_description content, and the setters use views bound in
 * onViewCreated, so they need that callback to have run first. Both show and dismiss scale from
 * the centre over 450 ms.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class DescPopupWindow extends BasePopupWindow {

    /**
     * Bound in onViewCreated and null until then.
     */
    TextView okView, descView, titleView, cancelView;

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
        animation.setInterpolator(new OvershootInterpolator(-5.5f));
        animation.setDuration(450);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1.5f));
        return animation;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_description);
    }

    @Override
    public void onViewCreated(View root) {
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        cancelView = (TextView) findViewById(R.id.cancel);
        okView = (TextView) findViewById(R.id.ok);
        // Cancel always just dismisses; callers can change its text and colour but not its action.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public DescPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Disables the popup's fade effect, so only the scale animations play.
        setPopupFadeEnable(false);
    }

    public void setContent(String title, String desc, View.OnClickListener okListener) {
        titleView.setText(title);
        descView.setText(desc);
        // Only OK gets a caller's listener, so dismissing after OK is up to okListener.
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
