/*
 * A plain View with no drawing or measuring of its own, so it takes up only the space its layout
 * parameters give it.
 */
package com.cydezo.biz.strategy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 添加一个空布局占位
 */
public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
