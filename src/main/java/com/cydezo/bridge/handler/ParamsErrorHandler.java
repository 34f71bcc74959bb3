/*
 * Shared singleton handler, reached through the nested holder, that answers a bad-parameter
 * request with status 300 and "params error", echoing its data, which must be a String or null, as
 * the first response argument.
 */
package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Callback2;

/**
 * 参数错误的处理器
 *
 */

public class ParamsErrorHandler implements Handler2 {
    public static class ParamsErrorHandlerHolder {
        private static ParamsErrorHandler instance = new ParamsErrorHandler();

        public static ParamsErrorHandler getInstance() {
            return instance;
        }
    }

    private ParamsErrorHandler() {
    }

    @Override
    public void handle(Object data, Callback2 callback) {
        callback.onResponse((String) data, 300, "params error");
    }
}
