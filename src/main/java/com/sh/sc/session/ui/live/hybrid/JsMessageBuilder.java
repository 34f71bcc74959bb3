/*
 * Formats javascript:onNativeMessage('method', 'arg') URLs, inserting both values inside single
 * quotes as given.
 */
package com.sh.sc.session.ui.live.hybrid;

public class JsMessageBuilder {

    public static final String NATIVE_MESSAGE_TEMPLATE = "javascript:onNativeMessage('%s', '%s');";
    public static String buildNativeMessageScript (String method, String arg) {
        return String.format(NATIVE_MESSAGE_TEMPLATE, method, arg);
    }

}
