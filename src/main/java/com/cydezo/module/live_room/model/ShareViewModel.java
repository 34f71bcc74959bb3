/*
 * Builds the share request observable; on subscribe its Disposable is passed to the inherited add.
 */
package com.cydezo.module.live_room.model;

import com.cydezo.module.live_room.LiveRoomApi;

import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class ShareViewModel extends BaseViewModel {

    public Observable<GeneralResponse<Object>> getShare(int type, String rid) {
        // Uses a method reference to add, so each subscription calls add again.
        return LiveRoomApi.getService().share(type, rid).doOnSubscribe(this::add);
    }

}
