/*
 * Holds JSON work for the whole process and routes it to a pluggable serializer and parser.
 * Initializer.init builds the single instance and sets both collaborators, and getInstance throws
 * IllegalStateException until then. A second init replaces the instance, so references kept from
 * earlier calls keep the old collaborators.
 */
package com.cydezo.bridge.json;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * json序列化、反序列化 <br/>
 * <br/>
 * 使用此类前，必须先使用Initializer初始化
 */
@SuppressWarnings("unused")
public class JsonUtil2 {

    // region initializer

    private static JsonUtil2 instance;

    /**
     * 获取单例，未初始化时抛出异常
     */
    public static JsonUtil2 getInstance() throws IllegalStateException {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("please initialize JsonUtil with Initializer!");
    }

    /**
     * 私有化构造器
     */
    private JsonUtil2() {
    }

    /**
     * 初始化器
     */
    public static class Initializer {

        public static void init(@NonNull ObjectSerializer serializer,
                                @NonNull JsonParser2 parser) {
            instance = new JsonUtil2();
            instance.serializer = serializer;
            instance.parser = parser;
        }
    }

    // endregion

    private ObjectSerializer serializer;
    private JsonParser2 parser;

    /**
     * 序列化对象
     */
    public String serialize(Object object) {
        // The result depends entirely on the serializer passed to init.
        return this.serializer.serialize(object);
    }

    /**
     * 反序列化
     */
    public <T> T parse(String json, Class<T> cls) {
        // Null or empty text yields null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return parser.parse(cls, json);
    }
}
