/*
 * Carries messages between native code and a web page loaded through a UrlLoader. send builds
 * outgoing requests, gives them a numeric callback id when a callback is supplied, and either
 * pushes them at once or queues them until flushPending. sendToWeb turns each message into a
 * script that is loaded on the main thread. handleMessage parses incoming strings and routes
 * requests to a registered Handler2 and responses to the callback stored under the matching id.
 * Construction needs BridgeConfig.Builder.build to have run, since the logger comes from
 * ConfigHolder.
 */
package com.cydezo.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.bridge.callback.Callback;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.callback.CallbackIdStore;
import com.cydezo.bridge.callback.CallbackRegistry;
import com.cydezo.bridge.callback.HashCallbackRegistry;
import com.cydezo.bridge.handler.DefaultHandlerRegistry;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.bridge.handler.HandlerRegistry;
import com.cydezo.bridge.handler.NotFoundHandler;
import com.cydezo.bridge.handler.ParamsErrorHandler;
import com.cydezo.bridge.js.callback.JsCallback;
import com.cydezo.bridge.js.message.NativeMessageBuilder;
import com.cydezo.bridge.js.parse.JsMessageParser;
import com.cydezo.bridge.msg.model.MsgJs;
import com.cydezo.bridge.msg.model.MsgJsRequest;
import com.cydezo.bridge.msg.model.MsgJsResponse;
import com.cydezo.bridge.msg.model.MsgNative;
import com.cydezo.bridge.msg.model.MsgNativeRequest;
import com.cydezo.bridge.msg.model.MsgNativeResponse;
import com.cydezo.bridge.url.UrlLoader;
import com.cydezo.bridge.util.Logger;
import com.cydezo.bridge.util.MainThread2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JsBridgeImpl implements JsBridge, JsCallback {
    private static final String LOG_PREFIX = "--Bridge--";

    /**
     * Requests are held here while the ready flag is true; flushPending sends them in insertion
     * order, then empties the list.
     */
    private List<MsgNativeRequest<?>> pendingRequests = new ArrayList<>();
    /**
     * Starts true; while it is true both send methods queue, and after flushPending sets it to
     * false they send at once.
     */
    private AtomicBoolean ready = new AtomicBoolean(true);
    private int callbackCounter = 0;

    private UrlLoader webHost;
    private HandlerRegistry handlerStore;
    private CallbackRegistry callbackRegistry;
    private Logger logger;

    public JsBridgeImpl(UrlLoader webHost) {
        this.webHost = webHost;
        this.handlerStore = new DefaultHandlerRegistry();
        initCallbackRegistry();
        // If no config has been published yet, getInstance returns null and this line throws.
        this.logger = BridgeConfig.ConfigHolder.getInstance().getLoggerSupplier().get();
    }

    /**
     * Yields 1 to 65535 in turn: after 65535 the counter reaches 65536, fails the check and is
     * reset, so the call returns 1.
     */
    private synchronized int nextCallbackId() {
        if (++callbackCounter > 65535) {
            callbackCounter = 1;
        }
        return callbackCounter;
    }

    private void initCallbackRegistry() {
        callbackRegistry = new HashCallbackRegistry();
    }

    @Override
    public void flushPending() {
        // The flag is cleared before draining so that sends made from now on bypass the queue.
        ready.set(false);
        for (MsgNativeRequest<?> message : pendingRequests) {
            sendToWeb(message);
        }
        pendingRequests.clear();
    }

    /**
     * Returns null when parsing throws, after posting the error text, or a fallback when the
     * exception has none, to the parameter-error handler with a null callback id.
     */
    private MsgJs parseMessage(String messageString)  {
        MsgJs msg = null;
        try {
            msg = JsMessageParser.parseUrl(messageString);
            logger.d("JsBridge", "--Bridge--msg from js parse success: " + msg);
        } catch (final Exception e) {
            e.printStackTrace();
            MainThread2.MainThreadHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ParamsErrorHandler.ParamsErrorHandlerHolder.getInstance().handle(
                            e.getMessage() == null ? "message parse fail." : e.getMessage()
                            , createResponseCallback(null));
                }
            });
            logger.e("JsBridge", "--Bridge--msg from js parse fail: " + e.getMessage());
        }
        return msg;
    }

    /**
     * With a callback, the callback is stored under the formatted id and the handler name is
     * recorded against the numeric id, so a response carrying that id can find both.
     */
    @Override
    public <T> void send(String handlerName, T data, Callback2 callback) {
        MsgNativeRequest msg = new MsgNativeRequest<>();
        msg.data = data;
        if (callback != null) {
            int callbackId = nextCallbackId();
            // The registry keys by the formatted string while the message carries the plain
            // number; dispatchResponse formats the id again so the keys match.
            String callbackIdStr = formatCallbackId(callbackId);
            callbackRegistry.register(callbackIdStr, callback);
            CallbackIdStore.Holder.getInstance().putHandlerName(callbackId, handlerName);
            msg.callbackId = callbackId;
        }
        if (!TextUtils.isEmpty(handlerName)) {
            msg.handlerName = handlerName;
        }
        if (!ready.get()) {
            sendToWeb(msg);
        } else {
            pendingRequests.add(msg);
        }
    }

    /**
     * Answers a page request: whatever the handler reports is wrapped as a response carrying the
     * page's callback id, which may be null, and sent back.
     */
    private Callback2 createResponseCallback(final Integer callbackId) {
        return new Callback2() {
            @Override
            public <T> void onResponse(final T data, final int code, final String message) {
                final MsgNativeResponse response = new MsgNativeResponse<>();
                response.callbackId = callbackId;
                response.data = data;
                response.code = code;
                response.message = message;
                // For example, code 500 is logged through logger.e and code 200 through logger.d.
                if (code > 200) {
                    logger.e("JsBridge", "--Bridge--callback invoked, data: " + response.toString());
                } else {
                    logger.d("JsBridge", "--Bridge--callback invoked, data: " + response.toString());
                }
                sendToWeb(response);
            }
        };
    }

    @Override
    public boolean isReady() {
        return ready.get();
    }

    @Override
    public <T> void send(String handlerName, T data) {
        MsgNativeRequest msg = new MsgNativeRequest<>();
        msg.data = data;
        msg.handlerName = handlerName;
        if (!ready.get()) {
            sendToWeb(msg);
        } else {
            pendingRequests.add(msg);
        }
    }

    /**
     * For example, 7 becomes JAVA_CB_7.
     */
    private String formatCallbackId(Integer callbackId) {
        return String.format("JAVA_CB_%d", callbackId);
    }

    /**
     * Nothing is sent when webHost is null.
     */
    private void sendToWeb(@NonNull final MsgNative msg) {
        MainThread2.MainThreadHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (webHost != null) {
                    String jsScript = NativeMessageBuilder.toScript(msg);
                    webHost.loadUrl(jsScript);
                    logger.d("JsBridge", "--Bridge--load response js: " + jsScript);
                }
            }
        });
    }

    /**
     * Strings that fail to parse stop after parseMessage's report, and parsed messages that are
     * neither a request nor a response are dropped.
     */
    @Override
    public void handleMessage(final String messageString) {
        final MsgJs msg = parseMessage(messageString);
        if (msg == null) {
            return;
        }
        if (msg instanceof MsgJsRequest) {
            dispatchRequest((MsgJsRequest) msg);
        } else if (msg instanceof MsgJsResponse) {
            dispatchResponse((MsgJsResponse) msg);
        }
    }

    /**
     * reports a js request error through the given handler on the main thread
     */
    private void invokeHandler(@NonNull final Handler2 handler,
                                 @NonNull final String handlerName,
                               final int callbackId) {
        // The name or error text becomes the handler's data, and the reply goes through a callback
        // for the page's id.
        MainThread2.MainThreadHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                handler.handle(handlerName,createResponseCallback(callbackId));
            }
        });
    }

    /**
     * js->native
     */
    private void dispatchRequest(final MsgJsRequest request) {
        logger.d("JsBridge", "--Bridge--dispatchJsRequest, msg: " + request.toString());
        // A missing name is answered through the parameter-error handler before the registry is
        // consulted.
        if (TextUtils.isEmpty(request.handlerName)) {
            Integer callbackId = request.callbackIdJs;
            invokeHandler(ParamsErrorHandler.ParamsErrorHandlerHolder.getInstance(),
                    "--Bridge--empty handlerName",
                    callbackId);
            logger.e("JsBridge", "--Bridge--empty handlerName for request: " + request);
            return;
        }
        // Names not in the store get the not-found handler, which receives the requested name.
        if (!handlerStore.contains(request.handlerName)) {
            Integer callbackId = request.callbackIdJs;
            invokeHandler(NotFoundHandler.NotFoundHandlerHolder.getInstance(),
                    request.handlerName,
                    callbackId);
            logger.e("JsBridge", "--Bridge--no handler for request: " + request);
            return;
        }
        final Handler2 handler = handlerStore.getHandler(request.handlerName);
        // If getHandler returns null, the request gets no reply.
        if (handler != null) {
            logger.d("JsBridge", "--Bridge--find one handler for handlerName: " + request.handlerName);
            MainThread2.MainThreadHolder.getInstance().post(new Runnable() {
            @Override
                public void run() {
                    // The callback is made before the call so that a throwing handler still
                    // answers the page, with code 500 and no data.
                    Callback2 callback = createResponseCallback(request.callbackIdJs);
                    try {
                        handler.handle(request.data, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //成功返回200,错误返回大于200的状态码
                        callback.onResponse(null, 500, null);
                        logger.e("JsBridge", "--Bridge--error during handling: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * native callback
     */
    private void dispatchResponse(MsgJsResponse msg) {
        // Without a native id the response cannot be matched, so it is dropped.
        if (msg.callbackIdNative == null) {
            logger.e("JsBridge", "--Bridge--no callbackId");
            return;
        }
        if (!callbackRegistry.isRegistered(formatCallbackId(msg.callbackIdNative))){
            //be careful to format,not directly use msg.callbackId

            logger.e("JsBridge", String.format("msg, id= %s is not found",LOG_PREFIX +formatCallbackId(msg.callbackIdNative)));
            return;
        }
        // Removal means a callback registered under an id runs at most once for it; a repeated id
        // fails the check above.
        Callback callback = callbackRegistry.unregister(formatCallbackId(msg.callbackIdNative));
        if (callback == null) {
            logger.e("JsBridge", "--Bridge--callback get fail");
            return;
        }
        // Runs on the calling thread, unlike request handlers, which are posted to the main
        // thread.
        callback.onResponse(msg.data,msg.code,msg.message);
    }

    @Override
    public HandlerRegistry getHandlerStore() {
        return handlerStore;
    }

    @Override
    public void registerTypes(@NonNull Map<String, Type> types) {
        // Writes into the shared map of the config published by BridgeConfig.Builder.build.
        BridgeConfig.ConfigHolder.getInstance().addTypes(types);
    }

    @Override
    public void registerType(@NonNull String type, @NonNull Type clazz) {
        BridgeConfig.ConfigHolder.getInstance().addType(type,clazz);
    }

}
