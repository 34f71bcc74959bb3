/*
 * Stand-in for kale CommonAdapter (kale.adapter, not served):  a RecyclerView adapter whose rows are AdapterItems
 * made by createItem.
 */
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {
    private List<T> data;

    protected CommonRcvAdapter(List<T> data) {
        this.data = data;
    }

    /** The item that shows the row for this data. */
    @NonNull
    public abstract AdapterItem createItem(Object type);

    public Object getItemType(T t) {
        return -1;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Here each position is its own view type, and onCreateViewHolder reads that type back as a
     * position, so holders are never shared between rows; kale derives the view type from
     * getItemType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RcvAdapterItem onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        AdapterItem item = createItem(getItemType(data.get(position)));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        return new RcvAdapterItem(view, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RcvAdapterItem holder, int position) {
        holder.item.handleData(data.get(position), position);
    }

    /** The holder that keeps a row's AdapterItem. */
    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        final AdapterItem item;

        RcvAdapterItem(View itemView, AdapterItem item) {
            super(itemView);
            this.item = item;
            item.bindViews(itemView);
            item.setViews();
        }
    }
}
