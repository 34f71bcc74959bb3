/*
 * Wraps each UserCardRepository call for the UI. Every Observable hands its subscription to
 * BaseViewModel.add when subscribed and delivers results on the Android main thread. Only the two
 * fetch methods unwrap GeneralResponse; the rest pass the repository's response through unchanged.
 */
package com.cydezo.biz.usercard;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.usercard.model.ForbidModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class UserCardViewMode extends BaseViewModel {


    public Observable<User> fetchUserInfo(int uid, int sourceType) {
        // Turns a reply into its User. A non-zero code becomes an error saying the user is a
        // temporary guest with no info, and a zero code with null data also becomes an error. So
        // code 0 with data yields the User, while code 1 reaches subscribers only as onError.
        return UserCardRepository.getInstance()
                .fetchUserInfo(uid, sourceType)
                .map(s -> {
                    if (s.code != 0) {
                        throw new Exception("该用户为临时游客，暂无信息");
                    }

                    if (s.data == null) {
                        throw new Exception("getUserInfo data is null!");
                    }
                    return s.data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NewRoomInfoExtendModel> fetchRoomInfoExtend(int roomId) {
        // Unlike fetchUserInfo, only a null data payload is an error here; the response code is
        // not checked.
        return UserCardRepository.getInstance()
                .fetchRoomInfoExtend(roomId)
                .map(s -> {
                    if (s.data == null) {
                        throw new Exception("getRoomInfoExtend data null");
                    }
                    return s.data;
                })
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> manageRoom(int roomId, int uid, int acton) {
        // Nothing is unwrapped, so callers must check the code of the GeneralResponse themselves.
        return UserCardRepository.getInstance()
                .manageRoom(roomId, uid, acton)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> reportUser(int roomId, int uid) {
        return UserCardRepository.getInstance()
                .reportUser(roomId, uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ForbidModel> forbidUser(Map<String, String> options) {
        return UserCardRepository.getInstance()
                .forbidUser(options)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> followUser(int uid) {
        return UserCardRepository.getInstance()
                .followUser(uid)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> unfollowUser(String uids) {
        return UserCardRepository.getInstance()
                .unfollowUser(uids)
                .doOnSubscribe(this::add)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
