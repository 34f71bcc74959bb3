/*
 * Connects a web page's bridge calls to annotated methods on a target object. The constructor
 * schedules registration on a single background thread. Registration builds one Handler2 per
 * supported call name, each wrapping the raw data and callback in a Payload, collects the target's
 * public methods that carry HandlerRegister under their annotation value, and then gives the
 * handlers to the bridge. Each bridge call goes through dispatch, which invokes the method stored
 * under the same name, and release stops the executor, clears the method table and releases the
 * bridge.
 */
package com.cydezo.module.live_room.controller.big_action;

import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.module.live_room.model.bridge.RoomSize;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgeHandler {
    /**
     * Null after release; the null checks on it and on handlerMethods guard against use after
     * release.
     */
    private Map<String, Handler2> handlers = new HashMap();
    private Map<String, Method> handlerMethods = new HashMap();
    /**
     * Registration runs on the executor rather than on the caller's thread; release clears this
     * reference.
     */
    private Runnable registerTask = new Runnable() {

        public void run() {
            registerHandlers();
        }
    };
    private Object target;
    private ExecutorService executor;
    private BridgeApi bridge;

    public BridgeHandler(BridgeApi bridgeApi, Object target) {
        this.target = target;
        this.bridge = bridgeApi;
        this.executor = Executors.newFixedThreadPool(1);
        this.executor.execute(this.registerTask);
    }

    /**
     * Shares the object's lock with release, so the two never run at the same time.
     */
    private synchronized void registerHandlers() {
        if (this.handlers != null) {
            this.handlers.put("invokeNativeShare", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload<ShareModel> payload = new Payload();
                    payload.data = (ShareModel) data;
                    payload.callback = callback;
                    dispatch("invokeNativeShare", payload);
                }
            });
            this.handlers.put("shareApp", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload<ShareModel> payload = new Payload();
                    payload.data = (ShareModel) data;
                    payload.callback = callback;
                    dispatch("shareApp", payload);
                }
            });
            this.handlers.put("roomClose", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("roomClose", payload);
                }
            });
            this.handlers.put("roomResize", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload<RoomSize> payload = new Payload();
                    payload.data = (RoomSize) data;
                    payload.callback = callback;
                    dispatch("roomResize", payload);
                }
            });
            this.handlers.put("currentRoomID", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("currentRoomID", payload);
                }
            });
            this.handlers.put("getCategoryID", new Handler2() {
                public void handle(Object data, Callback2 callback) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("getCategoryID", payload);
                }
            });
        }

        // getMethods lists only public methods, including inherited ones, so handler methods must
        // be public; a later method with the same annotation value replaces an earlier one.
        for (Method method : target.getClass().getMethods()) {
            HandlerRegister handlerRegister = method.getAnnotation(HandlerRegister.class);
            if (handlerRegister != null) {
                String methodName = handlerRegister.value();
                if (handlerMethods != null) {
                    handlerMethods.put(methodName, method);
                }
            }
        }

        if (this.handlers != null) {
            // Handlers reach the bridge only after handlerMethods is filled, so an incoming call
            // can find its method.
            this.bridge.registerHandlers(this.handlers);
        }
    }

    /**
     * Names without a stored method are ignored. Each method is invoked with the payload as its
     * only argument; an exception thrown inside it arrives as InvocationTargetException and is
     * only printed.
     */
    private void dispatch(String method, Payload payload) {
        if (this.handlerMethods != null && !this.handlerMethods.isEmpty()) {
            if (this.handlerMethods.containsKey(method)) {
                try {
                    Method m = this.handlerMethods.get(method);
                    if (m != null) {
                        m.invoke(this.target, payload);
                    }
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Stops the registration thread if it is still running, empties the method table, releases the
     * bridge and drops the target and handlers; a later dispatch finds the table empty and does
     * nothing.
     */
    public synchronized void release() {
        registerTask = null;
        if (!executor.isShutdown()) {
            this.executor.shutdownNow();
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
