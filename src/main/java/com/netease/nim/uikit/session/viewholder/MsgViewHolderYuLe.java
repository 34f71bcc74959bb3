/*
 * Renders a YuLe custom message as a text bubble reusing the audio-call item layout, showing the
 * attachment's title. On each bind, layoutDirection styles the text view as a left or right bubble
 * by message direction. bindContentView then sets the title and a click listener. The listener
 * routes through ARouter to a video preview, an image preview or a content detail page, chosen by
 * jumpInfo.type.
 */
package com.netease.nim.uikit.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.module.nim.R;
import com.sh.sc.session.model.RecommendContentBean;
import com.sh.sc.session.model.YuLeMessage;

import com.alibaba.android.arouter.launcher.ARouter;

public class MsgViewHolderYuLe extends MsgViewHolderBase {

    private TextView tv_dec;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio_call;
    }

    @Override
    protected void inflateContentView() {
        tv_dec = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected int leftBackground() {
        // Returns 0 instead of a drawable resource; the bubble look is instead applied directly to
        // the text view in layoutDirection.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Received messages get the left selector with 15dp inner padding on the left; sent messages
     * get the yellow right background with the 15dp on the right, so the wider side sits on the
     * bubble's tail side.
     */
    private void layoutDirection() {
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        if (isReceivedMessage()) {
            tvMsg.setTextColor(0xff333333);
            tvMsg.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            tvMsg.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            tvMsg.setTextColor(0xff333333);
            tvMsg.setBackgroundResource(R.drawable.nim_message_right_yellow_bg);
            tvMsg.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // Colour 0 is transparent, leaving only the text view's own bubble background visible.
        contentContainer.setBackgroundColor(0);
        if (message != null || message.getAttachment() != null || message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment != null) {
                YuLeMessage yuLeMessage = attachment.getYuLeMessage();
                tv_dec.setText(yuLeMessage.title);
                tv_dec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean only carries the id; it is passed to the detail page together
                        // with YL_ONLY_ID set to true.
                        RecommendContentBean recommendContentBean = new RecommendContentBean();
                        if (yuLeMessage != null) {
                            if (yuLeMessage.jumpInfo != null && yuLeMessage.jumpInfo != null) {
                                recommendContentBean.id = yuLeMessage.jumpInfo.id;
                                if (yuLeMessage.jumpInfo.type == 1) {
                                    // Type 1 opens the video preview for a result with request
                                    // code 512, which needs the clicked view's context to be an
                                    // Activity for the cast.
                                    ARouter.getInstance().build("/homepage/video/preview").withInt("id", yuLeMessage.jumpInfo.id).navigation((Activity) v.getContext(), 512);
                                } else if (yuLeMessage.jumpInfo.type == 3) {
                                    // Type 3 opens the image preview with the same id.
                                    ARouter.getInstance().build("/homepage/img/flingpreiew").withInt("id", yuLeMessage.jumpInfo.id).navigation();
                                } else {
                                    // Any other type, including 2, opens the content detail page
                                    // with the id-only bean.
                                    ARouter.getInstance().build("/yule/conentdetail/activity").withSerializable("YL_RECOMMENT", recommendContentBean).withBoolean("YL_ONLY_ID",true).navigation();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    /**
     * Returns the message's plain content rather than the attachment title shown in the bubble.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
