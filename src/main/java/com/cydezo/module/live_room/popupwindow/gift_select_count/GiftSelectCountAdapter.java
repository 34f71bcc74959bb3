/*
 * Binds an array of count strings to single-text rows and passes the tapped row's string to the
 * one listener set through setSelectListener. Rows are inflated from the item layout, and each
 * bind attaches a click handler that reads the listener at the moment of the tap.
 */
package com.cydezo.module.live_room.popupwindow.gift_select_count;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module_live_room.R;

public class GiftSelectCountAdapter extends RecyclerView.Adapter<GiftSelectCountAdapter.CountViewHolder> {

    /**
     * May be null, which yields zero items.
     */
    private String[] counts;
    private OnCountSelectListener selectListener;

    public GiftSelectCountAdapter(String[] counts) {
        this.counts = counts;
    }

    @Override
    public void onBindViewHolder(CountViewHolder holder, int position) {
        holder.countView.setText(counts[position]);
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after binding still receives taps. If no listener is set, taps do nothing.
        holder.countView.setOnClickListener(view -> {
            if (selectListener != null) {
                selectListener.onCountSelected(counts[position] + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return counts == null ? 0 : counts.length;
    }

    @Override
    public CountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent means the row root's XML layout parameters are not applied
        // by the inflater.
        View view = inflater.inflate(R.layout.module_live_room_item_rv_gift_select_count, null);
        return new CountViewHolder(view);
    }

    public void setSelectListener(OnCountSelectListener listener) {
        this.selectListener = listener;
    }

    static class CountViewHolder extends RecyclerView.ViewHolder {

        private TextView countView;

        public CountViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * 选择了礼物数量
     */
    public interface OnCountSelectListener {
        /**
         * Receives the tapped row's text unchanged, for example "520".
         */
        void onCountSelected(String count);
    }
}
