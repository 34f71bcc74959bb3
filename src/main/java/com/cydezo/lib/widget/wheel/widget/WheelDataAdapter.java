package com.cydezo.lib.widget.wheel.widget;

/**
 * Plain text items of a wheel, shown through WheelWrapperAdapter.
 */
public interface WheelDataAdapter {
    int getItemsCount();

    String getItem(int index);
}
