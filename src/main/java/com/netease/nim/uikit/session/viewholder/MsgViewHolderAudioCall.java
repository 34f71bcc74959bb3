/*
 * Shows a custom chat message about a voice-call outcome as a single text bubble.
 * inflateContentView caches the text view. bindContentView first styles the bubble for the
 * incoming or outgoing side, then fills the text only when the attachment is a CustomAttachment.
 * Only message type 1012 produces text ("voice call not answered"), and every other type leaves
 * the bubble empty.
 */
package com.netease.nim.uikit.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.module.nim.R;

/**
 * Description : 语音通话状态结果
 */
public class MsgViewHolderAudioCall extends MsgViewHolderBase{

    private TextView tv_dec;

    /**
     * Received messages use the left selector with a wider left padding, and sent ones use the
     * right background with a wider right padding, so the bubble tail has room; the text color is
     * the same either way.
     */
    private void layoutDirection() {
        TextView mTextBubble = (TextView) findViewById(R.id.tv_msg);
        if (isReceivedMessage()) {
            mTextBubble.setTextColor(-13421773);
            mTextBubble.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            mTextBubble.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            mTextBubble.setTextColor(-13421773);
            mTextBubble.setBackgroundResource(R.drawable.nim_message_right_yellow_bg);
            mTextBubble.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // Clears the container background before the attachment check, so only the bubble drawable
        // shows even when binding stops early.
        contentContainer.setBackgroundColor(0);
        if (message == null || message.getAttachment() == null || !(message.getAttachment() instanceof CustomAttachment)) return;
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        if (attachment != null) {
            attachment.getAudioCallInfoMessage();
            String msg = "";
            if (attachment.getMsgType() == 1012) {
                msg = "语音通话未接听";
            }
            tv_dec.setText(msg);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio_call;
    }

    @Override
    protected void inflateContentView() {
        tv_dec = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
