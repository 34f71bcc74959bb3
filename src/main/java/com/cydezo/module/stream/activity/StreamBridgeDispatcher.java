/*
 * Routes named bridge actions to annotated methods on a target object. A single-thread executor
 * builds one Handler2 per action name and reads the target's public methods marked with
 * HandlerRegister into a map keyed by the annotation value. It then passes the handler map to the
 * bridge. When the bridge calls a handler, its params and callback are wrapped in a Payload, and
 * dispatch invokes the target method registered for that action by reflection. Registration and
 * release are synchronized on the same instance, so one cannot run while the other is in progress.
 */
package com.cydezo.module.stream.activity;

import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreamBridgeDispatcher {

    /**
     * Holds the handler for each action name. It becomes null after release, which makes a late
     * registration skip both the puts and the bridge call.
     */
    private Map<String, Handler2> handlers;
    /**
     * Holds the annotated target method for each action name. If two methods carry the same value,
     * the last one returned by getMethods is kept.
     */
    private Map<String, Method> handlerMethods;
    private Object target;
    private ExecutorService executor;
    private BridgeApi bridge;

    /**
     * Because this task runs on the executor, the bridge receives its handlers at some point after
     * the constructor returns, not during it.
     */
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };

    public StreamBridgeDispatcher(BridgeApi bridge, Object target) {
        handlers = new HashMap<>();
        handlerMethods = new HashMap<>();
        this.target = target;
        this.bridge = bridge;
        // The pool has one thread, and its only task here is registration.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private synchronized void registerHandlers() {
        if (handlers != null) {

            handlers.put("shareApp", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    // The cast requires params to be a ShareModel or null; any other type throws.
                    Payload payload = new Payload<ShareModel>();
                    payload.data = (ShareModel) params;
                    payload.callback = callback;
                    dispatch("shareApp", payload);
                }
            });

            handlers.put("jumpToPageWithActionURLString", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<OpenUrl>();
                    payload.data = (OpenUrl) params;
                    payload.callback = callback;
                    dispatch("jumpToPageWithActionURLString", payload);
                }
            });

            handlers.put("roomExpand", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    // From here on params go through untyped, leaving the target method to
                    // interpret them.
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("roomExpand", payload);
                }
            });

            handlers.put("roomClose", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("roomClose", payload);
                }
            });

            handlers.put("shareTo", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("shareTo", payload);
                }
            });

            handlers.put("currentRoomID", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("currentRoomID", payload);
                }
            });

            // This key is separate from "currentRoomID", so each one reaches only a target method
            // annotated with its own exact name.
            handlers.put("getCurrentRoomId", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("getCurrentRoomId", payload);
                }
            });
            handlers.put("getCategoryID", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("getCategoryID", payload);
                }
            });
            handlers.put("isAnchor", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = params;
                    payload.callback = callback;
                    dispatch("isAnchor", payload);
                }
            });
        }

        // collect the target's @HandlerRegister methods by action name
        for (Method method : target.getClass().getMethods()) {
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String action = annotation.value();
                // Only public methods are scanned, since getMethods lists public members,
                // inherited ones included.
                if (handlerMethods != null)
                    handlerMethods.put(action, method);
            }
        }

        if (handlers != null) {
            bridge.registerHandlers(handlers);
        }
    }

    private void dispatch(String action, Payload<?> payload) {
        // Returns without invoking anything when no method is annotated for the action or release
        // has emptied the map. In that case the payload's callback gets no response from this
        // class.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(action)) {
            return;
        }
        try {
            Method method = handlerMethods.get(action);
            if (method != null) {
                // The target method must accept one Payload argument. If it throws, the exception
                // arrives as an InvocationTargetException that is only printed, so the bridge
                // callback is not answered here.
                method.invoke(target, payload);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interrupts the worker if registration is still pending, empties the method map, releases the
     * bridge and clears the remaining references. Calling it again does nothing further, because
     * the executor is already shut down and the bridge is null.
     */
    public synchronized void release() {
        initTask = null;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        // Emptying the map first means any later dispatch returns early instead of invoking a
        // method on the target that is set to null below.
        if (handlerMethods != null) {
            handlerMethods.clear();
        }
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        target = null;
        handlers = null;
    }

}
