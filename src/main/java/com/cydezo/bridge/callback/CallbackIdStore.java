/*
 * Maps numeric callback ids to handler names; Holder shares one HashIdStore instance.
 */
package com.cydezo.bridge.callback;

public interface CallbackIdStore {
    void putHandlerName(Integer callbackId,String handlerName);
    String takeHandlerName(Integer callbackId);
    class Holder{
        private static CallbackIdStore instance = new HashIdStore();
        public static CallbackIdStore getInstance(){
            return instance;
        }
    }
}
