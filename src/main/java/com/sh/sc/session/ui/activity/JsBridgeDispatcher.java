/*
 * Connects a web bridge to annotated methods of a target object. The constructor starts a
 * one-thread executor that runs registerHandlers once, in the background. That step adds a
 * "closeWebView" listener and maps each HandlerRegister value to the matching public method of the
 * target. Only after the scan does it hand the listeners to the bridge. A message on that listener
 * is wrapped in a Payload and invoked reflectively on the target by type. release shuts the
 * executor and drops every reference; it is synchronized with registration, so the two never
 * interleave.
 */
package com.sh.sc.session.ui.activity;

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

public class JsBridgeDispatcher {
    /**
     * Bridge message name to the handler given to webBridge; release sets it to null, which is why
     * registration checks it before each use.
     */
    private Map<String, Handler2> listeners;
    /**
     * HandlerRegister value to target method; if two methods share a value, the one later in
     * getMethods order wins, and that order is unspecified.
     */
    private Map<String, Method> handlers;
    private Object target;
    private BridgeApi webBridge;
    private Runnable dispatchTask;
    private ExecutorService executor;

    public JsBridgeDispatcher(BridgeApi webBridge, final Object target) {
        listeners = new HashMap<>();
        handlers = new HashMap<>();
        this.target = target;
        this.webBridge = webBridge;
        dispatchTask = new Runnable() {
            @Override
            public void run() {
                // register bridge listener
                registerHandlers();
            }
        };
        executor = Executors.newFixedThreadPool(1);
        executor.execute(dispatchTask);
    }

    private synchronized void registerHandlers() {
        if (listeners != null) {
            // dispatch is private and called only from here, so the only target method ever
            // invoked is one annotated with "closeWebView".
            listeners.put("closeWebView", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    dispatch("closeWebView", payload);
                }
            });
        }
        // getMethods returns only public methods, inherited ones included, so a handler must be
        // public and take a single Payload argument to match the invoke call.
        Method[] methods = target.getClass().getMethods();
        // Find all the methods with the `HandlerRegister` annotation and add them to handlers
        for (Method method : methods) {
            HandlerRegister canvasListener = method.getAnnotation(HandlerRegister.class);
            if (canvasListener != null) {
                String value = canvasListener.value();
                // register the handler
                if (handlers != null) {
                    handlers.put(value, method);
                }
            }
        }
        // bridge api to register listeners
        if (listeners != null) {
            webBridge.registerHandlers(listeners);
        }
    }

    // dispatch the message to a specific handler function
    private void dispatch(String type, Payload<?> payload) {
        // A type with no registered method is ignored silently, and nothing here calls the bridge
        // callback.
        if (handlers != null && !handlers.isEmpty() && handlers.containsKey(type)) {
            try {
                Method method = handlers.get(type);
                if (method != null) {
                    // An exception thrown by the handler arrives as InvocationTargetException and
                    // is only printed, never passed back to the bridge.
                    method.invoke(target, payload);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void release() {
        this.dispatchTask = null;
        // shutdownNow interrupts registration if it is still running.
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        if (handlers != null) {
            handlers.clear();
        }
        if (webBridge != null) {
            this.webBridge.release();
            this.webBridge = null;
        }
        this.target = null;
        this.listeners = null;
    }
}
