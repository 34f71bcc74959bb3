/*
 * Fetches a remote response through the subclass's createRequest and caches it under an MD5 key
 * built from getCacheId, with expiry rules taken from a CacheConfig. asLiveData first posts any
 * cached value, then the network result, and posts it only when it differs from the cached one.
 * asObservable gives the cached value while it is fresh and otherwise fetches, delivering on the
 * main thread. refresh, prefetch and clearCache drop the cached entry first. The liveData, config,
 * cacheStore and cacheKey fields are shared by all these paths, and config is rewritten on most
 * calls.
 */
package tv.fennevel.cache;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cydezo.lib.util.Md5Utils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.NetworkUnAvailableException;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 网络资源请求，请求结果按CacheConfig缓存
 */
public abstract class NetworkResource<T> {

    /**
     * Defaults to forceRefresh false, so cached data may be served or posted before the request
     * finishes.
     */
    public NetworkResource() {
        this(false);
    }

    /**
     * Created by the first asLiveData call and then reused. refresh and postError write into it,
     * so asLiveData must have run before either of them.
     */
    private MutableLiveData<T> liveData;

    /**
     * 为true时先清缓存再请求
     */
    private boolean forceRefresh;

    /**
     * 反射获取泛型
     */
    @Nullable
    protected Type getResponseType() {
        // Reads the type argument of the direct superclass only. For class A extends
        // NetworkResource<Foo>, new A() gives Foo, but an anonymous new A(){} has the
        // unparameterized A as its superclass and gets null.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] parameterizedType = ((ParameterizedType) superClass).getActualTypeArguments();
            return parameterizedType[0];
        }
        return null;
    }

    public NetworkResource(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * 创建存储，可自定义缓存类型
     */
    @NonNull
    protected Cache<T> createCacheStore(){
        // The disk cache needs the resolved response type, which may be null as described above.
        DiskCache<T> diskCache = new DiskCache<>(getResponseType());
        return new TieredCache<T>(diskCache);
    }

    /**
     * 缓存键
     */
    protected abstract MethodCacheKey getCacheId();

    /**
     * 创建但不订阅,但要符合订阅要求
     */
    protected abstract Observable<T> createRequest();

    /**
     * 断网时是否允许读取缓存
     */
    protected boolean allowsOfflineCache() {
        return true;
    }

    /**
     * 缓存配置，为空时使用默认配置
     */
    @Nullable
    protected CacheConfig getConfig(){
        // Returns the field that the other methods fill with a fallback, so after the first call a
        // subclass that does not override this gets that fallback back.
        return config;
    }

    /**
     * 本次有效配置
     */
    private CacheConfig config;

    private Cache<T> cacheStore;

    private String cacheKey;

    /**
     * Each entry is stamped with the current time and the effective config, and isExpired measures
     * age against that timestamp.
     */
    @WorkerThread
    private void saveToCache(@NonNull T data){
        config = getConfig();
        if (config == null) {
            config = CacheConfig.DEFAULT;
        }
        getCacheStore().put(getCacheKey(), new CacheEntry<>(data, System.currentTimeMillis(), config));
    }

    @NonNull
    private Cache<T> getCacheStore(){
        // Created lazily so a subclass override of createCacheStore runs on first use and not in
        // the constructor.
        if (cacheStore == null) {
            cacheStore = createCacheStore();
        }
        return cacheStore;
    }

    private String getCacheKey(){
        if (cacheKey == null) {
            // Computed once per instance from getCacheId's string form, so later changes to the id
            // do not move the entry.
            cacheKey = Md5Utils.md5("cache_" + getCacheId());
        }
        return cacheKey;
    }

    private CacheEntry<T> getCacheEntry(){
        return getCacheStore().get(getCacheKey());
    }

    /**
     * 当前缓存已过期？
     */
    private boolean isExpired(@NonNull CacheEntry<T> entry){
        config = getConfig();
        // A null config never expires. An expireTime of 0 always expires. Otherwise the entry
        // expires by age: with expireTime 60000 an entry 90000 ms old is expired and one 30000 ms
        // old is not.
        return config!=null && (config.expireTime ==0 || System.currentTimeMillis() - entry.timestamp > config.expireTime);
    }

    private boolean isStale(CacheEntry<T> entry){
        return entry == null || isExpired(entry);
    }

    /**
     * Status 2 marks an error response. The GeneralResponse is posted as T, so T is expected to be
     * a GeneralResponse type.
     */
    private void postError(Throwable throwable){
        GeneralResponse<T> errorResponse = new GeneralResponse<>();
        errorResponse.status = 2;
        errorResponse.throwable = throwable;
        liveData.postValue((T) errorResponse);
    }


    /**
     * 获取结果
     * @return 在生命期内刷新多次可用于UI
     */
    @NonNull
    public final LiveData<T> asLiveData(){
        // The fallback is stored in config, so later getConfig and isExpired calls in this
        // instance see it.
        config = getConfig();
        if (config == null) {
            config = new CacheConfig(604800000L);
        }

        final MutableLiveData<T> localLiveData;
        // Reusing one LiveData lets repeated calls and refresh post into the same stream the UI
        // already observes.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
        }
        localLiveData = liveData;
        // The online path runs on the io scheduler. It posts the cached GeneralResponse with
        // status 1 unless forceRefresh is set, then runs the request, caches the result and posts
        // it if it changed.
        if (NetworkUtils.isConnected2()) {
            Observable.just(localLiveData)
                    .observeOn(Schedulers.io())
                    .doOnNext(liveData -> {
                        if (forceRefresh) {
                            //先清缓存
                            getCacheStore().remove(getCacheKey());
                        } else {
                            //应尽快取得缓存
                            CacheEntry<T> entry = getCacheEntry();
                            if (entry != null) {
                                T data = entry.data;
                                if (data instanceof GeneralResponse) {
                                    ((GeneralResponse) data).status = 1;
                                    liveData.postValue(data);
                                }
                            }
                        }
                    })
                    .flatMap(aVoid -> {
                        return createRequest();
                    }).doOnNext(newData -> {
                        if (!(newData instanceof BaseResponse)) {
                            throw new ApiException("response is null or not supported!!!");
                        }
                        // Read before cacheResult overwrites the entry, so the comparison below is
                        // against the previous cached response.
                        CacheEntry<T> entry = getCacheEntry();
                        //先缓存下来
                        cacheResult(newData);
                        BaseResponse response = (BaseResponse) newData;
                        response.status = 1;
                        //如果本次请求数据跟缓存数据相同，跳过，防止无效刷新.
                        if (entry == null ||!(entry.data instanceof BaseResponse) || !ResponseComparator.isSameData(response, (BaseResponse)entry.data)) {
                            liveData.postValue(newData);
                        }
                    }).doOnError(throwable -> {
                        Logger.e("NetworkResource", getCacheId() + "\n" + Log.getStackTraceString(throwable));
                        // 在没有数据的情况下才通知错误信息 （如果有缓存，此处不去覆盖）
                        if (liveData.getValue() == null) {
                            postError(throwable);
                        }
                    }).subscribe();
        } else if (allowsOfflineCache()){
            //断网情况下，如果允许查看缓存，就算是cache
            Observable.just(localLiveData)
                    .observeOn(Schedulers.io())
                    .doOnNext((liveData)->{
                        // Offline, only a cached GeneralResponse is posted, with status 1. With no
                        // entry nothing is posted.
                        CacheEntry<T> entry = getCacheEntry();
                        if (entry != null) {
                            T data = entry.data;
                            if (data instanceof GeneralResponse) {
                                ((GeneralResponse) data).status = 1;
                                liveData.postValue((T) data);
                            }
                        }
                    })
                    .doOnError(error->{
                        postError(error);
                   })
                    .subscribe();
        } else {
            // postValue is used even on this calling thread, so the error arrives asynchronously
            // on the main thread.
            postError(new NetworkUnAvailableException());
        }

        return localLiveData;
    }

    /**
     * 获取数据
     * @return 因为会主动切回主线程，所以不需要外部再去observerOn
     */
    @NonNull
    public final Observable<T> asObservable(){
        // Nothing runs until the returned Observable is subscribed. The cache lookup and request
        // run on io and results come back on the main thread.
        config = getConfig();
        if (config == null) {
            config = CacheConfig.DEFAULT;
        }
        return Observable.just(forceRefresh).observeOn(Schedulers.io())
            .flatMap((refresh)->{
                if (refresh) {
                    //直接请求，并先清缓存，拿最新数据
                    getCacheStore().remove(getCacheKey());
                    return fetchRemote();
                } else {
                    //执行缓存策略
                    CacheEntry<T> entry = getCacheEntry();

                    // isExpired re-reads getConfig, which by default returns the DEFAULT stored
                    // just above.
                    if (isStale(entry)) {
                        //如果缓存不存在，或者过期，就去网络拉取
                        return fetchRemote();
                    } else {
                        T data = entry.data;
                        if (data != null) {
                            return Observable.just(data);
                        } else {
                            //缓存里没存，就去网络拉取
                            return fetchRemote();
                        }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only stores when expireTime > 0 and the response is a BaseResponse with non-null data. An
     * expireTime of 0 therefore stores nothing, matching isExpired treating 0 as always expired.
     */
    private void cacheResult(T data) {
        config = getConfig();
        if (config == null) {
            config = CacheConfig.DEFAULT;
        }
        if (config.expireTime > 0 && data instanceof BaseResponse && ((BaseResponse) data).data != null) {
            saveToCache(data);
        }
    }

    /**
     * Unlike asLiveData, no status is set and no BaseResponse check is made here; cacheResult
     * silently skips unsupported items.
     */
    private Observable<T> fetchRemote(){
        return createRequest()
            .observeOn(Schedulers.io())
            .doOnNext(newData->{
                // Every emitted item is cached on Schedulers.io() before being delivered on the
                // main thread.
                cacheResult(newData);
            }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重新拉取
     */
    public void refresh() {
        // Posts every valid response without comparing it to the cache, because the entry was
        // removed before the request.
        Observable.just((liveData))
            .observeOn(Schedulers.io())
            .doOnNext((liveData)-> getCacheStore().remove(getCacheKey()))
            .flatMap((liveData)->createRequest())
            .doOnNext(newData->{
                if (!(newData instanceof BaseResponse)) {
                    throw new ApiException("response is null or not supported!!!");
                }
                cacheResult(newData);
                BaseResponse response = (BaseResponse) newData;
                response.status = 1;
                liveData.postValue(newData);

            }).doOnError(throwable -> {
                Logger.e("NetworkResource", getCacheId() + "\n" + Log.getStackTraceString(throwable));
                // 在没有数据的情况下才通知错误信息 （如果有缓存，此处不去覆盖）
                if (liveData.getValue() == null) {
                    postError(throwable);
                }
             })
            .subscribe();
    }

    /**
     * Refills the cache only, without touching liveData. Non-BaseResponse results are ignored, and
     * errors are only logged.
     */
    public void prefetch(){
       Observable.just((liveData))
            .observeOn(Schedulers.io())
            .doOnNext((liveData)-> getCacheStore().remove(getCacheKey()))
            .flatMap((liveData)->createRequest())
            .doOnNext(newData->{
                if (newData instanceof BaseResponse) {
                    cacheResult(newData);
                }
            }).doOnError(throwable -> {
              Logger.e("NetworkResource", getCacheId() + "\n" + Log.getStackTraceString(throwable));
          })
            .subscribe();
    }

    public void clearCache() {
        // Runs on the calling thread, unlike the other paths, which remove the entry on the io
        // scheduler.
        getCacheStore().remove(getCacheKey());
    }

}
