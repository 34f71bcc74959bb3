/*
 * Holds one anchor id and the network calls for that anchor. A lazily built NetworkResource, keyed
 * by the getAnchorInfo method and the id, backs the info LiveData. follow and unfollow return
 * observables that deliver on the main thread, and each subscription is handed to the view model's
 * add.
 */
package com.cydezo.module.live_room.controller.anchor;

import androidx.lifecycle.LiveData;

import com.cydezo.module.live_room.LiveRoomApi;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.sh.sc.session.model.AnchorInfoModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;
import tv.fennevel.cache.MethodCacheKey;
import tv.fennevel.cache.NetworkResource;

public class AnchorHeaderViewModel extends BaseViewModel {

    private NetworkResource<GeneralResponse<AnchorInfoModel>> anchorInfoCache;

    private int anchorId;

    public LiveData<GeneralResponse<AnchorInfoModel>> getAnchorInfoLiveData() {
        // Built on the first call and reused afterwards. getCacheId and createRequest read
        // anchorId each time they run, so a later setAnchorId changes which anchor is keyed and
        // fetched.
        if (anchorInfoCache == null) {
            anchorInfoCache = new NetworkResource<GeneralResponse<AnchorInfoModel>>() {
                @Override
                protected MethodCacheKey getCacheId() {
                    return new MethodCacheKey(ApiServiceSY.class, "getAnchorInfo", anchorId);
                }

                @Override
                protected Observable<GeneralResponse<AnchorInfoModel>> createRequest() {
                    return ApiFactory.create(ApiServiceSY.class).getAnchorInfo(anchorId);
                }
            };
        }
        return anchorInfoCache.asLiveData();
    }


    public int getAnchorId() {
        return anchorId;
    }

    public void refresh() {
        // Needs getAnchorInfoLiveData to have run first; before that anchorInfoCache is null.
        anchorInfoCache.prefetch();
    }

    public Observable<GeneralResponse<Object>> unfollow() {
        // The id goes to unfollow as a String, while follow passes the int itself.
        return LiveRoomApi.getInstance().unfollow(String.valueOf(anchorId))
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public Observable<GeneralResponse<Object>> follow() {
        return LiveRoomApi.getInstance().follow(this.anchorId)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
