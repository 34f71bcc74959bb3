/*
 * Shared strings for the bridge: two javascript: URL templates that each take one %s argument, a
 * callback id format, the bridge script asset name, and the invokeNative and callbackNative names.
 */
package com.cydezo.bridge.util;

public class BridgeConstants {

    public static final String JS_HANDLE_MESSAGE_SCRIPT = "javascript:qmtvJavaScriptBridge.handleMessageFromNative('%s');";
    public static final String JS_GLOBAL_HANDLER_SCRIPT = "javascript:__globalBridgeManageHandler('%s');";
    /**
     * Takes one integer: 7 gives "JAVA_CB_7".
     */
    public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%d";
    public static final String BRIDGE_JS_FILE = "WebViewJavascriptBridge.js";
    public static final String INVOKE_NATIVE = "invokeNative";
    public static final String CALLBACK_NATIVE = "callbackNative";

}
