/*
 * Wraps one shared Gson instance that turns objects into JSON text and back, and reads single
 * members of a parsed JsonObject with a fallback value. String input goes either straight to Gson
 * or first through JsonParser into a JsonElement, which the list and member helpers then walk.
 * Every member getter funnels through the private member lookup, so an absent key and a JSON null
 * behave the same everywhere. The string readers log failures and return null or an empty list.
 * The typed getters return the caller's default.
 */
package com.cydezo.lib.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers: (de)serialisation and typed reads of JsonObject members with defaults.
 */
public final class JsonUtil2 {

    /**
     * Gson keeps no per-call state, so every method and every caller of getGson shares this one
     * instance. Configuring it differently would change the output of all of them.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil2() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String b(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Malformed JSON or a type mismatch comes out of Gson as a RuntimeException. It is logged
     * under tag JsonUtil2 and turned into null, so a null result can mean either no value or a
     * parse failure.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Logger.e("JsonUtil2", e);
            return null;
        }
    }

    public static <T> T a(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * A full generic Type keeps element types, e.g. new TypeToken<List<Foo>>(){}.getType() yields
     * Foo items instead of Gson's generic maps.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.e("JsonUtil2", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> token) {
        return fromJson(json, token.getType());
    }

    /**
     * Unlike the String overloads, this one catches nothing, so a mismatch between the tree and
     * clazz reaches the caller. parseObject(JsonElement, Class) inherits this.
     */
    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(JsonElement json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static JsonObject parseObject(String json) {
        return toJsonObject(json);
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    /**
     * Returns null both for malformed text and for valid JSON that is not an object, e.g. "[1,2]"
     * or "5". Nothing is logged here.
     */
    public static JsonObject toJsonObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Input that is not an array, such as "{}", gives an empty list. If one item fails, the items
     * already converted stay in the list, the rest are dropped, and the list itself is never null.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                for (JsonElement item : element.getAsJsonArray()) {
                    list.add(GSON.fromJson(item, clazz));
                }
            }
        } catch (RuntimeException e) {
            Logger.e("JsonUtil2", e);
        }
        return list;
    }

    public static <T> List<T> toList(JsonElement element, Class<T> clazz) {
        // A null element or a non-array gives a new empty list. Arrays go through getList, which
        // does not catch conversion errors.
        return element != null && element.isJsonArray() ? getList(element.getAsJsonArray(), clazz) : new ArrayList<T>();
    }

    /** Logs the parameters as JSON and returns that JSON. */
    public static String report(Object params) {
        // Logged at debug priority under tag "report", and the same text is returned.
        String json = GSON.toJson(params);
        Logger.log("report", json);
        return json;
    }

    /**
     * A null array yields an empty list rather than null. A conversion exception on any item
     * propagates.
     */
    public static <T> List<T> getList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, clazz));
            }
        }
        return list;
    }

    public static <T> T getObject(JsonObject object, Class<T> clazz) {
        return object == null ? null : GSON.fromJson(object, clazz);
    }

    /**
     * When object is null, or Gson yields null, a fresh instance comes from the accessible
     * no-argument constructor. If clazz has none or is abstract, the exception is swallowed and
     * null is returned.
     */
    public static <T> T getObjectOrDefault(JsonObject object, Class<T> clazz) {
        T value = getObject(object, clazz);
        if (value == null) {
            try {
                value = clazz.newInstance();
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    /**
     * A null object, a null key, a missing key and an explicit JSON null all return null, so
     * {"a":null} and {} give the same default for "a".
     */
    private static JsonElement member(JsonObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement element = member(object, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = member(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static String getString(JsonObject object, String key) {
        return getString(object, key, null);
    }

    public static String optString(JsonObject object, String key) {
        return getString(object, key, "");
    }

    public static String getString(JsonObject object, String key, String def) {
        JsonElement element = member(object, key);
        if (element == null) {
            return def;
        }
        // Primitives give their text, e.g. 5 gives "5" and true gives "true". Objects and arrays
        // give their JSON text, e.g. {"x":1}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * A numeric string converts too, e.g. "12" gives 12. Text such as "abc", or an object member,
     * throws inside Gson and falls back to def; getLong, getFloat and getDouble follow the same
     * rules.
     */
    public static int getInt(JsonObject object, String key, int def) {
        try {
            JsonElement element = member(object, key);
            return element == null ? def : element.getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long getLong(JsonObject object, String key, long def) {
        try {
            JsonElement element = member(object, key);
            return element == null ? def : element.getAsLong();
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static float getFloat(JsonObject object, String key, float def) {
        try {
            JsonElement element = member(object, key);
            return element == null ? def : element.getAsFloat();
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double getDouble(JsonObject object, String key, double def) {
        try {
            JsonElement element = member(object, key);
            return element == null ? def : element.getAsDouble();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * A JSON boolean returns its value. Any other primitive is read as text with
     * Boolean.parseBoolean, so "TRUE" gives true, but 1 or "yes" give false rather than def.
     */
    public static boolean getBoolean(JsonObject object, String key, boolean def) {
        try {
            JsonElement element = member(object, key);
            return element == null ? def : element.getAsBoolean();
        } catch (RuntimeException e) {
            return def;
        }
    }
}
