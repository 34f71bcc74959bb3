/*
 * Deprecated list adapter base that keeps its own copy of the items, guards item access with the
 * adapter's monitor, and uses each position as its item id; subclasses supply getView.
 */
package com.cydezo.biz.core.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.cydezo.lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    private final List<T> items;
    protected Context context;
    protected boolean enabled;

    public ItemListAdapter(Context mContext, List<T> items) {
        this.context = mContext;
        // Copying means later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<T>(items);
        enabled = ScreenUtils.isEnabled();
        inflater = LayoutInflater.from(context);
    }

    public synchronized void replaceAll(List<T> newItems) {
        // Observers are not notified; callers must call notifyDataSetChanged for the list to
        // redraw.
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public synchronized int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public synchronized T getItem(int position) {
        try {
            // A position outside the list returns null instead of throwing.
            return items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
