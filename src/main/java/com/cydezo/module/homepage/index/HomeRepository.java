/*
 * Stateless singleton that turns home-page requests into Observables. The recommend call goes
 * through HomeDataSource with the fixed key "index". The other calls create a service through
 * ApiFactory on every call; int arguments are turned into strings or passed as they are.
 * Subscribing and thread switching are left to callers such as IndexViewModel.
 */
package com.cydezo.module.homepage.index;

import com.cydezo.module.homepage.ApiServiceQM;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.HomeDataSource;
import com.cydezo.module.homepage.entity.FollowRoomInfo;
import com.cydezo.module.homepage.entity.GuessLikeList;
import com.cydezo.module.homepage.entity.LiveRoomList;
import com.cydezo.module.homepage.entity.MakeFriendBean;
import com.cydezo.module.homepage.entity.Recommend;

import io.reactivex.Observable;

import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class HomeRepository {

    /**
     * The holder class is only initialized when getInstance first reads INSTANCE, and JVM class
     * initialization creates it once.
     */
    private static class SingletonHolder {
        static HomeRepository INSTANCE = new HomeRepository();
    }

    public static HomeRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<GeneralResponse<Recommend>> getRecommend(Map<String, String> params) {
        return HomeDataSource.getInstance().getRecommend("index", params);
    }

    public Observable<MakeFriendBean> getMakeFriend(int uid) {
        // The uid is sent as its decimal string, for example 42 becomes "42".
        return ApiFactory.create(ApiServiceQM.class).getSevenPLiving(uid + "");
    }

    public Observable<LiveRoomList> getLiveRoomList(int timestamp) {
        // The int is sent as its decimal string form; IndexViewModel.loadLiveRooms passes its type
        // argument here.
        return ApiFactory.create(ApiServiceQM.class).getRoomList(timestamp + "");
    }

    /**
     * 获取关注的房间
     */
    public Observable<GeneralResponse<ListData<FollowRoomInfo>>> getFollowRooms(int page) {
        // The page number goes to the service unchanged, as an int.
        return ApiFactory.create(ApiServiceSY.class).getFollowRooms(page);
    }

    public Observable<GuessLikeList> getGuessLike() {
        return ApiFactory.create(ApiServiceQM.class).getGuessLike();
    }
}
