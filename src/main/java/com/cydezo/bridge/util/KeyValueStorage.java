/*
 * Contract for a key-value store of strings, booleans, floats, ints, longs and arbitrary objects.
 * Each typed getter takes a default value along with the key.
 */
package com.cydezo.bridge.util;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

public interface KeyValueStorage {

    void putString(@NonNull String key, @NonNull String value);

    String getString(@NonNull String key, @NonNull String valueOfDefault);

    void putBoolean(@NonNull String key, boolean value);

    boolean getBoolean(@NonNull String key, boolean valueOfDefault);

    void putFloat(@NonNull String key, float value);

    float getFloat(@NonNull String key, float valueOfDefault);

    void putInt(@NonNull String key, int value);

    int getInt(@NonNull String key, int valueOfDefault);

    void putLong(@NonNull String key, long value);

    long getLong(@NonNull String key, long valueOfDefault);

    /**
     * putObject and getObject carry no non-null annotations, and getObject takes a reflect Type so
     * that generic object types can be requested.
     */
    void putObject(String key, Object value);

    <T> T getObject(String key, Type type);

}
