/*
 * Shared singleton handler, reached through the nested holder, that answers a request whose
 * handler name is unknown with status 404, null data and a message naming the handler passed as
 * data.
 */
package com.cydezo.bridge.handler;

import com.cydezo.bridge.callback.Callback2;

/**
 * 找不到方法的处理器
 *
 */

public class NotFoundHandler implements Handler2 {
    public static class NotFoundHandlerHolder {
        private static NotFoundHandler instance = new NotFoundHandler();

        public static NotFoundHandler getInstance() {
            return instance;
        }
    }

    private NotFoundHandler() {
    }

    @Override
    public void handle(Object data, Callback2 callback) {
        callback.onResponse(null, 404, String.format("handlerName: %s not found.", data));
    }
}
