/*
 * Wraps the homepage and ads Retrofit services behind one shared instance, so screens ask for data
 * without building services themselves. Each method obtains a service from ApiFactory.create,
 * forwards its arguments and returns the cold Observable; nothing runs until a caller subscribes.
 * A few methods add device details or move results to the Android main thread, while the rest
 * leave threading to the caller, as HomeViewModel does with its own observeOn.
 */
package com.cydezo.module.homepage;

import com.cydezo.biz.core.url.DeviceUtils;
import com.cydezo.module.homepage.entity.AllCategoryBean;
import com.cydezo.module.homepage.entity.CategorySubBean;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.entity.GiftRankBean;
import com.cydezo.module.homepage.entity.Group;
import com.cydezo.module.homepage.entity.Recommend;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.entity.RecommendBean;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.entity.TagRoomListBean;
import com.cydezo.module.homepage.util.UrlUtils;
import com.sh.sc.session.model.GameAdsModel;
import com.sh.sc.session.model.HomeAdsModel;
import com.sh.sc.session.model.LiveAdsBannerModel;
import com.sh.sc.session.model.LiveAdsModel;
import com.sh.sc.session.model.RecreationAdsModel;
import com.sh.sc.session.model.SigninInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 *  Homepage data source
 */
public class HomeDataSource {

    //单例实例
    private static HomeDataSource instance = null;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private HomeDataSource() {

    }

    public static HomeDataSource getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made while
        // holding the class lock, stops a thread that waited on the lock from creating a second
        // instance.
        if (instance == null) {  //判断不需要同步
            synchronized (HomeDataSource.class){    //同步
                if(instance == null){   //如果没有第一个instance
                    instance = new HomeDataSource(); //创建实例
                }
            }
        }
        return instance;
    }

    public Observable<GeneralResponse<List<FeedBean>>> getFeed(String tab) {
        return ApiFactory.create(ApiServiceSY.class)
                .getFeed(tab);
    }

    /**
     * device and dev are filled from DeviceUtils.getDeviceId2 and UrlUtils.getAppVersion at call
     * time, so callers pass only position.
     */
    public Observable<GeneralResponse<List<RecommendAnchorBean>>> getRecommendAnchors(String position) {
        return ApiFactory.create(ApiServiceSY.class)
                .getRecommendAnchors(position, DeviceUtils.getDeviceId2(), UrlUtils.getAppVersion());
    }

    public Observable<GeneralResponse<Recommend>> getRecommend(String id, Map<String, String> params) {
        return ApiFactory.create(ApiServiceSY.class)
                .getRecommend(id, params);
    }

    public Observable<GeneralResponse<RecommendBean>> getChangedRecommend(String id, Map<String, String> params) {
        return ApiFactory.create(ApiServiceSY.class)
                .getChangedRecommend(id, params);
    }

    /**
     * This method, saveGameCategories, saveCategoryIndex and getGameCategories deliver results on
     * the Android main thread, so their subscribers can update views directly.
     */
    public Observable<GeneralResponse<AllCategoryBean>> getAllCategories() {
        return ApiFactory.create(ApiServiceSY.class)
                .getAllCategories()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<List<GiftRankBean>>> getPastimeGifts() {
        return ApiFactory.create(ApiServiceSY.class)
                .getPastimeGifts();
    }

    public Observable<GeneralResponse<List<TabBean>>> getTabs(String type) {
        return ApiFactory.create(ApiServiceSY.class)
                .getTabs(type);
    }

    /**
     * cateId is sent as the slug query parameter of the sub-category request.
     */
    public Observable<GeneralResponse<CategorySubBean>> getCategorySub(String cateId, String type) {
        return ApiFactory.create(ApiServiceSY.class)
                .getCategorySub(cateId, type);
    }

    /**
     * Every entry of params becomes a form field; the map is passed on unchanged.
     */
    public Observable<GeneralResponse> subscribeRecommend(Map<String,Object> params) {
        return ApiFactory.create(ApiServiceSY.class)
                .subscribeRecommend(params);
    }

    public Observable<GeneralResponse<Group>> getGroup(String tab, Map<String, String> params) {
        return ApiFactory.create(ApiServiceSY.class).getGroup(tab, params);
    }

    public Observable<GeneralResponse<Object>> saveGameCategories(String userCateJson) {
        return ApiFactory.create(ApiServiceSY.class)
                .saveGameCategories(userCateJson)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> saveCategoryIndex(String userCateJson) {
        return ApiFactory.create(ApiServiceSY.class)
                .saveCategoryIndex(userCateJson)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<AllCategoryBean>> getGameCategories() {
        return ApiFactory.create(ApiServiceSY.class)
                .getGameCategories()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All four arguments are strings, page included, and pass straight into the tag room list
     * query.
     */
    public Observable<GeneralResponse<TagRoomListBean>> getTagRoomList(String tagId, String slug, String page, String type) {
        return ApiFactory.create(ApiServiceSY.class)
                .getTagRoomList(tagId, slug, page, type);
    }

    /**
     * The ads calls go to ApiServiceAds and, except for getSignin, return their models without the
     * GeneralResponse wrapper, so callers check success on the model itself.
     */
    public Observable<HomeAdsModel> getHomeAds() {
        return ApiFactory.create(ApiServiceAds.class)
                .getHomeAds();
    }


    public Observable<LiveAdsBannerModel> getLiveAdsBanner() {
        return ApiFactory.create(ApiServiceAds.class)
                .getLiveAdsBanner();
    }

    /**
     * uid, sid, sign and timestamp are forwarded unchanged, so any signature must already be
     * computed by the caller.
     */
    public Observable<GeneralResponse<SigninInfo>> getSignin(String uid, String sid, String sign, String timestamp) {
        return ApiFactory.create(ApiServiceAds.class)
                .getSigninInfo(uid, sid, sign, timestamp);
    }

    public Observable<RecreationAdsModel> getRecreationAds() {
        return ApiFactory.create(ApiServiceAds.class)
                .getRecreationAds();
    }

    public Observable<LiveAdsModel> getLiveAds() {
        return ApiFactory.create(ApiServiceAds.class)
                .getLiveAds();
    }

    public Observable<GameAdsModel> getGameAds() {
        return ApiFactory.create(ApiServiceAds.class)
                .getGameAds();
    }
}
