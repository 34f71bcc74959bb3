/*
 * A plain text view that can act as a tab title in a MagicIndicator navigator; all four selection
 * and scroll callbacks do nothing, so the navigator never restyles it. MyViewPagerHelper
 * subclasses it for image tabs, overriding onSelected to track the chosen index and adding either
 * a bitmap background or fallback text.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ImagePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    public ImagePagerTitleView(Context context) {
        super(context);
    }

    public ImagePagerTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePagerTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
