package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Every callback is left empty, so this view only shows the text or background that callers set;
 * selection tracking comes from overriding onSelected(int, int), as TabAdapter does.
 */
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
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
