package com.cydezo.module.login;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import la.shanggou.live.models.RemindList;
import la.shanggou.live.models.User;

import com.cydezo.module.login.model.AccountData;
import com.cydezo.module.login.model.UploadTokenData;
import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.LoginData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

    /** The login code; key is the captcha key, times counts the codes asked on this page. */
    @FormUrlEncoded
    @POST("auth/sms/send")
    Observable<GeneralResponse<Object>> sendSmsCode(@Field("mobile") String mobile,
                                                    @Field("challenge") String challenge,
                                                    @Field("validate") String validate,
                                                    @Field("seccode") String seccode,
                                                    @Field("key") String key,
                                                    @Field("times") int times);

    /** Login (or first registration, code 2007) with the mobile number and its SMS code. */
    @FormUrlEncoded
    @POST("auth/login/mobile")
    Observable<GeneralResponse<LoginData>> loginByMobile(@Field("mobile") String mobile,
                                                         @Field("verify") String verify,
                                                         @Field("type") String type);

    @FormUrlEncoded
    @POST("auth/login/password")
    Observable<GeneralResponse<LoginData>> loginByPassword(@Field("name") String name,
                                                           @Field("password") String password,
                                                           @Field("type") String type);

    /** One-key login with the carrier's token. */
    @FormUrlEncoded
    @POST("auth/login/onekey")
    Observable<GeneralResponse<LoginData>> loginByOneKey(@Field("token") String token,
                                                         @Field("mobile") String mobile);

    /** Login with a third-party account (WeChat, QQ, Weibo). */
    @FormUrlEncoded
    @POST("auth/login/third")
    Observable<GeneralResponse<LoginData>> loginByThird(@Field("platform") String platform,
                                                        @Field("openid") String openid,
                                                        @Field("access_token") String accessToken);

    /** The SMS code of the account's own number; type says what it is for (1: a change of number). */
    @FormUrlEncoded
    @POST("auth/sms/send")
    Observable<GeneralResponse<Object>> sendSmsCode(@Field("mobile") String mobile, @Field("type") int type);

    /** Checks the SMS code of a number. */
    @FormUrlEncoded
    @POST("auth/sms/verify")
    Observable<GeneralResponse<Object>> verifyCode(@Field("mobile") String mobile, @Field("verify") int verify);

    /** Binds the new number of a change of number. */
    @FormUrlEncoded
    @POST("auth/mobile/bind")
    Observable<GeneralResponse<User>> bindMobile(@Field("mobile") String mobile, @Field("verify") String verify);

    /** The SMS code of a password reset; mobile is Base64-encoded. */
    @FormUrlEncoded
    @POST("auth/password/sms")
    Observable<GeneralResponse<Object>> sendResetCode(@Field("mobile") String mobile);

    /** Sets a new password with the SMS code of the number. */
    @FormUrlEncoded
    @POST("auth/password/reset")
    Observable<GeneralResponse<Object>> resetPassword(@Field("mobile") String mobile,
                                                      @Field("verify") String verify,
                                                      @Field("password") String password);

    /** Takes back the deletion of an account (code 2008 at login). */
    @FormUrlEncoded
    @POST("auth/account/recover")
    Observable<GeneralResponse<LoginData>> cancelAccountDelete(@Field("uid") String uid);

    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuth();

    @GET("user/getRemindList")
    Observable<GeneralResponse<RemindList>> getRemindList(@Query("sid") String sid);

    /** The reward of a first registration; success means it was granted now. */
    @POST("user/register/reward")
    Observable<GeneralResponse<Object>> firstRegisterReward();

    /** The upload token of the avatar (WCS); os is the client's platform. */
    @GET("auth/upload_token")
    Observable<GeneralResponse<UploadTokenData>> getUploadToken(@Query("os") String os);

    /** Saves the profile of a new account. */
    @FormUrlEncoded
    @POST("user/perfect/info")
    Observable<GeneralResponse<Object>> perfectInfo(@Field("avatar") String avatar,
                                                    @Field("token") String token,
                                                    @Field("mobile") String mobile,
                                                    @Field("gender") int gender,
                                                    @Field("nickname") String nickname,
                                                    @Field("password") String password,
                                                    @Field("device_id") String deviceId,
                                                    @Field("province") String province,
                                                    @Field("city") String city);

    /** Sets the gender of the new account (the gender page). */
    @FormUrlEncoded
    @POST("user/gender/update")
    Observable<GeneralResponse<Object>> submitSecurityCode(@Field("gender") int gender,
                                                           @Field("device_id") String deviceId,
                                                           @Field("province") String province,
                                                           @Field("city") String city);

    /** Whether the mobile number has an account (forgotten password). */
    @GET("auth/account/check")
    Observable<GeneralResponse<AccountData>> checkAccount(@Query("mobile") String mobile);

    /** Registers the new account with its profile, after the SMS code (token of the code login). */
    @FormUrlEncoded
    @POST("auth/register/profile")
    Observable<GeneralResponse<LoginData>> registerWithProfile(@Field("token") String token,
                                                               @Field("mobile") String mobile,
                                                               @Field("password") String password,
                                                               @Field("nick") String nick,
                                                               @Field("nickname") String nickname,
                                                               @Field("gender") int gender,
                                                               @Field("avatar") String avatar);

    /** Whether a nickname is free; query is the JSON of the check ({"nick": ...}). */
    @GET("user/nickname/check")
    Observable<ResponseBody> checkNickname(@Query("query") String query);
}
