/*
 * The contract a wheel widget uses to get item views by index, count items, follow data changes
 * through DataSetObserver, report selection and obtain an empty view.
 */
package com.cydezo.lib.widget.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {
    View getView(int index, View convertView, ViewGroup parent);
    int getItemCount();

    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);

    void onItemSelected(int index);

    View getEmptyView(View convertView, ViewGroup parent);
}
