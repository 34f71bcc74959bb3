/*
 * Row holder for one entry in a red-packet receive list, showing the receiver's avatar and
 * nickname, the send-time text, the coin count with a coin unit, a best-luck mark and a divider.
 * Unlike the message holders, it does not use the time-label base class, and it takes the list
 * size so it can hide the divider on the last row.
 */
package com.sh.sc.luckyredpacket.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.luckyredpacket.beans.RPReceiveResult;
import com.dravavik.live.luckyredpacket.R;

public class RedPacketResultHolder extends RecyclerView.ViewHolder {

    private final ImageView avatorView;
    private final TextView nameView;
    private final TextView timeView;
    private final TextView coinCountView;
    private final TextView bestLuckView;
    private final TextView divideLineView;

    public RedPacketResultHolder(View itemView) {
        super(itemView);
        // Fixed row height of 70dp, converted to pixels for the screen density.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtils2.dpToPx(70.0F)));
        avatorView = itemView.findViewById(R.id.avator);
        nameView = itemView.findViewById(R.id.name);
        timeView = itemView.findViewById(R.id.time);
        coinCountView = itemView.findViewById(R.id.coin_count);
        bestLuckView = itemView.findViewById(R.id.luck_best);
        divideLineView = itemView.findViewById(R.id.divide_line);
    }

    public void onBindData(RPReceiveResult data, int position,int size) {
        if (data == null) {
            return;
        }
        // Without a user, the avatar and name keep whatever a previous bind left in them.
        if (data.user != null) {
            ImageLoader3.loadWithContext(itemView.getContext(), data.user.getPortrait(), R.drawable.img_default_avatar, avatorView);
            nameView.setText(StringUtil2.isEmpty((CharSequence) data.user.nickname) ? "" : data.user.nickname);
        }
        timeView.setText(StringUtil2.isEmpty((CharSequence) data.sent_at) ? "" : data.sent_at);
        coinCountView.setText(String.format("%d金币", data.coin));
        // Only type 1 shows the best-luck mark; any other type hides it.
        bestLuckView.setVisibility(data.type == 1 ? View.VISIBLE : View.GONE);
        // no divider under the last item
        divideLineView.setVisibility(position==(size-1)?View.GONE:View.VISIBLE);
    }
}
