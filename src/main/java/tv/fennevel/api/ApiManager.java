/*
 * Builds and caches one Retrofit per configurer class, keyed by its canonical name, and hands it
 * out wrapped in a ServiceCache. setConfig stores the params given to every configurer, so it
 * should run before the first getServiceCache for a class, or configurers receive null. A cached
 * entry keeps what it was built with until clearCache empties the map, after which the next lookup
 * builds a fresh Retrofit with the current params.
 */
package tv.fennevel.api;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cydezo.biz.core.url.ErrorReporter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

/**
 * Description: api管理
 */
public final class ApiManager {

    private ApiManager() {
    }

    public static void setConfig(ConfigParams config) {
        ApiManager.config = config;
    }

    public interface BuilderConfigurer {
        void configure(Retrofit.Builder builder, ConfigParams config);
    }

    /**
     * Throws IllegalArgumentException for null; on a miss the Retrofit is built first and only the
     * map insertion is done under the lock.
     */
    public static ServiceCache getServiceCache(Class<? extends BuilderConfigurer> configurer) {
        if (configurer == null) {
            throw new IllegalArgumentException("config can't be null");
        }
        String key = configurer.getCanonicalName();
        ServiceCache cache = retrofits.get(key);
        if (cache == null) {
            cache = new ServiceCache(buildRetrofit(configurer));
            lock.lock();
            retrofits.put(key, cache);
            lock.unlock();
        }
        return cache;
    }

    private static Retrofit buildRetrofit(@NonNull Class<? extends BuilderConfigurer> config) {
        Retrofit.Builder builder = new Retrofit.Builder();
        try {
            // newInstance needs an accessible no-arg constructor; any failure while creating or
            // configuring is reported and printed, and build still runs on the partly filled
            // builder.
            BuilderConfigurer configurer = config.newInstance();
            configurer.configure(builder, ApiManager.config);
        } catch (InstantiationException e) {
            ErrorReporter.getInstance().trackThrowable(e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ErrorReporter.getInstance().trackThrowable(e);
            e.printStackTrace();
        } catch (Exception e) {
            ErrorReporter.getInstance().trackThrowable(e);
            e.printStackTrace();
        }
        return builder.build();
    }

    public static synchronized void clearCache() {
        retrofits.clear();
    }

    private static Lock lock = new ReentrantLock();
    private static ArrayMap<String, ServiceCache> retrofits = new ArrayMap<>();
    private static ConfigParams config;

    /**
     * Mutable holder passed to every configurer; isOnline is what AbstractApiConfig copies into
     * its static flag.
     */
    public static class ConfigParams {
        public boolean isDebug;
        public boolean isOnline;
        public String versionName;
        public String channel;

        @Override
        public String toString() {
            return "ConfigParams{" +
                    "isDebug=" + isDebug +
                    ", isOnline=" + isOnline +
                    ", versionName='" + versionName + '\'' +
                    ", channel='" + channel + '\'' +
                    '}';
        }
    }
}
