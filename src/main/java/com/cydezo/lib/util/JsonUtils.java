/*
 * Wraps fastjson's static JSON calls for turning objects into JSON text and back. The two writers
 * share one static SerializeConfig, filled once in the static block so that java.util.Date and
 * java.sql.Date go through JSONLibDataFormatSerializer. toJson also applies the null-filling
 * feature list, while the readers call fastjson directly.
 */
package com.cydezo.lib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.JSONLibDataFormatSerializer;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static final SerializeConfig serializeConfig = new SerializeConfig();
    /**
     * Writes null map values and fields instead of dropping them, with null lists, numbers,
     * booleans and strings written as [], 0, false and "".
     */
    private static final SerializerFeature[] serializeFeatures = {
            SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteNullListAsEmpty,
            SerializerFeature.WriteNullNumberAsZero,
            SerializerFeature.WriteNullBooleanAsFalse,
            SerializerFeature.WriteNullStringAsEmpty
    };

    static {
        serializeConfig.put(Date.class, new JSONLibDataFormatSerializer());
        serializeConfig.put(java.sql.Date.class, new JSONLibDataFormatSerializer());
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object, serializeConfig, serializeFeatures);
    }

    public static String toJsonPlain(Object object) {
        // No feature list is passed, so null fields are left out rather than filled.
        return JSON.toJSONString(object, serializeConfig);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static Object parseJson(String json) {
        return JSON.parse(json);
    }

    @SuppressWarnings({"unchecked"})
    public static <K, V> Map<K, V> fromJsonMap(String json) {
        return (Map<K, V>) JSON.parseObject(json);
    }

    public static <T> Object[] toArrayOf(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz).toArray();
    }

    public static <T> Object[] toArray2(String json) {
        return toArrayOf(json, null);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static Object fromJsonObject(String json, Class<?> tClass) {
        return JSON.parseObject(json, tClass);
    }

    public static Object parseJsonPlain(String json) {
        return JSON.parse(json);
    }

    /**
     * Uses neither the shared config nor the features, so dates take fastjson's default form.
     */
    public static <K, V> String mapToJson(Map<K, V> map) {
        return JSON.toJSONString(map);
    }
}
