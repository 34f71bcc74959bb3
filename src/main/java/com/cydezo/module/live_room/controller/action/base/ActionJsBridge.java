/*
 * Registers five handlers on a BridgeApi as soon as build() is called. Three of them answer the
 * page's requests for the category id, room uid and room number from suppliers. The other two pass
 * the close and menu-action messages on to consumers. Suppliers and consumers are read from the
 * builder at each message, not copied at build time. release() gives the bridge up once.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.app.Activity;

import com.cydezo.biz_webview.bridge.business.BridgeActions;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.handler.Handler2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * The JS bridge of a room's action page: the page asks for the room's ids, closes itself and
 * hands menu actions to the bottom menu.
 */
public class ActionJsBridge {

    /**
     * Registered under this name alongside the BridgeActions keys, so the page must send exactly
     * this string.
     */
    static final String CURRENT_ROOM_NO = "currentRoomNo";

    private BridgeApi bridge;
    private final Builder builder;

    /**
     * The builder is kept, so setters called on it after build() still change what later messages
     * get.
     */
    private ActionJsBridge(Builder builder) {
        this.builder = builder;
        this.bridge = builder.bridge;
        Map<String, Handler2> handlers = new HashMap<>();
        handlers.put(BridgeActions.GET_CATEGORY_ID, (data, callback) -> answer(callback, builder.categoryIdProvider));
        handlers.put(BridgeActions.CURRENT_ROOM_ID, (data, callback) -> answer(callback, builder.roomUidProvider));
        handlers.put(CURRENT_ROOM_NO, (data, callback) -> answer(callback, builder.roomNoProvider));
        handlers.put(BridgeActions.ROOM_CLOSE, (data, callback) -> {
            if (builder.closeListener != null) {
                // Non-null data becomes text through String.valueOf, so 12 becomes "12". Null data
                // still reaches the listener as null.
                builder.closeListener.accept(data == null ? null : String.valueOf(data));
            }
        });
        handlers.put(BridgeActions.JUMP_TO_PAGE_WITH_ACTION_URL_STRING, (data, callback) -> {
            // A null payload is dropped, and the listener is not called.
            if (builder.menuActionListener != null && data != null) {
                builder.menuActionListener.accept(String.valueOf(data));
            }
        });
        bridge.registerHandlers(handlers);
    }

    private static void answer(com.cydezo.bridge.callback.Callback2 callback, Supplier<?> provider) {
        // Without a callback or a provider the page gets no reply at all. Otherwise the provider's
        // value, possibly null, goes back with code 0.
        if (callback != null && provider != null) {
            callback.onResponse(provider.get(), 0, null);
        }
    }

    public void release() {
        // Clearing the field makes a second release() do nothing.
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private final BridgeApi bridge;
        private Supplier<String> categoryIdProvider;
        private Supplier<String> roomNoProvider;
        private Supplier<Integer> roomUidProvider;
        private Consumer<String> closeListener;
        private Consumer<String> menuActionListener;

        /**
         * The bridge must not be null, since build() registers the handlers on it at once.
         */
        public Builder(Activity activity, BridgeApi bridge) {
            this.activity = activity;
            this.bridge = bridge;
        }

        public Builder categoryIdProvider(Supplier<String> provider) {
            this.categoryIdProvider = provider;
            return this;
        }

        public Builder roomNoProvider(Supplier<String> provider) {
            this.roomNoProvider = provider;
            return this;
        }

        public Builder roomUidProvider(Supplier<Integer> provider) {
            this.roomUidProvider = provider;
            return this;
        }

        public Builder closeListener(Consumer<String> listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder menuActionListener(Consumer<String> listener) {
            this.menuActionListener = listener;
            return this;
        }

        public ActionJsBridge build() {
            return new ActionJsBridge(this);
        }
    }
}
