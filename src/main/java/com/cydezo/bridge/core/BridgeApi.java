package com.cydezo.bridge.core;

import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.handler.Handler2;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Unlike call(event, data), call with a callback expects the page to answer through the given callback.
 */
public interface BridgeApi {
    boolean registerHandler(String handlerName, Handler2 handler);

    void registerHandlers(Map<String, Handler2> handlers);

    void unregister(String name);

    void release();

    void registerTypes(Map<String, Type> types);

    void registerType(String type, Type clazz);

    void call(String event, Object data);

    void call(String event, Object data, Callback callback);
}
