/*
 * Backs CallbackIdStore with a HashMap, and each name can be taken only once because
 * takeHandlerName removes it.
 */
package com.cydezo.bridge.callback;

import java.util.HashMap;
import java.util.Map;

public class HashIdStore implements CallbackIdStore {
    private Map<Integer,String> handlerNames =new HashMap<>();

    @Override
    public void putHandlerName(Integer callbackId, String handlerName) {
        handlerNames.put(callbackId,handlerName);
    }

    @Override
    public String takeHandlerName(Integer callbackId) {
        // A null id returns null without touching the map.
        return callbackId==null?null:handlerNames.remove(callbackId);
    }
}
