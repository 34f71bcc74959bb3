/*
 * Routes named calls that arrive from a bridge to annotated methods on a target object, using
 * reflection. The constructor starts a one-thread executor. Under the instance lock, that executor
 * fills a map of seven fixed call names to handlers. It then scans the target's public methods for
 * HandlerRegister and maps each annotation value to its method. Finally it hands the handler map
 * to the bridge. Each handler wraps the call's data and callback in a Payload and passes it to
 * dispatch, which invokes the mapped method if one exists. release tears all of this down.
 */
package com.cydezo.module.stream.popup;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeDispatcher {

    private Object target;

    /**
     * Maps call names to handlers; release sets it to null, and the null checks in registration
     * rely on that.
     */
    private Map<String, Handler2> handlers = new HashMap<>();
    /**
     * Maps annotation values to target methods; registration fills it and dispatch reads it. If
     * two methods share a value, the one getMethods returned last wins, and that order is
     * unspecified.
     */
    private Map<String, Method> methodMap = new HashMap<>();

    private BridgeApi bridge;

    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };

    private ExecutorService executor;

    public BridgeDispatcher(BridgeApi bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // Registration runs off the calling thread, so the constructor returns before the bridge
        // knows any handler.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    /**
     * Synchronized with release, so a release that arrives during registration waits for it to
     * finish.
     */
    private synchronized void registerHandlers() {
        if (handlers != null) {
            handlers.put("shareApp", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    // The bridge's data must be a ShareModel here, or the cast throws before
                    // dispatch.
                    Payload<ShareModel> payload = new Payload<>();
                    payload.data = (ShareModel) data;
                    payload.callback = callback;
                    dispatch("shareApp", payload);
                }
            });

            handlers.put("jumpToPageWithActionURLString", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<OpenUrl> payload = new Payload<>();
                    payload.data = (OpenUrl) data;
                    payload.callback = callback;
                    dispatch("jumpToPageWithActionURLString", payload);
                }
            });

            handlers.put("roomClose", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("roomClose", payload);
                }
            });

            handlers.put("shareTo", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("shareTo", payload);
                }
            });
            handlers.put("currentRoomID", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("currentRoomID", payload);
                }
            });
            handlers.put("getCategoryID", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("getCategoryID", payload);
                }
            });
            handlers.put("isAnchor", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("isAnchor", payload);
                }
            });
        }

        Class<?> clz = target.getClass();
        // getMethods sees only public methods, inherited ones included. Annotated methods must
        // therefore be public and take a single parameter that accepts a Payload.
        for (Method method : clz.getMethods()) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String methodName = annotation.value();
                if (methodMap != null) {
                    methodMap.put(methodName, method);
                }
            }
        }

        if (handlers != null) {
            bridge.registerHandlers(handlers);
        }
    }

    private void dispatch(String method, Payload<?> payload) {
        // A call name with no annotated method on the target is dropped and its callback is never
        // answered. For example, roomClose does nothing if the target has no method annotated
        // roomClose.
        if (methodMap != null && !methodMap.isEmpty() && methodMap.containsKey(method)) {
            try {
                Method targetMethod = methodMap.get(method);
                if (targetMethod != null) {
                    targetMethod.invoke(target, payload);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shuts down the executor, which drops the registration task if it has not started. It then
     * clears the method map, releases the bridge, and drops the target and handlers; later
     * dispatches find an empty map and do nothing.
     */
    public synchronized void release() {
        initTask = null;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }

        if (methodMap != null) {
            methodMap.clear();
        }

        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        target = null;
        handlers = null;
    }
}
