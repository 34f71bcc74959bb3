package com.cydezo.module.login;

import androidx.annotation.Keep;

import io.reactivex.Observable;

import la.shanggou.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The account endpoints of the login pages. Paths have no leading slash, so they follow the base
 * URL's path like the login URLs in LoginUrls.
 */
@ApiConfig(SyEndpoint.class)
@Keep
public interface ApiServiceSY {

    /** 发送绑定手机的短信验证码; mobile is encoded and carries its country code. */
    @FormUrlEncoded
    @POST("auth/sms/send")
    Observable<GeneralResponse<Object>> sendSmsCode(@Field("mobile") String mobile);

    /** 绑定手机; the reply is the user with the new auth flags. */
    @FormUrlEncoded
    @POST("auth/mobile/bind")
    Observable<GeneralResponse<User>> bindMobile(@Field("mobile") String mobile,
                                                 @Field("verify") String verify,
                                                 @Field("type") int type);
}
