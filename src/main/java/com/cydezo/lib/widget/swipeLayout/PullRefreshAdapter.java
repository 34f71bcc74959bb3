/*
 * Keeps the rows in one list, either the caller's own or a new one when null is passed, and tells
 * the RecyclerView about each append and clear. View creation and binding go straight to the
 * abstract methods.
 */
package com.cydezo.lib.widget.swipeLayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of a {@link NewPullLoadMoreRecycleView}: holds the items, which pages add to or
 * clear, and leaves making and binding the rows to subclasses.
 */
public abstract class PullRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> list;

    public PullRefreshAdapter(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * Returns the live list; changes made through it are not announced to the RecyclerView.
     */
    public List<T> getList() {
        return list;
    }

    public void addAll(List<T> items) {
        if (items != null && !items.isEmpty()) {
            // The new rows start at the old size: with 3 items, adding 2 reports an insert of 2
            // rows at index 3. Null or empty input notifies nothing.
            int start = list.size();
            list.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
