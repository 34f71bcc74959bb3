/*
 * An UltraViewPager with only the two standard constructors, for creation in code or inflation
 * from layout XML.
 */
package com.cydezo.module.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * The vertical banner of recommended anchors.
 */
public class VerInfoBanner extends UltraViewPager {

    public VerInfoBanner(Context context) {
        super(context);
    }

    public VerInfoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
