/*
 * Retrofit interface bound to SyEndpoint through ApiConfig, covering auth checks, auth logging, IM
 * checks, gift sending, reporting, following and user or payment config queries. Form posts send
 * their arguments as url-encoded fields and GET calls send them as query parameters. Every method
 * returns an Observable of a GeneralResponse, and endpoints with no useful payload are typed as
 * Object.
 */
package la.shanggou.live.http;

import androidx.annotation.IntDef;

import com.sh.sc.session.model.AuthCheckData;
import com.sh.sc.session.model.PayGiftModel;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import la.shanggou.live.models.ImCheck;
import la.shanggou.live.models.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(SyEndpoint.class)
public interface ApiInterfaceSY {

    /**
     * These are the only values the ReportType annotation accepts for the type field of report.
     * The numbers have gaps: 0 to 4, 10 to 14 and 20 to 24.
     */
    int REPORT_TYPE_0 = 0;
    int REPORT_TYPE_1 = 1;
    int REPORT_TYPE_2 = 2;
    int REPORT_TYPE_3 = 3;
    int REPORT_TYPE_4 = 4;
    int REPORT_TYPE_10 = 10;
    int REPORT_TYPE_11 = 11;
    int REPORT_TYPE_12 = 12;
    int REPORT_TYPE_13 = 13;
    int REPORT_TYPE_14 = 14;
    int REPORT_TYPE_20 = 20;
    int REPORT_TYPE_21 = 21;
    int REPORT_TYPE_22 = 22;
    int REPORT_TYPE_23 = 23;
    int REPORT_TYPE_24 = 24;

    /**
     * With SOURCE retention this check exists only for lint and the compiler and leaves no trace
     * at runtime, so any int still reaches the server if the warning is ignored.
     */
    @IntDef({REPORT_TYPE_0, REPORT_TYPE_1, REPORT_TYPE_2, REPORT_TYPE_3, REPORT_TYPE_4, REPORT_TYPE_10, REPORT_TYPE_11, REPORT_TYPE_12, REPORT_TYPE_13, REPORT_TYPE_14, REPORT_TYPE_20, REPORT_TYPE_21, REPORT_TYPE_22, REPORT_TYPE_23, REPORT_TYPE_24})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
    }

    @GET("auth/check")
    Observable<GeneralResponse<AuthCheckData>> checkAuth();

    @FormUrlEncoded
    @POST("/auth/authorized/log")
    Observable<GeneralResponse<Object>> logAuthorized(@Field("uid") int uid, @Field("osversion") String osversion, @Field("dev") String dev);

    @GET("user/im/check")
    Observable<GeneralResponse<ImCheck>> checkIm(@Query("to") String to, @Query("content") String content);

    @FormUrlEncoded
    @POST("user/gift/send")
    Observable<GeneralResponse<Object>> sendGift(@Field("toUid") String toUid, @Field("gid") String gid, @Field("from") String from);

    @FormUrlEncoded
    @POST("user/report")
    Observable<GeneralResponse<Object>> report(@Field("uid") int uid, @ReportType @Field("type") int type, @Field("livekey") String livekey);

    /*
     * 关注用户
     * */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<GeneralResponse<Object>> follow(@Field("fuid") int fuid);

    /*
     * 获取个人中心和他人用户信息
     * */
    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    /*
     * 获取充值赠送用户配置
     * */
    @GET("user/rich/payment_reward_config")
    Observable<GeneralResponse<PayGiftModel>> getPaymentRewardConfig();

}
