/*
 * Holds the user bag's prop configuration and refetches it only when the server's MD5 differs from
 * the cached copy. fetchBagConfig first asks for the version MD5, requests the full list only on a
 * mismatch, and emits that list without storing it. The caller then passes the list to
 * cacheResponse, which writes it through BagConfigCache to memory and to preferences.
 * applyPropAttributes copies configured fields onto a caller's props, matched by pid.
 * BagConfigCache loads lazily from preferences, and its methods synchronize on the cache object.
 */
package com.cydezo.biz.strategy.config;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.strategy.BagApi;
import com.cydezo.lib.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.data.BagVerListData;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.BaseResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 用户包裹的input数据管理器，该管理器提供：
 * 按照MD5避免重复请求及数据管理；
 * 封装数据持久化逻辑
 *
 */
public class BagConfigManager {

    private static BagConfigManager instance;

    private BagConfigCache cache;

    public static BagConfigManager getInstance() {
        if (instance == null) {
            synchronized (BagConfigManager.class) {
                if (instance == null) {
                    instance = new BagConfigManager();
                }
            }
        }

        return instance;
    }

    private BagConfigManager() {
        cache = new BagConfigCache();
    }

    public io.reactivex.Observable<GeneralResponse<BagVerListData<PropBean>>> fetchBagConfig() {
        // Read when fetchBagConfig is called, not at subscription, so the first call may load
        // preferences on the calling thread. The value is null when nothing is cached, and then
        // any non-null server MD5 lets the fetch go on.
        final String cacheMd5 = cache.getMd5();

        return ApiFactory.create(BagApi.class).getBagVersion()
                .flatMap(response -> {
                    ApiMigrater.throwIfError(response);

                    String newMd5 = response.data.md5;
                    // A missing or unchanged MD5 ends the stream with an error and skips the list
                    // request. For example, cached "a1" and server "a1" give an error, while
                    // server "b2" goes on to getBagList. Subscribers see "nothing new" as onError.
                    if (newMd5 == null || newMd5.equals(cacheMd5)) {
                        throw new IllegalStateException("No needed fetch, ignore this");
                    }

                    return ApiFactory.create(BagApi.class).getBagList();
                })
                .flatMap(response -> {
                    ApiMigrater.throwIfError(response);
                    response.data.assertEmpty();

                    String newMd5 = response.data.md5;
                    // Repeats the check on the list response's own MD5, against the value captured
                    // at the start.
                    if (newMd5 == null || newMd5.equals(cacheMd5)) {
                        throw new RuntimeException("No needed fetch, ignore this");
                    }

                    // Emitted only; nothing is cached until the caller passes this to
                    // cacheResponse.
                    return io.reactivex.Observable.just(response);
                });
    }

    public void cacheResponse(GeneralResponse<BagVerListData<PropBean>> response) {
        if (cache == null) {
            return;
        }

        cache.saveResponse(response);
    }

    /**
     * 根据配置合并属性的List数据
     */
    public List<PropBean> applyPropAttributes(List<PropBean> list) {
        // A null list returns null. Any other list is changed in place and the same instance is
        // returned.
        if (list == null)
            return null;

        for (PropBean prop : list) {
            // Props whose pid has no config entry keep their own values. The pid map is rebuilt
            // from the cache on every pass.
            PropBean configProp = cache.getPropMap().get(prop.getPid());
            if (configProp != null) {
                prop.setType(configProp.getType());
                prop.setIsOpen(configProp.getIsOpen());
                prop.setOpenTips(configProp.getOpenTips());
                prop.setAttr(configProp.getAttr());
                prop.setLink(configProp.getLink());
            }
        }

        return list;
    }

    private static class BagConfigCache {

        // 包裹配置缓存
        private volatile GeneralResponse<BagVerListData<PropBean>> response;
        /**
         * Taken from the response on first need and then reused; saveResponse replaces both this
         * and the response together.
         */
        private volatile List<PropBean> propList;

        private synchronized GeneralResponse<BagVerListData<PropBean>> loadResponse() {
            if (response == null) {
                // First call reads the stored object under the "BagConfig" key; later calls reuse
                // the in-memory copy.
                response = PreferenceUtils.getInstance("com.dravavik.live.tv")
                        .getObject("BagConfig", new TypeToken<GeneralResponse<BagVerListData<PropBean>>>() {
                        });
            }

            return response;
        }

        public synchronized List<PropBean> getPropList() {
            if (propList == null) {
                BaseResponse response = loadResponse();
                if (response != null && !((BagVerListData<PropBean>) response.data).isEmpty()) {
                    propList = ((BagVerListData<PropBean>) response.data).propList;
                }
            }

            // Never returns null. An empty new list stands in when nothing is cached or the cached
            // data is empty.
            return propList == null ? new ArrayList<PropBean>() : propList;
        }

        public synchronized String getMd5() {
            GeneralResponse<BagVerListData<PropBean>> response = loadResponse();
            // Null when nothing is cached or the cached response is not a success.
            return response != null && ApiMigrater.isSuccess(response) ? response.data.md5 : null;
        }

        public synchronized Map<Integer, PropBean> getPropMap() {
            Map<Integer, PropBean> map = new HashMap<>();
            for (PropBean prop : getPropList()) {
                // If two props share a pid, the later one in the list wins.
                map.put(prop.getPid(), prop);
            }
            return map;
        }

        public synchronized void saveResponse(GeneralResponse<BagVerListData<PropBean>> response) {
            // Failed or empty responses are ignored, so the previously cached configuration stays
            // in place.
            if (!ApiMigrater.isSuccess(response) || response.data.isEmpty()) {
                return;
            }

            // Memory is updated before preferences, so readers in this process get the new data
            // even if the write is slow.
            this.response = response;
            this.propList = response.data.propList;

            PreferenceUtils.getInstance("com.dravavik.live.tv").putObject("BagConfig", response);
        }
    }
}
