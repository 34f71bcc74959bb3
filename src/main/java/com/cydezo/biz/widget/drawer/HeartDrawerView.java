/*
 * Fills DrawerView's shared drawable pool with eleven heart images, so animateItem(index) flies a
 * copy of the heart at that pool index along a random curve.
 */
package com.cydezo.biz.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;

import com.cydezo.biz.widget.R;

public class HeartDrawerView extends DrawerView {
    public HeartDrawerView(Context context) {
        super(context);
    }

    public HeartDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartDrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends heart0 to heart10 in order, so the first view built maps indices 0 to 10 to those
     * images. The pool is static, so every further instance appends another eleven.
     */
    @Override
    protected void initDrawables() {
        super.initDrawables();
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart0));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart1));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart2));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart3));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart4));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart5));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart6));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart7));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart8));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart9));
        addDrawable(getResources().getDrawable(R.drawable.img_resource_heart10));
    }
}
