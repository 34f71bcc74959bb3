/*
 * Declares the bridge contract: handler registry access, an entry point for raw page messages,
 * type registration, a readiness query and flushing of queued sends.
 */
package com.cydezo.bridge;

import androidx.annotation.NonNull;

import com.cydezo.bridge.handler.HandlerRegistry;

import java.lang.reflect.Type;
import java.util.Map;

public interface JsBridge {
    HandlerRegistry getHandlerStore();

    void handleMessage(String message);

    void registerTypes(@NonNull Map<String, Type> types);

    void registerType(@NonNull String type, @NonNull Type clazz);

    boolean isReady();

    void flushPending();

}
