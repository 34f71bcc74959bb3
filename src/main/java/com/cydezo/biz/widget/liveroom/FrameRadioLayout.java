package com.cydezo.biz.widget.liveroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the anchor's camera picture or avatar on the chat room mic seat.
 */
public class FrameRadioLayout extends FrameLayout {

    public FrameRadioLayout(Context context) {
        super(context);
    }

    public FrameRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameRadioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
