/*
 * A wheel adapter over a fixed array. The count is the array length, and each in-range item is
 * shown as itself when it is a CharSequence, or through toString otherwise.
 */
package com.cydezo.lib.widget.wheel.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends TextWheelAdapter {

    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);

        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        // Out-of-range indices return null, which TextWheelAdapter.getView displays as empty text.
        return null;
    }

    @Override
    public void onItemSelected(int index) {

    }

}
