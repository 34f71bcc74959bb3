/*
 * Holds one Retrofit and memoises the interface proxy it creates for each interface class, so
 * repeated getService calls for a class return the same instance. newRequest starts a
 * RequestBuilder around the given executor.
 */
package tv.fennevel.api;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Retrofit;

/**
 * Description: 按Retrofit缓存创建好的接口实例
 */
public final class ServiceCache {
    private Retrofit retrofit;
    private Lock lock = new ReentrantLock();

    ServiceCache(@NonNull Retrofit client) {
        this.retrofit = client;
    }

    private final ArrayMap<Class, Object> services = new ArrayMap<>();

    public <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        if (service == null) {
            lock.lock();
            service = retrofit.create(cls);
            services.put(cls, service);
            lock.unlock();
        }
        return (T) service;
    }

    public <T> RequestBuilder<T> newRequest(RequestBuilder.RequestExecutor<T> executor) {
        return new RequestBuilder<>(executor);
    }
}
