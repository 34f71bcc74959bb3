/*
 * Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton, not served): the
 * app only places, shows and hides the button, so it is a plain round button view.
 */
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AllAngleExpandableButton extends FrameLayout {
    public AllAngleExpandableButton(Context context) {
        this(context, null);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFF5A5F);
        setBackground(background);
    }
}
