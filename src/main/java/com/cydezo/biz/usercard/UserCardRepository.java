/*
 * Thin data layer for the user card: each method creates an ApiServiceSY through ApiFactory on
 * every call and returns its Observable unchanged, leaving unwrapping, threading and subscription
 * to the caller. One shared instance is created lazily by the holder class.
 */
package com.cydezo.biz.usercard;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.cydezo.biz.usercard.service.ApiServiceSY;

import io.reactivex.Observable;

import java.util.Map;

import la.shanggou.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 主播名片功能 数据
 *
 */
public class UserCardRepository {
    private UserCardRepository() {
    }

    public static UserCardRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private, unlike the other calls; UserCardViewMode in the same package calls it.
     */
    Observable<GeneralResponse<NewRoomInfoExtendModel>> fetchRoomInfoExtend(int roomId) {
        return ApiFactory.create(ApiServiceSY.class).getRoomInfoExtend(roomId);
    }

    public Observable<GeneralResponse<User>> fetchUserInfo(int uid, int sourceType) {
        return ApiFactory.create(ApiServiceSY.class).getUserInfo(uid, sourceType);
    }

    public Observable<GeneralResponse> reportUser(int roomId, int uid) {
        return ApiFactory.create(ApiServiceSY.class).report(roomId, uid);
    }

    public Observable<GeneralResponse> manageRoom(int roomId, int uid, int action) {
        return ApiFactory.create(ApiServiceSY.class).roomManage(roomId, uid, action);
    }

    public Observable<ForbidModel> forbidUser(Map<String, String> options) {
        return ApiFactory.create(ApiServiceSY.class).forbid(options);
    }

    public Observable<GeneralResponse<Object>> followUser(int uid) {
        return ApiFactory.create(ApiServiceSY.class).follow(uid);
    }

    /**
     * Takes the ids as a String, unlike the int taken by followUser, so the caller builds the id
     * text itself.
     */
    public Observable<GeneralResponse<Object>> unfollowUser(String uids) {
        return ApiFactory.create(ApiServiceSY.class).unfollow(uids);
    }

    private static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call;
         * class initialization makes this creation thread-safe.
         */
        static UserCardRepository INSTANCE = new UserCardRepository();
    }

}
