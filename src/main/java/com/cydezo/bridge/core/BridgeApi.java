package com.cydezo.bridge.core;

import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.handler.Handler;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Unlike call, callWithCallback expects the page to answer through the given callback.
 */
public interface BridgeApi {
    boolean registerHandler(String handlerName, Handler handler);

    void registerHandlers(Map<String, Handler> handlers);

    void unregister(String name);

    void release();

    void registerTypes(Map<String, Type> types);

    void registerType(String type, Type clazz);

    void call(String event, Object data);

    void callWithCallback(String event, Object data, Callback callback);
}
