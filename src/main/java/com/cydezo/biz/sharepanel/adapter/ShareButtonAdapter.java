/*
 * Feeds a list or grid with share buttons built from parallel icon and label arrays, inflating one
 * row layout per item and remembering each newly inflated row. animateIn and animateOut slide
 * those remembered rows vertically. They post each row with its own delay so the motion is
 * staggered, and they only reach rows that getView has already inflated.
 */
package com.cydezo.biz.sharepanel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.base.viewholder.ViewFinder;
import com.cydezo.biz.sharepanel.R;

import java.util.ArrayList;

/**
 * 分享控件ListAdpter
 *
 */
public class ShareButtonAdapter extends BaseAdapter {

    private Animation animation;
    /**
     * Rows inflated by getView, in inflation order; recycled convertViews are not added again, so
     * each row appears once.
     */
    private ArrayList itemViews;
    private int[] iconResIds;
    private String[] labels;
    private Context context;

    private int position = 0;
    private View currentView;

    public ShareButtonAdapter(Context context, int[] icons, String[] labels) {
        this.iconResIds = icons;
        this.labels = labels;
        this.context = context;
        itemViews = new ArrayList();
    }

    /**
     * Slides each remembered row 300 px downward, last row first, 20 ms apart: with three rows,
     * index 2 starts at 0 ms, index 1 at 20 ms and index 0 at 40 ms.
     */
    public void animateOut() {

        for (int i = itemViews.size() - 1; i >= 0; i--) {
            final View v = (View) itemViews.get(i);
            v.postDelayed(() -> {
                animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 300.0f);
                animation.setInterpolator(context, android.R.anim.anticipate_overshoot_interpolator);
                animation.setDuration(500);
                v.clearAnimation();
                v.setAnimation(animation);
            }, (itemViews.size() - 1 - i) * 20);
        }

    }

    /**
     * Slides rows up from 300 px below into place, first row first, 40 ms apart: index 0 at 0 ms,
     * index 1 at 40 ms, index 2 at 80 ms.
     */
    public void animateIn() {
        for (int i = 0; i < itemViews.size(); i++) {
            final View v = (View) itemViews.get(i);
            v.postDelayed(() -> {
                animation = new TranslateAnimation(0.0f, 0.0f, 300.0f, 0.0f);
                animation.setInterpolator(context, android.R.anim.overshoot_interpolator);
                animation.setDuration(500);
                v.setAnimation(animation);
            }, i * 40);
        }
    }


    @Override
    public int getCount() {
        // The icon array sets the count, so labels must be at least as long or getView and getItem
        // throw for the extra positions.
        return iconResIds.length;
    }

    @Override
    public String getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_share_button, parent, false);
            itemViews.add(currentView);
        } else {
            currentView = convertView;
        }

        ImageView shareIconView = (ImageView) ViewFinder.findChild(currentView, R.id.iv_share_item);
        TextView shareLabelView = (TextView) ViewFinder.findChild(currentView, R.id.tv_share_item);

        shareIconView.setImageResource(iconResIds[position]);
        shareLabelView.setText(labels[position]);

        return currentView;
    }

}
