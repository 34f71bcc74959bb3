/*
 * Feeds a wheel picker with the names of a LiveCategory list and colors the row at the last
 * reported selected index. The base TextWheelAdapter inflates item_gag_time and is told which
 * TextView holds the text. onItemSelected only records the index, so a row's new color appears the
 * next time getView runs for it.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.lib.widget.wheel.adapter.TextWheelAdapter;
import com.cydezo.module.stream.R;

import java.util.List;

import la.shanggou.live.models.LiveCategory;

public class GagTimeWheelAdapter extends TextWheelAdapter {

    private List<LiveCategory> categories;
    private Context context;
    /**
     * Starts at 0, so the first row is drawn in the selected color until onItemSelected reports
     * another index.
     */
    private int selectedIndex;

    public GagTimeWheelAdapter(Context context, List<LiveCategory> categories) {
        super(context, R.layout.item_gag_time);
        this.context = context;
        this.categories = categories;
        setTextViewId(R.id.tv_time);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    protected CharSequence getItemText(int position) {
        return categories.get(position).getName();
    }

    @Override
    public void onItemSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View view = super.getView(index, convertView, parent);
        view.setId(index);
        if (view != null) {
            TextView text = (TextView) view.findViewById(textViewId);
            if (selectedIndex == index) {
                text.setTextColor(context.getResources().getColor(R.color.text_01));
            } else {
                text.setTextColor(context.getResources().getColor(R.color.text_02));
            }
        }
        return view;
    }
}
