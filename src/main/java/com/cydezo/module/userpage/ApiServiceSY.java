/*
 * Declares Retrofit calls for profile data: upload tokens, background images, skills, nickname and
 * rename card checks, profile edits, feed posts, follow, block and report actions, and fan and
 * follow lists, all tied to SyEndpoint through ApiConfig. GET methods send their arguments as
 * query or path values. POST methods are form-encoded, so each @Field becomes one key=value pair
 * in the body. Most results arrive wrapped in GeneralResponse and are emitted by an RxJava
 * Observable or Single, and the interface constants give shared page sizes and report type codes.
 */
package com.cydezo.module.userpage;

import com.cydezo.module.userpage.model2.DynamicBean;
import com.cydezo.module.userpage.model2.ModifyNickConfig;
import com.cydezo.module.userpage.model2.NameCardBean;
import com.cydezo.module.userpage.model2.UpdataUserBgResult;
import com.cydezo.module.userpage.model2.UploadTokenData;
import com.cydezo.module.userpage.model2.UserBgResponse;
import com.cydezo.module.userpage.model2.UserDataBean;
import com.sh.sc.friend.model.MySkillListData;
import com.sh.sc.session.model.AnchorVodList;
import com.sh.sc.session.model.UploadWSTokenData;
import com.sh.sc.session.model.bean.IsBlockData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.shanggou.live.models.User;
import la.shanggou.live.models.Users;

import okhttp3.ResponseBody;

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

@ApiConfig(SyEndpoint.class)
public interface ApiServiceSY {
    /**
     * A Single emits exactly one response or one error, which fits these one-shot calls.
     */
    @GET("user/background/list")
    Single<GeneralResponse<UserBgResponse>> getUserBackgroundList();

    /**
     * The whole change goes out as one prebuilt string in the params field; this method neither
     * builds nor checks that string.
     */
    @FormUrlEncoded
    @POST("user/background/modify")
    Single<GeneralResponse<UpdataUserBgResult>> modifyUserBackground(@Field("params") String params);

    /**
     * Fields declared in an interface are implicitly public static final, so callers read them as
     * ApiServiceSY.PAGE_SIZE_DEFAULT without an instance.
     */
    int PAGE_SIZE_MAX = 100;          //自定义每页尺寸大小
    int PAGE_SIZE_SMALL = 10;       //小：每页10条
    /**
     * Holds the same value as PAGE_SIZE_SMALL, so both give 10 rows per page.
     */
    int PAGE_SIZE_MEDIUM = 10;      //中：每页10条
    int PAGE_SIZE_DEFAULT = 20;     //默认：每页20条

    /**
     * With SOURCE retention the compiler discards this annotation, so it has no effect at run time
     * and serves only source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
    }

    /**
     * The codes run from 11 to 14. As compile-time constants they are inlined into calling code,
     * so a changed value takes effect only once the callers are recompiled.
     */
    int REPORT_TYPE_11 = 11;
    int REPORT_TYPE_12 = 12;
    int REPORT_TYPE_13 = 13;
    int REPORT_TYPE_14 = 14;

    /**
     * Takes no arguments, and each subscription makes a new request, so every subscriber gets a
     * freshly fetched token.
     */
    @GET("auth/upload_token")
    Observable<GeneralResponse<UploadTokenData>> getUploadToken();

    /**
     * 获取所有技能列表
     *
     * @param owid 知晓者uid
     */
    @GET("public/skill/list")
    Observable<GeneralResponse<MySkillListData>> getSkillList(@Query("owid") String owid);

    /**
     * Sends no parameters and reads the rename card state as NameCardBean.
     */
    @GET("user/check/rename_card")
    Observable<GeneralResponse<NameCardBean>> getRenameCardInfo();


    @FormUrlEncoded//表单提交
    @POST("user/info/modify")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> modifyUserInfo(@Field("nickname") String nickname, @Field("portrait") String portrait,
                                                       @Field("gender") Integer gender, @Field("profession") String profession,
                                                       @Field("emotion") Integer emotion, @Field("birth") String birth,
                                                       @Field("description") String description, @Field("city") String city);

    /**
     * 修改用户语音描述
     *
     * @param voiceData
     */
    @FormUrlEncoded//表单提交
    @POST("user/info/modify")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> modifyVoice(@Field("voice") String voiceData);

    /**
     * 添加用户动态
     */
    @FormUrlEncoded//表单提交
    @POST("user/dynamic/add")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> addDynamic(@Field("params") String params);

    /**
     * 获取个人信息
     */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    /**
     * 查看用户动态
     *
     * @param uid
     */
    @GET("public/dynamic/list")
    Observable<GeneralResponse<ListData<DynamicBean.DataBean.ListBean>>> getDynamicList(@Query("uid") int uid, @Query("page") int page);

    /**
     * Both ids go in the query string, so uid=5 and dynamic_id=9 give
     * public/dynamic/info?uid=5&dynamic_id=9. The single feed item comes back without a ListData
     * wrapper.
     */
    @GET("public/dynamic/info")
    Observable<GeneralResponse<DynamicBean.DataBean.ListBean>> getDynamicInfo(@Query("uid") int uid, @Query("dynamic_id") int dynamic_id);


    /**
     * 获取主播视频列表
     */
    @GET("x/video/list")
    Observable<AnchorVodList> getAnchorVodList(@Query("uid") String uid, @Query("type") int type, @Query("page") int page, @Query("size") int size);


    /**
     * 获取用户基本信息
     *
     * @param id
     */
    @GET("public/user/info/{uid}")
    Observable<GeneralResponse<Users>> getUserInfo(@Path("uid") int id);


    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse<Object>> report(@Field("uid") int uid, @Field("type") int type);


    /**
     * 获取用户粉丝列表
     */
    @GET("public/user/fans/{id}")
    Observable<GeneralResponse<ListData<User>>> getUserFansList(@Path("id") int id, @Query("page") int page);


    /**
     * 获取用户关注列表
     */
    @GET("public/user/follow/{id}")
    Observable<GeneralResponse<ListData<User>>> getUserFollowList(@Path("id") int id, @Query("page") int page);


    /**
     * 获取CDN上传凭证
     */
    @GET("auth/cdn_upload_token")
    Observable<GeneralResponse<UploadWSTokenData>> getWSUploadToken(@Query("file_name") String file_name, @Query("the_type") String the_type);

    /**
     * follow sends fuid as an int while unfollow sends it as a String. In the form body both
     * become the same text, for example fuid=42.
     */
    @FormUrlEncoded//表单提交
    @POST("user/follow")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);


    /**
     * 取消用户关注
     *
     * @param fuid
     */
    @FormUrlEncoded//表单提交
    @POST("user/unfollow")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> unfollow(@Field("fuid") String fuid);

    /**
     * 清空关注
     */
    @GET("user/clearFollow ")
    Observable<GeneralResponse<Object>> clearFollow();

    /**
     * Returns the raw ResponseBody, so the caller must read and close it and parse the result
     * itself. Retrofit percent-encodes the bracketed form key p[new_nick] by default.
     */
    @FormUrlEncoded//表单提交
    @POST("user/modifyNick")//地址拼接在根Url最后面
    Observable<ResponseBody> modifyNickname(@Field("p[new_nick]") String newNick);

    /**
     * 获取修改昵称配置信息
     */
    @FormUrlEncoded
    @POST("user/check/nickname")
    Observable<ResponseBody> checkNickname(@Field("params") String params);

    /**
     * Unlike modifyNickname and checkNickname, this call yields a typed
     * GeneralResponse<ModifyNickConfig> that Retrofit's converter parses.
     */
    @GET("user/modify_nick_config")
    Observable<GeneralResponse<ModifyNickConfig>> getModifyNickConfig();


    /**
     * Sends the blocked user's id as buid; blockUser posts the same field to user/block.
     */
    @FormUrlEncoded
    @POST("user/unblock")
    Observable<GeneralResponse<Object>> unblockUser(@Field("buid") int buid);


    /**
     * 获取默认技能
     */
    @GET("user/skill/default-skill")
    Observable<GeneralResponse<UserDataBean>> getDefaultSkill();

    /**
     * 屏蔽用户
     *
     * @param buid
     */
    @FormUrlEncoded//表单提交
    @POST("user/block")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> blockUser(@Field("buid") int buid);


    /**
     * 添加贝贝
     */
    @FormUrlEncoded
    @POST("user/beibei/add")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> addBeibei(@Field("content") String content, @Field("pic_data") String pic_data);

    /**
     * 添加贝贝
     */
    @FormUrlEncoded
    @POST("user/beibei/add")//地址拼接在根Url最后面
    Observable<GeneralResponse<Object>> addBeibeiWithPrice(@Field("content") String content, @Field("pic_data") String pic_data, @Field("price") int price, @Field("config_id") String configId);

    /**
     * 用户查看是否与对方互相屏蔽
     */
    @FormUrlEncoded
    @POST("user/isblock")//地址拼接在根Url最后面
    Observable<GeneralResponse<IsBlockData>> isblock(@Field("buid") String buid);


    /**
     * 置顶动态
     *
     * @param flag 置顶标识
     */
    @FormUrlEncoded
    @POST("user/dynamic/top")
    Single<GeneralResponse<Object>> userDynamicTop(@Field("id") String id, @Field("flag") int flag);


    /**
     * 删除动态
     *
     * @param id
     */
    @FormUrlEncoded
    @POST("user/dynamic/del")
    Single<GeneralResponse<Object>> userDynamicDelete(@Field("id") String id);


    /**
     * 动态举报
     */
    @FormUrlEncoded
    @POST("user/dynamic/report")
    Single<GeneralResponse<Object>> reportUserDynamic(@Field("id") String user_id, @Field("report_id") int report_id, @Field("type") int type);


}
