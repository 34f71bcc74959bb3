package com.sh.sc.session.ui.live.hybrid;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands each bridge message of the hybrid live page to the public method of target marked with
 * HandlerRegister of the same name, as a Payload.
 */
public class HybridBridge {
    private Map<String, Method> handlers = new HashMap<>();
    private Object target;
    private BridgeApi webBridge;

    public HybridBridge(BridgeApi webBridge, Object target) {
        this.webBridge = webBridge;
        this.target = target;
        Map<String, Handler2> listeners = new HashMap<>();
        for (Method method : target.getClass().getMethods()) {
            HandlerRegister register = method.getAnnotation(HandlerRegister.class);
            if (register != null) {
                final String name = register.value();
                handlers.put(name, method);
                listeners.put(name, new Handler2() {
                    @Override
                    public void handle(Object data, Callback2 callback) {
                        Payload<Object> payload = new Payload<>();
                        payload.data = data;
                        payload.callback = callback;
                        dispatch(name, payload);
                    }
                });
            }
        }
        webBridge.registerHandlers(listeners);
    }

    private synchronized void dispatch(String name, Payload<?> payload) {
        if (handlers == null || target == null) {
            return;
        }
        Method method = handlers.get(name);
        if (method != null) {
            try {
                method.invoke(target, payload);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void release() {
        handlers = null;
        target = null;
        if (webBridge != null) {
            webBridge.release();
            webBridge = null;
        }
    }
}
