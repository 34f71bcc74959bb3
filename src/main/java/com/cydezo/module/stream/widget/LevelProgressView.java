package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The anchor's level progress message on the streaming screen.
 */
public class LevelProgressView extends FrameLayout {

    public LevelProgressView(Context context) {
        super(context);
    }

    public LevelProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
