/*
 * Declares the Retrofit calls the setting module makes against the SyEndpoint host: message and
 * push switches, block list paging, logout, feedback, income details, upload tokens, public IP,
 * play history and user info. Each method returns an RxJava Observable of GeneralResponse, so no
 * request is sent until a caller subscribes. Form-encoded methods send their arguments as fields,
 * and the others use query, path or raw body parameters. AppDiagnosticActivity subscribes to
 * getPublicIp on the main thread.
 */
package com.cydezo.module.setting;

import com.cydezo.module.setting.model.HostIncomeBean;
import com.cydezo.module.setting.model.HostPlayHistoryBean;
import com.cydezo.module.setting.model.MessageReciveSettingData;
import com.cydezo.module.setting.model.PublicIp;
import com.cydezo.module.setting.model.PushSettingData;
import com.cydezo.module.setting.model.UploadTokenData;

import io.reactivex.Observable;

import java.util.Collection;

import la.shanggou.live.models.User;
import la.shanggou.live.models.Users;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

/**
 * ApiConfig selects SyEndpoint as the base for every relative path below, so "user/unblock"
 * resolves against that host and not the QM one.
 */
@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {

    /**
     * Interface constants are implicitly public static final; callers can page against the "page"
     * query parameters with these sizes.
     */
    int PAGE_SIZE = 20;
    int SMALL_PAGE_SIZE = 10;

    /*-------------------私信接收设置------------------*/
    @GET("user/im/info")
    Observable<GeneralResponse<MessageReciveSettingData>> getMessageReceiveSetting();

    /*------------------拉黑名单--------------------*/
    @FormUrlEncoded
    @POST("user/unblock")
    Observable<GeneralResponse<Object>> unblockUser(@Field("buid") int userId);

    /*------------------推送设置--------------------*/
    @FormUrlEncoded
    @POST("user/push/mainswitch")
    Observable<GeneralResponse<Object>> setPushMainSwitch(@Field("id") int userId, @Field("flag") int actionMode);

    /**
     * 退出登录接口
     */
    @FormUrlEncoded
    @POST("auth/logout")
    Observable<GeneralResponse<Object>> logout(@Field("mode") int mode, @Field("device") String device,
                                               @Field("miuiRegId") String miuiRegId, @Field("meizuPushId") String meizuPushId);

    /**
     * Same path and signature as ApiServiceQM.submitFeedback, but resolved against SyEndpoint, so
     * the two interfaces reach different hosts.
     */
    @POST("feedback/apply")
    Observable<GeneralResponse> submitFeedback(@Body String json);

    /**
     * from and to are passed as plain strings, so the caller must format them as the server
     * expects; the user id is sent under the "sid" query name.
     */
    @GET("user/rich/income_detail")
    Observable<GeneralResponse<HostIncomeBean>> getIncomeDetail(
            @Query("from") String from,
            @Query("to") String to,
            @Query("sid") int uid);

    /**
     * Retrofit repeats the query name once per element, so keys ["a", "b"] become
     * keys[]=a&keys[]=b; an empty collection sends no keys parameter at all.
     */
    @GET("auth/file/upload_token")
    Observable<GeneralResponse<ListData<UploadTokenData>>> getUploadTokens(@Query(value = "keys[]") Collection<String> keys);

    /**
     * Get public IP address of current device
     */
    @POST("public/user/ip")
    Observable<GeneralResponse<PublicIp>> getPublicIp();

    /**
     * 获取拉黑列表
     */
    @GET("user/block/list")
    Observable<GeneralResponse<ListData<User>>> getBlockList(@Query("page") int page);

    /**
     * 开关直播提醒
     */
    @FormUrlEncoded
    @POST("user/push/liveswitch")
    Observable<GeneralResponse<Object>> setLiveSwitch(@Field("followUid") int roomId, @Field("flag") int flag);

    /**
     * 解绑个推客户端
     */
    @FormUrlEncoded
    @POST("user/getui/unbind")
    Observable<GeneralResponse<Object>> unbindGetui(@Field("client_id") String clientId);

    /**
     * 获取用户设置的信息
     */
    @GET("user/notice/user")
    Observable<GeneralResponse<PushSettingData>> getPushSettings();

    /**
     * 用于设置私信开关
     */
    @FormUrlEncoded
    @POST("user/im/set")
    Observable<GeneralResponse<Object>> setImSwitch(@Field("flag") int flag);

    /**
     * 主播播放历史
     */
    @POST("room/playHistory")
    Observable<GeneralResponse<HostPlayHistoryBean>> getPlayHistory(@Body String json);

    /**
     * 获取直播设置中的开播提醒列表
     */
    @GET("user/push/follows")
    Observable<GeneralResponse<ListData<User>>> getPushFollows(@Query("page") int page);

    /*------------------个人信息----------------------*/

    /**
     * 获取用户信息
     */
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<Users>> getUserInfo(@Path("uid") int userId);
}
