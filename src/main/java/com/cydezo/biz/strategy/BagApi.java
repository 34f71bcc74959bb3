/*
 * Retrofit service for config, gift and bag lists, IM account, user info and user actions. Each
 * method becomes one HTTP request whose relative path is resolved against the base URL of the
 * Retrofit instance that creates it. Responses come wrapped in GeneralResponse, as an Observable,
 * or as a Single for reportUserDynamic.
 */
package com.cydezo.biz.strategy;

import com.sh.sc.session.model.AppConfigData;
import com.sh.sc.session.model.RPMessageInfo;
import com.sh.sc.session.model.bean.IsBlockData;
import com.sh.sc.session.model.bean.MessageReciveSettingData;

import io.reactivex.Observable;
import io.reactivex.Single;
import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.models.NimInfo;
import la.shanggou.live.models.PropBean;
import la.shanggou.live.models.Users;
import la.shanggou.live.models.data.BagVerData;
import la.shanggou.live.models.data.BagVerListData;
import la.shanggou.live.models.data.VersionListData;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Requests of the strategy layer: app config, the gift list, the bag (prop) list and its version, the IM
 * account, and the user actions the lists offer.
 */
public interface BagApi {

    /**
     * owid goes out as a query parameter.
     */
    @GET("public/config/app")
    Observable<GeneralResponse<AppConfigData>> getAppConfig(@Query("owid") String owid);

    /**
     * The gift list comes inside a VersionListData wrapper.
     */
    @GET("v3/public/config/gift")
    Observable<GeneralResponse<VersionListData<GiftConfig>>> getGiftConfig();

    /**
     * Gives the bag list's version, so that getBagList can be asked for alongside it.
     */
    @GET("v3/public/config/prop/version")
    Observable<GeneralResponse<BagVerData>> getBagVersion();

    @GET("v3/public/config/prop")
    Observable<GeneralResponse<BagVerListData<PropBean>>> getBagList();

    /**
     * The IM account (accid and token) of the logged-in user.
     */
    @GET("x/yunxin/user/token")
    Observable<GeneralResponse<NimInfo>> request();

    /**
     * Whether system pushes are received.
     */
    @GET("user/im/info")
    Observable<GeneralResponse<MessageReciveSettingData>> getBagStatus();

    /**
     * uid is put into the path.
     */
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<Users>> getUserInfo(@Path("uid") int uid);

    /**
     * FormUrlEncoded is needed for the Field parameters, which are sent as a form body.
     */
    @FormUrlEncoded
    @POST("user/isblock")
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String buid);

    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    /**
     * id is put into the path.
     */
    @GET("api/laisee/{id}")
    Observable<GeneralResponse<RPMessageInfo>> getLuckyRedPacktStatus(@Path("id") String id);

    /**
     * Single emits either one response or an error.
     */
    @FormUrlEncoded
    @POST("user/dynamic/report")
    Single<GeneralResponse<Object>> reportUserDynamic(@Field("id") String id, @Field("report_id") int reportId, @Field("type") int type);
}
