/*
 * RecyclerView adapter that shows red packet receive results in a single row layout, appending
 * each new batch to a list created on first use and redrawing the whole list.
 */
package com.sh.sc.luckyredpacket.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.sc.luckyredpacket.beans.RPReceiveResult;
import com.sh.sc.luckyredpacket.holders.RedPacketResultHolder;
import com.dravavik.live.luckyredpacket.R;

import java.util.ArrayList;
import java.util.List;

public class RPReceiveResultAdapter
        extends RecyclerView.Adapter<RedPacketResultHolder> {
    public List<RPReceiveResult> dataList;

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RedPacketResultHolder holder, int position) {
        // The total count is passed along with the position for the holder's own use.
        holder.onBindData(dataList.get(position), position, getItemCount());
    }

    /**
     * Appends after existing results and then refreshes every row, since no inserted range is
     * reported.
     */
    public void addData(List<RPReceiveResult> data) {
        if (dataList == null) dataList = new ArrayList<>();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RedPacketResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedPacketResultHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_rp_receive_res, null));
    }
}
