/*
 * Row holder for a plain received text message that shows only the base class's spaced time label
 * and the message text.
 */
package com.sh.sc.luckyredpacket.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.dravavik.live.luckyredpacket.R;

public class RPReceiveMsgTextHolder extends BaseRPMessageHolder {
    private TextView timeView;
    private TextView msgTextView;

    public RPReceiveMsgTextHolder(View view) {
        super(view);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        timeView = view.findViewById(R.id.tv_time);
        msgTextView = view.findViewById(R.id.tv_message);
    }

    @Override
    public void onBind(LuckyRedPacketMessageInfo content, int position) {
        super.onBind(content, position);
        // Null content returns early and keeps the text and time label from the previous bind.
        if (content == null || content.content == null) {
            return;
        }
        setFormatTime(timeView, content.content.created_at);
        // Null or empty text becomes an empty string, so a recycled row never keeps old text here.
        msgTextView.setText(StringUtil2.isEmpty((CharSequence) content.content.text) ? "" : content.content.text);
    }
}
