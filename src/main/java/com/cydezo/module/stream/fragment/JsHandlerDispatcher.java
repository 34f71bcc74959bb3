/*
 * Builds a name-to-handler table for a JavaScript bridge and routes each bridge call to a method
 * on a target object. The constructor starts a single background task that wraps four call names
 * in Handler2 objects and records the target's public methods tagged @HandlerRegister by their
 * annotation value. It then registers the handlers with the bridge. When a call arrives, its data
 * and callback are packed into a Payload and the target method registered under the same name is
 * invoked by reflection. release runs under the same lock as setup and drops the bridge, target
 * and tables.
 */
package com.cydezo.module.stream.fragment;

import com.cydezo.biz_webview.bridge.business.model.NobleDescNavigation;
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

public class JsHandlerDispatcher {
    /**
     * Held in a field so that release can drop it; it only forwards to initHandlers.
     */
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            JsHandlerDispatcher.this.initHandlers();
        }
    };

    private BridgeApi bridge;

    private Object target;

    private ExecutorService executor;

    /**
     * Filled once by initHandlers and set to null by release; the null checks elsewhere stand for
     * "already released".
     */
    private Map<String, Handler2> handlers = new HashMap();

    /**
     * Maps an annotation value to the target method that dispatch invokes for that call name.
     */
    private Map<String, Method> handlerMethods = new HashMap();

    public JsHandlerDispatcher(BridgeApi bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // A one-thread pool runs setup off the caller's thread, so the bridge has none of these
        // handlers until the task has finished.
        this.executor = Executors.newFixedThreadPool(1);
        this.executor.execute(this.initTask);
    }

    /**
     * Synchronized with release, so a release that starts during setup waits for it to finish.
     */
    private synchronized void initHandlers() {
        if (this.handlers != null) {
            this.handlers.put("onCallNativePay", new Handler2(){
                @Override
                public void handle(Object data, Callback2 callBack) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callBack;
                    dispatch("onCallNativePay", payload);
                }
            });
            this.handlers.put("currentRoomID", new Handler2(){
                @Override
                public void handle(Object data, Callback2 callBack) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callBack;
                    dispatch("currentRoomID", payload);
                }
            });
            this.handlers.put("qmliveClosePage", new Handler2(){
                @Override
                public void handle(Object data, Callback2 callBack) {
                    Payload payload = new Payload();
                    payload.data = data;
                    payload.callback = callBack;
                    dispatch("qmliveClosePage", payload);
                }
            });
            this.handlers.put("jumpToOpenNoble", new Handler2(){
                @Override
                public void handle(Object data, Callback2 callBack) {
                    // Unlike the other three, this handler casts the data to NobleDescNavigation,
                    // so data of another type makes it throw ClassCastException before anything is
                    // dispatched.
                    Payload<NobleDescNavigation> payload = new Payload<>();
                    payload.data = (NobleDescNavigation) data;
                    payload.callback = callBack;
                    dispatch("jumpToOpenNoble", payload);
                }
            });
        }

        // 收集目标对象中带 @HandlerRegister 注解的方法
        for (Method method : target.getClass().getMethods()) {
            // getMethods returns only public methods, inherited ones included, so a private or
            // protected annotated method is never found.
            HandlerRegister annotation = method.getAnnotation(HandlerRegister.class);
            if (annotation != null) {
                String functionName = annotation.value();
                if (this.handlerMethods != null) {
                    // If two methods carry the same value, the later put replaces the earlier one,
                    // and getMethods gives no fixed order.
                    this.handlerMethods.put(functionName, method);
                }
            }
        }

        if (this.handlers != null) {
            // Registration comes last, so every handler the bridge receives has its method table
            // already filled.
            this.bridge.registerHandlers(this.handlers);
        }

    }

    private void dispatch(String key, Payload<?> data) {
        // Call names with no matching method are dropped without any reply, so that call's
        // callback is never answered.
        if (this.handlerMethods != null && !this.handlerMethods.isEmpty() && this.handlerMethods.containsKey(key)) {
            try {
                Method method = (Method)this.handlerMethods.get(key);
                if (method != null) {
                    // The target method gets the Payload as its single argument and must answer
                    // through payload.callback itself.
                    method.invoke(this.target, data);
                }
            } catch (IllegalAccessException e) {
                // Reflection failures are printed and swallowed, so the bridge caller gets no
                // response.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    public synchronized void release() {
        this.initTask = null;
        if (!this.executor.isShutdown()) {
            // shutdownNow interrupts the setup task or stops it from starting if it has not begun.
            this.executor.shutdownNow();
        }

        if (this.handlerMethods != null) {
            this.handlerMethods.clear();
        }

        if (this.bridge != null) {
            // The bridge is released exactly once, because the field is nulled after it.
            this.bridge.release();
            this.bridge = null;
        }

        this.target = null;
        this.handlers = null;
    }
}
