/*
 * RecyclerView adapter for the red packet message list, where each item's type field picks the
 * holder kind. Batches are inserted at the top and single messages appended at the bottom, each
 * with a matching insert notification. A status update finds a red packet by id and rebinds only
 * that row. The list is created on the first add, so the count is zero until then.
 */
package com.sh.sc.luckyredpacket.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.luckyredpacket.holders.BaseRPMessageHolder;
import com.sh.sc.luckyredpacket.holders.RPMessageHolder;
import com.sh.sc.luckyredpacket.holders.RPOffcialNoticeHolder;
import com.sh.sc.luckyredpacket.holders.RPReceiveMsgTextHolder;
import com.sh.sc.luckyredpacket.listers.OnRedPacketClickLister;
import com.dravavik.live.luckyredpacket.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RPMessageAdapter
        extends RecyclerView.Adapter<BaseRPMessageHolder> {

    /**
     * Held weakly so the adapter does not keep the listener alive; the same reference is handed to
     * each red packet holder.
     */
    private WeakReference<OnRedPacketClickLister> mListerRef;
    private List<LuckyRedPacketMessageInfo> dataList;

    public RPMessageAdapter(OnRedPacketClickLister lister) {
        this.mListerRef = new WeakReference<>(lister);
    }

    /**
     * Null or empty input changes nothing; otherwise the whole batch goes at index 0 in its given
     * order, so two items added before three existing ones take positions 0 and 1.
     */
    public void addAllMessage(List<LuckyRedPacketMessageInfo> messageInfos) {
        if (messageInfos == null || messageInfos.size() == 0) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.addAll(0, messageInfos);
        notifyItemRangeInserted(0, messageInfos.size());
    }

    public void addMessage(LuckyRedPacketMessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.add(messageInfo);
        notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Returns the topmost item, or null when the list is missing or empty.
     */
    public LuckyRedPacketMessageInfo getFirstMessageInfo() {
        if (this.dataList == null || dataList.size() == 0) {
            return null;
        }
        return this.dataList.get(0);
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so the list exists whenever
        // this runs.
        return this.dataList.get(position).type;
    }

    /**
     * Linear search for the first message whose content id equals packetId, skipping null messages
     * and contents. With items [notice, packet a, packet b], updating b sets its status and
     * refreshes position 2 only; an unknown id does nothing.
     */
    public void updateRedPacketStatus(String packetId, int status) {
        int searchPosition = -1;
        if (this.dataList == null) return;
        for (int i = 0; i < this.dataList.size(); i++) {
            LuckyRedPacketMessageInfo messageInfo = this.dataList.get(i);
            if (messageInfo == null)
                continue;
            if (messageInfo.content == null)
                continue;
            if (StringUtil2.isEqual(messageInfo.content.id, packetId)) {
                searchPosition = i;
                break;
            }
        }
        if (searchPosition == -1) return;
        LuckyRedPacketMessageInfo packetMessageInfo = this.dataList.get(searchPosition);
        if (packetMessageInfo == null) return;
        if (packetMessageInfo.content == null)
            return;

        // 更新状态
        packetMessageInfo.content.status = status;
        // 刷新页面
        notifyItemChanged(searchPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRPMessageHolder holder, int position) {
        if (holder == null) return;
        holder.onBind(this.dataList.get(position), position);
    }

    @NonNull
    @Override
    public BaseRPMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 is an official notice, 2 a red packet that gets the click listener, 3 a text message;
        // any other type falls back to a base holder over a blank TextView.
        switch (viewType) {
            case 1:
                return new RPOffcialNoticeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_offical_notice_message, null));

            case 2:
                return new RPMessageHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_rp_message, null), mListerRef);

            case 3:
                return new RPReceiveMsgTextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_text_message, null));

            default:
                return new BaseRPMessageHolder(new TextView(parent.getContext()));
        }
    }

}
