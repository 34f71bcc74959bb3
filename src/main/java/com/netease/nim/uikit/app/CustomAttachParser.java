/*
 * Turns the raw custom-message JSON into a CustomAttachment. It reads the integer "type" and the
 * string "json", whose text CustomAttachment.read decodes further. Malformed JSON or a missing
 * "type" is logged and yields null instead of an attachment.
 */
package com.netease.nim.uikit.app;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject obj = new JSONObject(json);
            int type = obj.getInt("type");
            // opt returns null when "json" is absent, so the attachment then receives null data.
            String data = (String) obj.opt("json");
            attachment = new CustomAttachment(type, data);
        } catch (JSONException e) {
            e.printStackTrace();
            attachment = null;
        }
        return attachment;
    }
}
