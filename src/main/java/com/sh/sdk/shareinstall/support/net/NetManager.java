/*
 * Keeps one network client per request status, created lazily in a concurrent map: status "1"
 * (STATISTICAL) yields a LegacyHttpClient and "2" (BASE) a StringHttpClient. Callers reach the
 * shared manager through getInstance, fetch or pre-create a client with getNetImpl or registerNet,
 * and drop it with unRegisterNet so that the next lookup builds a new one.
 */
package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.business.common.RequestTypeChecker;
import dev.lib.app.foundation.EmptyCheck;

import java.util.concurrent.ConcurrentHashMap;

public class NetManager {
    public static final String BASE = "2";
    public static final String STATISTICAL = "1";

    private ConcurrentHashMap<String, Object> localCacheMap = new ConcurrentHashMap<>();
    private static NetManager mInstance = null;

    private NetManager() {

    }

    public static NetManager getInstance() {
        if (mInstance == null) {
            synchronized (NetManager.class) {
                if (mInstance == null) {
                    mInstance = new NetManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 不合法的类型
     */
    private boolean isIllegal(String status) {
        if (EmptyCheck.isEmpty(status)) {
            return true;
        }
        // Anything that RequestTypeChecker.isEqual does not match to STATISTICAL or BASE is
        // illegal.
        return !(RequestTypeChecker.isEqual(status, STATISTICAL) || RequestTypeChecker.isEqual(status, BASE));
    }

    private void remove(String status) {
        if (isIllegal(status)) return;
        if (EmptyCheck.isEmpty(localCacheMap)) return;
        localCacheMap.remove(status);
    }


    /**
     * 获取request status对应的网络支持实例
     */
    @SuppressWarnings("unchecked")
    public <T> T getNetImpl(String status) {
        if (isIllegal(status)) return null;
        if (localCacheMap == null) {
            localCacheMap = new ConcurrentHashMap<>();
        }
        // Example: the first getNetImpl("1") finds nothing, builds a LegacyHttpClient and stores
        // it; later calls return that same object until unRegisterNet("1") removes it.
        Object impl = localCacheMap.get(status);
        if (EmptyCheck.isEmpty(impl)) {
            switch (status) {
                case STATISTICAL:
                    impl = new LegacyHttpClient();
                    break;
                case BASE:
                    impl = new StringHttpClient();
                    break;
            }
            if (!EmptyCheck.isEmpty(impl)) {
                localCacheMap.put(status, impl);
            }
        }
        // The unchecked cast lets callers pick T; asking for the wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) impl;
    }

    public boolean registerNet(String status) {
        if (isIllegal(status)) return false;
        // Registering builds and caches the client; true means an instance now exists for the
        // status.
        return !EmptyCheck.isEmpty((Object) getNetImpl(status));
    }

    public void unRegisterNet(String status) {
        remove(status);
    }
}
