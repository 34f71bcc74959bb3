/*
 * Routes named JavaScript bridge calls to annotated methods of a target object. The constructor
 * queues registerHandlers on a one-thread executor, which builds a Handler2 for each of eight
 * fixed call names, scans the target for @HandlerRegister methods, and then passes the handler map
 * to the bridge. A call from the page is wrapped in a Payload, and dispatch invokes the target
 * method registered under the same name. release is synchronized with registration; it stops the
 * executor, empties the method map, releases the bridge and drops the target.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.RoomInfo;
import com.cydezo.biz_webview.bridge.business.model.SelectedNobleType;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.biz_webview.bridge.business.model.StringModel;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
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

/**
 * 注册 WebView JsBridge 处理器的辅助类
 */
public class JsBridgeDispatcher {

    /**
     * Bridge-facing handlers keyed by call name. release sets this to null, and registerHandlers
     * checks for null before filling the map or passing it on.
     */
    private Map<String, Handler2> handlers = new HashMap<>();
    private Map<String, Method> methodHandlers = new HashMap<>();
    private Object target;
    private BridgeApi bridge;
    /**
     * One worker thread, so registration happens off the caller's thread, and the bridge receives
     * handlers only after that task completes.
     */
    private ExecutorService executor;
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            JsBridgeDispatcher.this.registerHandlers();
        }
    };

    /**
     * @param target 有 @HandlerRegister 注解的 java 对象
     */
    public JsBridgeDispatcher(BridgeApi bridge, Object target) {
        this.target = target;
        this.bridge = bridge;
        // Registration is queued rather than run inline, so the constructor returns before the
        // target is scanned and before the bridge receives any handler.
        executor = Executors.newFixedThreadPool(1);
        executor.execute(initTask);
    }

    private synchronized void registerHandlers() {
        // Each handler wraps data and callback in a Payload and dispatches under the name it is
        // registered with. shareTo and onCallNativePay keep the data as Object; the others cast it
        // to their call's model, so data of another type throws ClassCastException before
        // dispatch.
        if (handlers != null) {
            // shareTo
            handlers.put("shareTo", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("shareTo", payload);
                }
            });
            // shareApp
            handlers.put("shareApp", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<ShareModel> payload = new Payload<>();
                    payload.data = (ShareModel) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("shareApp", payload);
                }
            });
            // jumpToRoomWithID
            handlers.put("jumpToRoomWithID", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<RoomInfo> payload = new Payload<>();
                    payload.data = (RoomInfo) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("jumpToRoomWithID", payload);
                }
            });
            // onCallNativePay
            handlers.put("onCallNativePay", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<Object> payload = new Payload<>();
                    payload.data = data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("onCallNativePay", payload);
                }
            });
            // _webview_getNobleType
            handlers.put("_webview_getNobleType", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<SelectedNobleType> payload = new Payload<>();
                    payload.data = (SelectedNobleType) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("_webview_getNobleType", payload);
                }
            });
            // navigateTo
            handlers.put("navigateTo", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<UrlStr> payload = new Payload<>();
                    payload.data = (UrlStr) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("navigateTo", payload);
                }
            });
            // openUrl
            handlers.put("openUrl", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<OpenUrl> payload = new Payload<>();
                    payload.data = (OpenUrl) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("openUrl", payload);
                }
            });
            // jumpToLuckyPacket
            handlers.put("jumpToLuckyPacket", new Handler2() {
                @Override
                public void handle(Object data, Callback2 callback) {
                    Payload<StringModel> payload = new Payload<>();
                    payload.data = (StringModel) data;
                    payload.callback = callback;
                    JsBridgeDispatcher.this.dispatch("jumpToLuckyPacket", payload);
                }
            });
        }

        // getMethods returns public methods only, inherited ones included, so an annotated method
        // that is not public is never registered.
        Class<?> clazz = target.getClass();
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            HandlerRegister info = method.getAnnotation(HandlerRegister.class);
            if (info != null) {
                String name = info.value();
                if (methodHandlers != null) {
                    // When two methods share a name, the one met later in the array wins, and
                    // getMethods promises no order.
                    methodHandlers.put(name, method);
                }
            }
        }
        if (handlers != null) {
            bridge.registerHandlers(handlers);
        }
    }

    /**
     * Invokes the matched method with the payload as its only argument, so each annotated method
     * must take one parameter that a Payload can be passed to. It runs on the thread that called
     * the handler and takes no lock.
     */
    private void dispatch(String name, Payload<?> payload) {
        // After release the map is empty, so any call is dropped here.
        if (methodHandlers == null || methodHandlers.isEmpty()) return;
        if (methodHandlers.containsKey(name)) {
            try {
                Method method = methodHandlers.get(name);
                if (method != null) {
                    method.invoke(target, payload);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The executor is shut down first, so a registration that is still queued never starts. A
     * second call finds the executor shut down and the bridge null, so it only clears the already
     * empty map.
     */
    public synchronized void release() {
        this.initTask = null;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
        if (methodHandlers != null) {
            methodHandlers.clear();
        }
        if(bridge != null) {
            bridge.release();
            bridge = null;
        }
        target = null;
        handlers = null;
    }

}
