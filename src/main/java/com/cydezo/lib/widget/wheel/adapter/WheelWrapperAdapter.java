/*
 * Adapts a WheelDataAdapter to TextWheelAdapter. The count comes from getItemsCount and each label
 * from getItem, shown in generated TextViews by the superclass, and selection callbacks are
 * ignored.
 */
package com.cydezo.lib.widget.wheel.adapter;

import android.content.Context;

import com.cydezo.lib.widget.wheel.widget.WheelDataAdapter;

/**
 * 适配 {@link WheelDataAdapter}
 */

public class WheelWrapperAdapter extends TextWheelAdapter {
    private WheelDataAdapter wheelAdapter;

    public WheelWrapperAdapter(Context context, WheelDataAdapter wheelAdapter) {
        super(context);
        this.wheelAdapter = wheelAdapter;
    }

    @Override
    public int getItemCount() {
        return wheelAdapter.getItemsCount();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // When called from getView, the index has already been checked against getItemsCount.
        return wheelAdapter.getItem(index);
    }

    @Override
    public void onItemSelected(int index) {

    }

    public WheelDataAdapter getWheelAdapter() {
        return wheelAdapter;
    }
}
