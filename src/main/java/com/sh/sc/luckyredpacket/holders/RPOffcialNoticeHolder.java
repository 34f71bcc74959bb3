/*
 * Row holder for an official notice message; it shows the time label through the shared base
 * logic, the sender's avatar with a default placeholder, and the notice text.
 */
package com.sh.sc.luckyredpacket.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.dravavik.live.luckyredpacket.R;

public class RPOffcialNoticeHolder extends BaseRPMessageHolder {
    private final TextView timeView;
    private final ImageView avatorView;
    private final TextView officalNoticeTextView;

    public RPOffcialNoticeHolder(View view) {
        super(view);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        timeView = view.findViewById(R.id.tv_time);
        avatorView = view.findViewById(R.id.avator);
        officalNoticeTextView = view.findViewById(R.id.tv_offical_notice);
    }

    @Override
    public void onBind(LuckyRedPacketMessageInfo content, int position) {
        super.onBind(content, position);
        // Null content returns early and leaves the views as the previous binding set them, since
        // the holder does not reset them.
        if (content == null || content.content == null) {
            return;
        }
        setFormatTime(timeView, content.content.created_at);
        // A missing sender gives a null URL, so the default avatar drawable is used as
        // placeholder.
        String portraitUrl = content.content.from != null ? content.content.from.avatar : null;
        ImageLoader3.loadWithContext(itemView.getContext(), portraitUrl, R.drawable.img_default_avatar, avatorView);
        // Null or empty text is shown as an empty string.
        officalNoticeTextView.setText(StringUtil2.isEmpty((CharSequence) content.content.text) ? "" : content.content.text);
    }
}
