/*
 * Shows BeautyItem entries in a RecyclerView, one BeautyHolder per item. A tap on a row reports
 * its position and item to the click listener, then shows that row's select button and marks the
 * item checked. The select listener is handed to each holder when it is created. setEnabled(false)
 * empties the view by reporting zero items while keeping the data.
 */
package com.cydezo.module.stream.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.holder.BeautyHolder;

import java.util.List;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyHolder> {
    private List<BeautyItem> items;
    private OnItemClickListener2 clickListener;

    private OnItemSelectListener selectListener;
    private boolean enabled = true;

    @Override
    public int getItemCount() {
        // Returns 0 when no list is set or the adapter is disabled, so nothing is shown but the
        // list itself is kept.
        return items != null && enabled ? items.size() : 0;
    }

    public List<BeautyItem> getLists() {
        return items;
    }

    public void setData(List<BeautyItem> mItems) {
        // Keeps the caller's list itself, so later changes the caller makes to it show on the next
        // bind. No change notification is sent here.
        this.items = mItems;
    }

    @Override
    public void onBindViewHolder(@NonNull final BeautyHolder holder, final int position) {
        final BeautyItem item = items.get(position);
        holder.bind(item, position);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position, item);
                }

                // The select button and checked flag are changed after the listener runs, and only
                // for the tapped row. Other items' flags are left as they are.
                holder.selectButton.setVisibility(View.VISIBLE);
                item.checked = true;
            }
        });
    }

    @NonNull
    @Override
    public BeautyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_item_layout, null);
        // Each holder receives the select listener current at creation, so a listener set later
        // reaches only holders created afterwards.
        return new BeautyHolder(view, selectListener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(BeautyItem item);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int pos, BeautyItem item);
    }
}
