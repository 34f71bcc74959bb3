/*
 * Row holder for a red-packet message. Binding copies the room id into the message, sets the
 * avatar, title and category with fallback text, and styles the packet block by its status code.
 * Taps on the block reach the click listener through a weak reference and carry the last bound
 * message.
 */
package com.sh.sc.luckyredpacket.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.StringUtil2;
import com.sh.sc.luckyredpacket.beans.LuckyRedPacketMessageInfo;
import com.sh.sc.luckyredpacket.listers.OnRedPacketClickLister;
import com.sh.sc.session.model.RPMessageInfo;
import com.dravavik.live.luckyredpacket.R;

import java.lang.ref.WeakReference;

public class RPMessageHolder extends BaseRPMessageHolder {

    private final TextView timeView;
    private final ImageView avatorView;
    private final RelativeLayout rpBlockView;
    private final ImageView ivRpStatusView;
    private final TextView rpTilteView;
    private final TextView rpReceiveStatusView;
    private final TextView rpTypeVie;

    private RPMessageInfo messageInfo;

    /**
     * Held weakly so the holder does not keep the listener's owner alive; once it is cleared,
     * clicks are ignored.
     */
    private final WeakReference<OnRedPacketClickLister> mListenerRef;

    public RPMessageHolder(View view, WeakReference<OnRedPacketClickLister> mListenerRef) {
        super(view);
        this.mListenerRef = mListenerRef;
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        timeView = view.findViewById(R.id.tv_time);
        avatorView = view.findViewById(R.id.avator);
        rpBlockView = view.findViewById(R.id.rl_rp_bock);
        ivRpStatusView = view.findViewById(R.id.iv_rp_status);
        rpTilteView = view.findViewById(R.id.tv_rp_title);
        rpReceiveStatusView = view.findViewById(R.id.tv_rp_status);
        rpTypeVie = view.findViewById(R.id.tv_rp_type);
        // Registered once per holder and reads messageInfo at click time, so the message bound
        // most recently is the one reported.
        rpBlockView.setOnClickListener(view1 -> {
            if (mListenerRef != null && mListenerRef.get() != null) {
                if (messageInfo != null) {
                    mListenerRef.get().onRPClick(messageInfo);
                }
            }
        });
    }

    @Override
    public void onBind(LuckyRedPacketMessageInfo content, int position) {
        super.onBind(content, position);
        // On null content the earlier message and views stay in place, so a tap still reports the
        // previously bound message.
        if (content == null || content.content == null) {
            return;
        }
        this.messageInfo = content.content;
        // Writes the wrapper's roomId into the message object itself, so the click listener
        // receives it together with the packet.
        this.messageInfo.roomId = content.roomId;
        setFormatTime(timeView, content.content.created_at);
        // A missing sender gives a null URL, and the default avatar drawable is passed as
        // placeholder.
        String portraitUrl = messageInfo.from != null ? messageInfo.from.avatar : null;
        ImageLoader3.loadWithContext(itemView.getContext(), portraitUrl, R.drawable.img_default_avatar, avatorView);
        // An empty name falls back to the default greeting text.
        rpTilteView.setText(StringUtil2.isEmpty((CharSequence) messageInfo.name) ? "恭喜发财，大吉大利" : messageInfo.name);
        // status 0: not opened yet
        if (messageInfo.status == 0) {
            rpBlockView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.bg_rp_wait_open));
            ivRpStatusView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.ic_rp_wait_flag));
            rpReceiveStatusView.setVisibility(View.GONE);
        } else {
            rpBlockView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.bg_rp_has_open));
            ivRpStatusView.setBackground(ContextCompat.getDrawable(itemView.getContext(),R.mipmap.ic_rp_open_flag));
            rpReceiveStatusView.setVisibility(View.VISIBLE);
            // Every nonzero status gets the opened look, but only -3 (expired), -1 (all taken) and
            // 1 (received) get a label; for example, status 2 shows the opened background with no
            // status text.
            if(messageInfo.status == -3){
                rpReceiveStatusView.setText("已过期");
            }else if(messageInfo.status == -1){
                rpReceiveStatusView.setText("已被领完");
            }else if(messageInfo.status == 1){
                rpReceiveStatusView.setText("已领取");
            }else{
                rpReceiveStatusView.setVisibility(View.GONE);
            }
        }
        // An empty category falls back to a default red-packet label.
        rpTypeVie.setText(StringUtil2.isEmpty((CharSequence) messageInfo.category)?"神秘奖励红包":messageInfo.category);
    }
}
