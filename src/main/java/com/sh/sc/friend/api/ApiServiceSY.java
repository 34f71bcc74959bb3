/*
 * Retrofit service interface whose @ApiConfig annotation names SyEndpoint as its endpoint.
 * Requests are built only from each method's annotations. The three dynamic-management calls
 * return a Single, which emits one response or an error. All other calls return an Observable, and
 * Retrofit sends each request when it is subscribed. createOrderCustom and createOrder post to the
 * same user/pay/order path: the first sends a diamond amount and the second a pid, and both send
 * payment and owid. The skill add and modify calls each have a second overload that also sends a
 * price.
 */
package com.sh.sc.friend.api;

import com.sh.sc.friend.model.MySkillListData;
import com.sh.sc.friend.model.RichPaymentData;
import com.sh.sc.friend.model.SkillCategoryListData;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.model.SkillPlaceOrderInfo;
import com.sh.sc.friend.model.SkillServiceTime;
import com.sh.sc.friend.model.TakeOrderTimeBean;
import com.sh.sc.friend.model.UploadWSTokenData;
import com.sh.sc.session.model.bean.IsBlockData;

import io.reactivex.Single;
import io.reactivex.Observable;

import la.shanggou.live.models.Users;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Description ：三源接口
 */
@ApiConfig(value = SyEndpoint.class)
public interface ApiServiceSY {
    /**
     * 删除动态
     */
    @FormUrlEncoded
    @POST("user/dynamic/del")
    Single<GeneralResponse<Object>> userDynamicDelete(@Field("id") String id);

    /**
     * 置顶动态
     */
    @FormUrlEncoded
    @POST("user/dynamic/top")
    Single<GeneralResponse<Object>> userDynamicTop(@Field("id") String id, @Field("flag") int flag);

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("user/dynamic/report")
    Single<GeneralResponse<Object>> reportUserDynamic(@Field("id") String id, @Field("report_id") int report_id, @Field("type") int type);


    /**
     * 获取上传文件Token
     * @param fileName 文件名
     * @param fileType 文件类型
     */
    @GET("auth/cdn_upload_token")
    Observable<GeneralResponse<UploadWSTokenData>> getWSUploadToken(@Query("file_name") String fileName, @Query("the_type") String fileType);


    /**
     * 获取所有技能分类
     */
    @GET("user/skill/list")
    Observable<GeneralResponse<SkillCategoryListData>> getSkillCategoryData();


    /**
     * 获取已拥有的技能
     */
    @GET("user/my_skill/list")
    Observable<GeneralResponse<MySkillListData>> getMySkillList();

    /**
     * 查询拉黑状态
     *
     * @param buid
     */
    @FormUrlEncoded
    @POST("user/isblock")
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String buid);


    /**
     * 获取支付配置
     */
    @GET("user/rich/payment")
    Observable<GeneralResponse<RichPaymentData>> getPayment();

    /**
     * 获取技能列表
     */
    @GET("public/skill/list")
    Observable<GeneralResponse<MySkillListData>> getSkillList(@Query("owid") String owid);

    /**
     * 用户关注
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);


    /**
     * 钻石购买卜币
     *
     * @param diamond
     * @param payment
     * @param owid
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<SkillPlaceOrderInfo>> createOrderCustom(@Field("diamond") int diamond, @Field("payment") String payment, @Field("owid") int owid);


    /**
     * 下单
     *
     * @param pid
     * @param payment
     * @param owid
     */
    @FormUrlEncoded
    @POST("user/pay/order")
    Observable<GeneralResponse<SkillPlaceOrderInfo>> createOrder(@Field("pid") int pid, @Field("payment") String payment, @Field("owid") int owid);

    /**
     * 根据技能id获取技能详情
     *
     * @param skillId
     */
    @GET("user/skill/detail")
    Observable<GeneralResponse<SkillItemInfo>> getCategorySkillDetail(@Query("config_id") int skillId);

    /**
     * 添加技能
     *
     * @param skillId
     * @param traitStr
     * @param traitStr1
     * @param traitStr2
     * @param str_voice
     */
    @FormUrlEncoded
    @POST("user/skill/add")
    Observable<GeneralResponse> addMySkill(@Field("config_id") int skillId, @Field("trait") String traitStr, @Field("detail") String traitStr1, @Field("pic_data") String traitStr2, @Field("voice") String str_voice);
    /**
     * This matches the five-argument version plus a price field. The shorter overload sends no
     * price field at all, which differs from sending 0. Retrofit leaves out any null String field,
     * so a null voice omits voice from the body.
     */
    @FormUrlEncoded
    @POST("user/skill/add")
    Observable<GeneralResponse> addMySkill(@Field("config_id") int skillId, @Field("trait") String traitStr, @Field("detail") String traitStr1, @Field("pic_data") String traitStr2, @Field("voice") String str_voice ,@Field("price") int price);

    /**
     * 编辑技能
     *
     * @param skillId
     * @param traitStr
     * @param traitStr1
     * @param traitStr2
     * @param str_voice
     */
    @FormUrlEncoded
    @POST("user/skill/modify")
    Observable<GeneralResponse> updateMySkill(@Field("skill_id") int skillId, @Field("trait") String traitStr, @Field("detail") String traitStr1, @Field("pic_data") String traitStr2, @Field("voice") String str_voice);

    /**
     * Same pairing as addMySkill, except an existing skill is keyed by skill_id, not config_id.
     * Calling the five-argument version sends no price field, so price is absent from the request.
     */
    @FormUrlEncoded
    @POST("user/skill/modify")
    Observable<GeneralResponse> updateMySkill(@Field("skill_id") int skillId, @Field("trait") String traitStr, @Field("detail") String traitStr1, @Field("pic_data") String traitStr2, @Field("voice") String str_voice, @Field("price") int price);

    /**
     * 获取下单时间
     *
     * @param owid
     */
    @GET("user/takeOrder/time")
    Observable<GeneralResponse<SkillServiceTime>> getSkillServiceTime(@Query("owid") int owid);

    /**
     * 设置接单时间
     */
    @FormUrlEncoded
    @POST("user/takeOrder/set")
    Observable<GeneralResponse> setTakeOrder(@Field("cycle") String type, @Field("start_time") String start, @Field("end_time") String end);
    /**
     * 获取接单时间
     */
    @GET("user/takeOrder/get")
    Observable<GeneralResponse<TakeOrderTimeBean>> getTakeOrder();
    /**
     * 编辑技能列表开关
     * @param buid
     */
    @GET("user/skill/switch")
    Observable<GeneralResponse> switchOpenSkill(@Query("skill_id") int buid);
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<Users>> getUserInfo(@Path("uid") int uid);
}
