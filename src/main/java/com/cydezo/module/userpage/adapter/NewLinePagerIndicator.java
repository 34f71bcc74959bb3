package com.cydezo.module.userpage.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The line under the selected tab of MyViewPagerHelper: a LinePagerIndicator, set up by its caller.
 */
public class NewLinePagerIndicator extends LinePagerIndicator {

    public NewLinePagerIndicator(Context context) {
        super(context);
    }
}
