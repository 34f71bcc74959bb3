/*
 * Draws a gift message in the chat list. It reads the Gift that CustomAttachment decoded from the
 * message and inflates a left or right layout depending on whether the message was received. The
 * caption reads as a starlight gain for received gifts and as an experience gain for sent ones. No
 * background is drawn and clicks do nothing.
 */
package com.netease.nim.uikit.app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.cydezo.module.nim.R;

import la.shanggou.live.models.GiftProvider;

public class GiftViewHolder extends MsgViewHolderBase {

    /**
     * The frame the per-direction gift layout is inflated into on each bind.
     */
    FrameLayout content;

    @Override
    protected void inflateContentView() {
        content = (FrameLayout) view.findViewById(R.id.content);
    }

    @Override
    protected void bindContentView() {

        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // A failed decode leaves the gift null, so such messages draw nothing new.
        if (attachment == null) return;

        GiftProvider.Gift gift = attachment.getGift();
        if (gift == null) return;

        boolean receive = isReceivedMessage();
        // The holder is reused across rows, so the previous row's gift view is removed before
        // inflating.
        content.removeAllViews();
        final View view = LayoutInflater.from(context).inflate(receive ? R.layout.nim_message_item_gift_l : R.layout.nim_message_item_gift_r, content, true);

        ImageViewEx image = (ImageViewEx) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView exp = (TextView) view.findViewById(R.id.tip);

        image.load(gift.getImage());
        text.setText(gift.getText());
        // Example: a received gift with starlight 5 shows "获得5星光", and a sent one with exp 3 shows
        // "你的经验值+3".
        exp.setText(receive ? "获得" + gift.getStarlight() + "星光" : "你的经验值+" + gift.getExp());

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gift_holder;
    }

    @Override
    protected int leftBackground() {
        // Returning 0 for both sides leaves the bubble without a background, since the gift layout
        // draws its own.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {

    }
}
