/*
 * Serializes a native message with the configured interceptor and wraps the JSON in a javascript:
 * call, using a separate entry function for MsgNativeResponse.
 */
package com.cydezo.bridge.js.message;

import com.cydezo.bridge.BridgeConfig;
import com.cydezo.bridge.msg.model.MsgNative;
import com.cydezo.bridge.msg.model.MsgNativeResponse;

/**
 * native端发数据给js工具类
 

 */

public class NativeMessageBuilder {

    public static String toScript(MsgNative<?> msg) {
        String json = BridgeConfig.ConfigHolder.getInstance().getInterceptor().serialize(msg);
        return wrapScript(json, msg instanceof MsgNativeResponse);
    }

    private static String wrapScript(String msgJson, boolean isResponse) {
        // Escapes JSON for a single-quoted JS literal: a backslash not before u, t, r or n becomes
        // three, and a quote not preceded by a backslash gains one, so {"k":"a\"b"} becomes
        // {\"k\":\"a\\\"b\"}.
        msgJson = msgJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        msgJson = msgJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        if (isResponse) {
            return String.format("javascript:__globalBridgeManageHandler('%s');", msgJson);
        }
        return String.format("javascript:qmtvJavaScriptBridge.handleMessageFromNative('%s');", msgJson);
    }
}
