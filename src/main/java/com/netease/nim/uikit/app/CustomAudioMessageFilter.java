/*
 * Decides which incoming custom messages are hidden from the chat list and routes voice-call
 * signalling to the call logic. Only messages whose attachment is a CustomAttachment are examined.
 * Most call codes are consumed and hidden. They are forwarded only while a call is active or when
 * the message timestamp lies within 15 seconds of now, so stale signals replayed later are
 * dropped. Code 1012 is always forwarded and also stays visible.
 */
package com.netease.nim.uikit.app;

import app.user.cache.UserInfoCache;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.cydezo.biz.core.bean.AudioCallEvent;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.biz.strategy.nim.AvChatManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音呼叫消息过滤器
 */
public class CustomAudioMessageFilter implements IMMessageFilter {

    @Override
    //忽略语音自定义消息
    public boolean shouldIgnore(IMMessage message) {
        if (message != null && message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            // A GMT time zone does not change getTimeInMillis, which is epoch milliseconds in any
            // zone. The value is simply the current instant.
            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("GMT"));
            // The code comes from the attachment's own type, set by CustomAttachParser.
            switch (customAttachment.getMsgType()) {
                case 1030:
                case 1050:
                case 1013:
                case 1014:
                case 1015:
                case 1021:
                case 1022:
                case 1023:
                    // 通话中或15秒内的消息才转发
                    if(AvChatManager.getInstance().inCall
                            || Math.abs(message.getTime() - c.getTimeInMillis()) < 15_000){
                        AudioCallInfoMessage audioCallInfoMessage=customAttachment.getAudioCallInfoMessage();
                        EventBus.getDefault().post(new AudioCallEvent(((CustomAttachment) message.getAttachment()).getMsgType(), audioCallInfoMessage));
                    }
                    // Returning true hides the message whether or not it was forwarded.
                    return true;

                // 1020 is not broadcast. It raises the incoming-call notice only when this user is
                // the receiver, comparing against the cached uid.
                case 1020:
                    if(AvChatManager.getInstance().inCall
                            || Math.abs(message.getTime() - c.getTimeInMillis()) < 15_000){
                        AudioCallInfoMessage audioCallInfoMessage=customAttachment.getAudioCallInfoMessage();
                        if(audioCallInfoMessage.receiver==UserInfoCache.getUid()) AvChatManager.getInstance().notifyAudioInCall(audioCallInfoMessage.sender,audioCallInfoMessage.call_uuid);
                    }
                    return true;
                // 1012 skips the freshness check and returns false, so it is both broadcast and
                // shown in the chat.
                case 1012:
                    AudioCallInfoMessage audioCallInfoMessage=customAttachment.getAudioCallInfoMessage();
                    EventBus.getDefault().post(new AudioCallEvent(((CustomAttachment) message.getAttachment()).getMsgType(), audioCallInfoMessage));
                    return false;
                    default:
                    return false;
            }

        }
        return false;
    }
}
