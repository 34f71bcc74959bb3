/*
 * Holds the bridge's shared settings: a JSON parser, an object serializer, a logger supplier, a
 * key-value storage, URL patterns and a name-to-Type map. The constructor is private, so instances
 * come only from Builder, whose setters write straight into one config object. build publishes
 * that object through ConfigHolder, where code such as JsBridgeImpl looks it up. Types can still
 * be added after build, because the map stays mutable and shared.
 */
package com.cydezo.bridge;

import androidx.annotation.NonNull;

import com.cydezo.bridge.function.Provider2;
import com.cydezo.bridge.js.filter.UrlFilter;
import com.cydezo.bridge.json.JsonParser2;
import com.cydezo.bridge.json.ObjectSerializer;
import com.cydezo.bridge.util.KeyValueStorage;
import com.cydezo.bridge.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 配置
 */

public class BridgeConfig {

    public static final String TAG = "JsBridge";

    /**
     * Default logger supplier whose get returns null; it stays in place until
     * Builder.setLoggerSupplier replaces it.
     */
    private static Provider2 DEFAULT_LOGGER_SUPPLIER = new Provider2() {
        @Override
        public Object get() {
            return null;
        }
    };

    private ObjectSerializer interceptor;
    private JsonParser2 factory;
    private Provider2<Logger> loggerSupplier = DEFAULT_LOGGER_SUPPLIER;
    /**
     * Public mutable map from a type name to its reflective Type; a later put with the same name
     * overwrites the earlier one.
     */
    public Map<String,Type> types = new HashMap<>();
    private Set<Pattern> urlPatterns;

    private KeyValueStorage hook;

    public JsonParser2 getFactory() {
        return factory;
    }

    public Provider2<Logger> getLoggerSupplier() {
        return loggerSupplier;
    }

    public KeyValueStorage getHook() {
        return hook;
    }

    /**
     * Hands the set given to setUrlPatterns to UrlFilter's shared holder; the field is null if
     * setUrlPatterns was never called.
     */
    public void applyPatterns(){
        UrlFilter.UrlFilterHolder.getInstance().addPatterns(urlPatterns);
    }
    public static class ConfigHolder {
        private static BridgeConfig instance;
        /**
         * Returns null until some Builder.build has run, and each later build replaces the stored
         * config.
         */
        public static BridgeConfig getInstance(){
            return instance;
        }
    }

    private BridgeConfig() {
    }

    public void addTypes(@NonNull Map<String,Type> t){
        types.putAll(t);
    }
    public void addType(@NonNull String name,@NonNull Type t){
        types.put(name,t);
    }

    public ObjectSerializer getInterceptor() {
        return interceptor;
    }

    public static class Builder {

        private final BridgeConfig config;

        public Builder() {
            this.config = new BridgeConfig();
        }

        public Builder setInterceptor(@NonNull ObjectSerializer interceptor) {
            config.interceptor = interceptor;
            return this;
        }

        public Builder setFactory(@NonNull JsonParser2 factory) {
            config.factory = factory;
            return this;
        }

        public Builder setHook(KeyValueStorage hook) {
            config.hook = hook;
            return this;
        }

        public Builder setLoggerSupplier(@NonNull Provider2<Logger> loggerSupplier) {
            config.loggerSupplier = loggerSupplier;
            return this;
        }

        public Builder setUrlPatterns(@NonNull Set<Pattern> urlPatterns) {
            config.urlPatterns = urlPatterns;
            return this;
        }
        public Builder addTypes(Map<String,Type> t){
            config.types.putAll(t);
            return this;
        }

        public BridgeConfig build() {
            ConfigHolder.instance =  config;
            return config;
        }

    }

}
