/*
 * Stores JS bridge handlers by name in one HashMap, so registering a name that is already present
 * replaces its handler, and lookup, removal and clearing all work on that same map. Single
 * registration rejects null or empty names, while the bulk method copies every entry as given,
 * with no name check.
 */
package com.cydezo.bridge.handler;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理器的默认实现
 *
 */

public class DefaultHandlerRegistry implements HandlerRegistry {
    private Map<String, Handler2> handlers = new HashMap<>();

    @Override
    public boolean register(@NonNull String handlerName, @NonNull Handler2 handler) {
        // TextUtils.isEmpty is true for both null and "", so neither is stored and false is
        // returned.
        if (TextUtils.isEmpty(handlerName)) {
            return false;
        }
        handlers.put(handlerName, handler);
        return true;
    }

    @Override
    public void registerHandlers(@NonNull Map<String, ? extends Handler2> handlers) {
        this.handlers.putAll(handlers);
    }

    @Override
    public boolean contains(@NonNull String handlerName) {
        boolean res = false;
        try {
            res = handlers.containsKey(handlerName);
        } catch (Exception e) {
        }
        return res;
    }

    @Nullable
    @Override
    public Handler2 getHandler(@NonNull String handlerName) {
        Handler2 res = null;
        try {
            res = handlers.get(handlerName);
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    public boolean unregister(@NonNull String handlerName) {
        Handler2 res = null;
        try {
            // remove yields null for an unknown name, so the result is true only when a handler
            // was mapped under it.
            res = handlers.remove(handlerName);
        } catch (Exception e) {
        }
        return res != null;
    }

    @Override
    public void clear() {
        handlers.clear();
    }
}
