/*
 * Carries the payload of a custom chat message, selected by a numeric type code. Incoming messages
 * reach it through CustomAttachParser, which passes the type and the inner JSON string to the
 * two-argument constructor. read then decodes that string into the one field that matches the
 * type. For outgoing messages, toJson wraps the type and write's output into
 * {"type":..,"json":"..."}, with the inner object stored as a string so the parser can read it
 * back. Only gift, GIF emoji and user-from payloads are written. Decode errors are swallowed,
 * which leaves the matching getter returning null.
 */
package com.netease.nim.uikit.app;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.cydezo.biz.core.model.AudioCallInfoMessage;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.sh.sc.session.model.SkillOrderMessage;
import com.sh.sc.session.model.UserFromMessage;
import com.sh.sc.session.model.YuLeMessage;

import la.shanggou.live.models.GiftProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachment implements MsgAttachment {

    public static final int MSG_TYPE_GIFT = 0x01;
    public static final int MSG_TYPE_OFFCIAL = 0x02;
    public static final int MSG_TYPE_GIF_EMOJI = 0x03; //gif表情
    public static final int MSG_TYPE_SKILL_ORDER = 0x04;
    /**
     * Type codes are compared as plain ints, and the same numbers are matched in read and in
     * CustomAudioMessageFilter.
     */
    public static final int MSG_TYPE_USER_FROM = 0x44C; //1100
    public static final int MSG_TYPE_GIFT_STAR = 0x3F3; //1011 星光打赏消息
    public static final int MSG_TYPE_YULE = 0xBB8; //3000 娱乐消息
    /**
     * At most one of the payload fields below is set, chosen by this type.
     */
    private int msgType;   //消息类型
    private GiftProvider.Gift gift;
    private OffcialMessage offcialMessage;
    private GifEmojiMessage gifEmojiMessage; // 自定义gif
    private SkillOrderMessage skillOrderMessage; // 自定义skill
    private UserFromMessage userFromMessage; // 用户来源
    private StarGiftMessage starGiftMessage; //星光打赏
    private YuLeMessage yuLeMessage; //娱乐消息
    private AudioCallInfoMessage audioCallInfoMessage;// 语音呼叫消息

    /**
     * Leaves every payload null. Use the of... factories or a setter before calling toJson.
     */
    public CustomAttachment(int type) {
        this.msgType = type;
    }

    /**
     * Sets the gift that write reads when serializing type 1.
     */
    public static CustomAttachment ofGift(GiftProvider.Gift gift) {
        CustomAttachment attachment = new CustomAttachment(MSG_TYPE_GIFT);
        attachment.setGift(gift);
        return attachment;
    }

    public static CustomAttachment ofUserFrom(UserFromMessage message) {
        CustomAttachment attachment = new CustomAttachment(MSG_TYPE_USER_FROM);
        attachment.setUserFrom(message);
        return attachment;
    }

    /**
     * read runs inside the constructor, so the payload field is ready as soon as the parser
     * returns.
     */
    public CustomAttachment(int type, String data) {
        this.msgType = type;
        read(type, data);
    }

    /**
     * Picks a decoder by type. Unknown types leave all payloads null.
     */
    private void read(int msgType, String jsonStr) {
        switch (msgType) {
            case MSG_TYPE_GIFT:
                // A gift is kept as a JSON-backed GiftImpl instead of being mapped to a bean.
                try {
                    JSONObject o = new JSONObject(jsonStr);
                    gift = new GiftImpl(o);
                } catch (JSONException e) {
                }
                break;
            case MSG_TYPE_OFFCIAL:
                try {
                    offcialMessage = JsonUtil2.fromJson(jsonStr, OffcialMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_GIFT_STAR:
                try {
                    starGiftMessage = JsonUtil2.fromJson(jsonStr, StarGiftMessage.class);
                } catch (Exception e) {

                }
                break;
            case MSG_TYPE_GIF_EMOJI:
                try {
                    gifEmojiMessage = new Gson().fromJson(jsonStr, GifEmojiMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_USER_FROM:
                try {
                    userFromMessage = JsonUtil2.fromJson(jsonStr, UserFromMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_SKILL_ORDER:
                try {
                    skillOrderMessage = JsonUtil2.fromJson(jsonStr, SkillOrderMessage.class);
                } catch (Exception e) {

                }
                break;
            // Every call-related code in 1012–1050 decodes to the same AudioCallInfoMessage.
            // CustomAudioMessageFilter then tells the codes apart.
            case 1050://语音呼叫
            case 1030:
            case 1012:
            case 1013:
            case 1014:
            case 1015:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
                try {
                    Logger.log("dev", "dealAudioCallMsg MsgType = " + msgType + ";audioCallInfoMessage  = " + jsonStr, new Object[0]);
                    audioCallInfoMessage = JsonUtil2.fromJson(jsonStr, AudioCallInfoMessage.class);
                } catch (Exception e) {
                }
                break;
            case MSG_TYPE_YULE:
                try {
                    yuLeMessage = JsonUtil2.fromJson(jsonStr, YuLeMessage.class);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Produces the inner JSON string for the three writable types. Any other type returns an empty
     * string, so for example a skill order serializes as {"type":4,"json":""}.
     */
    private String write(int msgType) {
        if (msgType == MSG_TYPE_GIFT) {
            JSONObject o = new JSONObject();
            try {
                // These keys match the ones GiftImpl reads back, so a sent gift parses into an
                // equal gift.
                o.put("text", gift.getText());
                o.put("image", gift.getImage());
                o.put("price", gift.getPrice());
                o.put("exp", gift.getExp());
                o.put("starlight", gift.getStarlight());
            } catch (JSONException e) {
            }
            return o.toString();
        } else if (msgType == MSG_TYPE_GIF_EMOJI) {
            JSONObject o = new JSONObject();
            try {
                o.put("src", gifEmojiMessage.src);
                o.put("h", gifEmojiMessage.h);
                o.put("m", gifEmojiMessage.w);
            } catch (JSONException e) {
            }
            return o.toString();
        } else if (msgType == MSG_TYPE_USER_FROM) {
            JSONObject o = new JSONObject();
            try {
                o.put("from", userFromMessage.from);
                o.put("to", userFromMessage.to);
                o.put("title", userFromMessage.title);
            } catch (JSONException e) {

            }
            return o.toString();
        }

        return "";
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", msgType);
            object.put("json", write(msgType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public AudioCallInfoMessage getAudioCallInfoMessage() {
        return audioCallInfoMessage;
    }

    public GifEmojiMessage getGifEmojiMessage() {
        return gifEmojiMessage;
    }

    public GiftProvider.Gift getGift() {
        return gift;
    }

    public int getMsgType() {
        return msgType;
    }

    public OffcialMessage getOffcialMessage() {
        return offcialMessage;
    }

    public SkillOrderMessage getSkillOrderMessage() {
        return skillOrderMessage;
    }

    public StarGiftMessage getStarGiftMessage() {
        return starGiftMessage;
    }

    public UserFromMessage getUserFromMessage() {
        return userFromMessage;
    }

    public YuLeMessage getYuLeMessage() {
        return yuLeMessage;
    }

    public void setGifEmojiMessage(GifEmojiMessage gifEmojiMessage) {
        this.gifEmojiMessage = gifEmojiMessage;
    }

    public void setGift(GiftProvider.Gift gift) {
        this.gift = gift;
    }

    public void setUserFrom(UserFromMessage userFrom) {
        this.userFromMessage = userFrom;
    }
}
