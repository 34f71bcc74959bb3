/*
 * Generic RecyclerView adapter that keeps its rows in a list, inflates every row from one layout
 * id through RecyclerViewHolder.get, and leaves binding to subclasses through convert.
 * onBindViewHolder attaches click and long-click wrappers that report the position of that bind,
 * then calls convert with the item at that index. Each mutator changes the list and chooses a
 * notify call; listeners must be set before rows are bound to reach them.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Live backing list shared with subclasses and returned by getItems; any direct change must be
     * followed by a notify call.
     */
    protected List<T> items = new ArrayList<>();
    protected Context context;
    private int layoutId;
    private OnItemClickListener2 itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * viewType is ignored, so every row is built from the same layoutId.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.get(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // Listeners are read at bind time: rows bound before a setter call keep their earlier
        // handlers, or none, until they are rebound.
        if (null != holder) {
            if (null != itemClickListener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
            if (null != itemLongClickListener) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemLongClickListener.onItemLongClick(holder, holder.itemView, position);
                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
            }
            convert(holder, position, items.get(position));
        }
    }

    public abstract void convert(RecyclerViewHolder holder, int position, T item);

    /**
     * The id is the item's hashCode, so equal items share an id; RecyclerView uses this only when
     * stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void insertItem(int position, T item) {
        items.add(position, item);
        // Rebinds rows from position onward so the shifted rows get fresh click positions; add
        // below only reports the insertion.
        notifyItemRangeChanged(position, items.size());
    }

    public void add(int position, T item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Passing the list returned by getItems empties it at clear, so the adapter ends up with no
     * items.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The range change rebinds the rows after the removed one so their click wrappers carry
        // the shifted positions.
        notifyItemRangeChanged(position, items.size());
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, View itemView, int position);
    }

}
