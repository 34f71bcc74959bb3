/*
 * Lists beauty options in a RecyclerView. Each row is bound by BeautyHolder, and a tap on a row's
 * image reports the position and item to the click listener, then marks that row checked.
 */
package com.cydezo.biz.widget.beauty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;

import java.util.List;

/**
 * 美颜列表数据适配器
 */
public class BeautyAdapter extends RecyclerView.Adapter<BeautyHolder> {

    private OnItemSelectListener itemSelectListener;
    private OnItemClickListener2 itemClickListener;
    private List<BeautyItem> items;
    private boolean enabled = true;

    public interface OnItemSelectListener {
        void onItemSelected(BeautyItem item);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, BeautyItem item);
    }

    @Override
    public int getItemCount() {
        // A disabled adapter reports zero rows, so the list shows nothing without losing its data.
        return items == null || !enabled ? 0 : items.size();
    }

    public List<BeautyItem> getLists() {
        return items;
    }

    public void setData(List<BeautyItem> items) {
        // Only the reference is replaced; the caller must notify the adapter for the rows to
        // refresh.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final BeautyHolder holder, final int position) {
        final BeautyItem item = items.get(position);
        holder.bind(item,position);
        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
                holder.selectTag.setVisibility(View.VISIBLE);
                // Only the tapped item is marked; checked flags on other items are left as they
                // are.
                item.checked = true;
            }
        });
    }

    @NonNull
    @Override
    public BeautyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The select listener is handed over when a holder is created, so it must be set before
        // the first rows are created.
        return new BeautyHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.biz_widget_beauty_item_layout, parent, false), itemSelectListener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }
}
