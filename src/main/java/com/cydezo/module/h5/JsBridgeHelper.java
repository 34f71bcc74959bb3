package com.cydezo.module.h5;

import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers a host's public @HandlerRegister methods as bridge handlers: a page call by that name
 * is handed to the method as a Payload, whose data the bridge parses to the method's Payload type.
 */
public class JsBridgeHelper {
    private Object target;
    private BridgeApi bridge;

    public JsBridgeHelper(BridgeApi bridge, Object target) {
        this.bridge = bridge;
        this.target = target;
        Map<String, Handler2> handlers = new HashMap<>();
        for (Method method : target.getClass().getMethods()) {
            HandlerRegister register = method.getAnnotation(HandlerRegister.class);
            if (register == null || method.getParameterTypes().length != 1) {
                continue;
            }
            String name = register.value();
            Type parameter = method.getGenericParameterTypes()[0];
            if (parameter instanceof ParameterizedType) {
                Type dataType = ((ParameterizedType) parameter).getActualTypeArguments()[0];
                if (dataType instanceof Class && dataType != Object.class) {
                    bridge.registerType(name, dataType);
                }
            }
            handlers.put(name, (data, callback) -> {
                Payload<Object> payload = new Payload<>();
                payload.data = data;
                payload.callback = callback;
                dispatch(method, payload);
            });
        }
        bridge.registerHandlers(handlers);
    }

    private void dispatch(Method method, Payload<Object> payload) {
        Object host = target;
        if (host == null) {
            return;
        }
        try {
            method.invoke(host, payload);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /** Drops the host and releases the bridge; later page calls reach nothing. */
    public void release() {
        target = null;
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
    }
}
