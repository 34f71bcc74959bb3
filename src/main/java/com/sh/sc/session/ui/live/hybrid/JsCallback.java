package com.sh.sc.session.ui.live.hybrid;

/**
 * Answers the page: the argument is handed to its onNativeMessage under the handler's name.
 */
public interface JsCallback {
    void invoke(String argument);
}
