/*
 * Exposes group and recommend-subscription requests to screens, handing each subscription to
 * BaseViewModel.add and delivering results on the main thread.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.Group;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class HomeViewModel extends BaseViewModel {

    public Observable<GeneralResponse<Group>> getGroup(String tab, int tabId, String cateId) {
        Map<String, String> params = new HashMap<>();
        // tabId is turned into text because the query map holds only strings; for example, 3
        // becomes "3".
        params.put("tabId", String.valueOf(tabId));
        params.put("cateId", cateId);
        return HomeDataSource.getInstance().getGroup(tab, params).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> subscribeRecommend(Map<String,Object> params) {
        return HomeDataSource.getInstance().subscribeRecommend(params).doOnSubscribe(this::add).observeOn(AndroidSchedulers.mainThread());
    }
}
