/*
 * Routes named actions from a bridge to annotated methods on a target object. The constructor
 * starts one background thread that builds a Handler2 for each action name. It then collects the
 * target's public methods marked with HandlerRegister, keyed by the annotation value, and gives
 * the handlers to the bridge. Each handler wraps its params and callback in a Payload, and
 * dispatch calls the matching target method with it by reflection. registerHandlers and release
 * are both synchronized on the dispatcher, so they never run at the same time.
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

public class RoomBridgeDispatcher {

    /**
     * Maps each action name to its bridge handler. release sets this to null, and a registration
     * that runs later then skips both the puts and the bridge call.
     */
    private Map<String, Handler2> handlers;
    /**
     * Maps each action name to the target method annotated with it. If two methods share an
     * annotation value, the one met last in getMethods order stays.
     */
    private Map<String, Method> handlerMethods;
    private Object target;
    private ExecutorService executor;
    private BridgeApi bridge;

    /**
     * Registration runs on the executor, not in the constructor, so the bridge may get its
     * handlers some time after construction returns.
     */
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            registerHandlers();
        }
    };

    public RoomBridgeDispatcher(BridgeApi bridge, Object target) {
        handlers = new HashMap<>();
        handlerMethods = new HashMap<>();
        this.target = target;
        this.bridge = bridge;
        // The pool has a single worker, and registration is the only task it is given here.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private synchronized void registerHandlers() {
        if (handlers != null) {
            // params must be a ShareModel or null, since the cast throws for any other type.
            handlers.put("shareApp", new Handler2() {
                @Override
                public void handle(Object params, Callback2 callback) {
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
                    // The other actions pass params on untyped, and the target method reads them
                    // as it needs.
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
                // Only public methods count, because getMethods returns public methods, inherited
                // ones included.
                if (handlerMethods != null)
                    handlerMethods.put(action, method);
            }
        }

        if (handlers != null) {
            bridge.registerHandlers(handlers);
        }
    }

    private void dispatch(String action, Payload<?> payload) {
        // Unknown actions return silently, and so does every action after release has cleared the
        // map. In those cases the payload's callback is never invoked here.
        if (handlerMethods == null || handlerMethods.isEmpty() || !handlerMethods.containsKey(action)) {
            return;
        }
        try {
            Method method = handlerMethods.get(action);
            if (method != null) {
                // The target method must take a single Payload argument. Exceptions it throws
                // arrive wrapped in InvocationTargetException and are only printed, so the bridge
                // callback gets no reply from this path.
                method.invoke(target, payload);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the worker, interrupting it if it is still registering. It then empties the method
     * map, releases the bridge once and drops the target and handlers. A second call finds the
     * executor already shut down and the bridge null, so it only clears the empty map again.
     */
    public synchronized void release() {
        initTask = null;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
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
