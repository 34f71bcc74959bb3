/*
 * Keeps callbacks in an unsynchronized HashMap keyed by id, and every operation is a plain map
 * call.
 */
package com.cydezo.bridge.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class HashCallbackRegistry implements CallbackRegistry {

    Map<String,Callback> callbacks = new HashMap<>();

    @Override
    public boolean register(@NonNull String id, @NonNull Callback callback) {
        // Returns false when the id is already taken or an equal callback is already stored under
        // any id, so one callback never sits under two ids.
        if(callbacks.containsKey(id) || callbacks.containsValue(callback))
            return false;
        callbacks.put(id,callback);
        return true;
    }

    @Override
    @Nullable
    public Callback unregister(@NonNull String id) {
        Callback callback = null;
        try {
            callback = callbacks.remove(id);
        } catch (Exception e) {
            
        }
        return callback;
    }

    @Override
    public boolean consume(@NonNull String id) {
        return unregister(id)!=null;
    }

    @Override
    public boolean isRegistered(@Nullable String id) {
        return callbacks.containsKey(id);
    }
}
