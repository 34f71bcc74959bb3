/*
 * A Retrofit service declaring four GET calls against the endpoint named in its ApiConfig
 * annotation. Each call returns an Observable of GeneralResponse wrapping user data, reminders,
 * barrage colours or a follow list.
 */
package tv.fennevel.api.impl.service;

import com.sh.sc.session.model.bean.UserBarrageColorBean;

import io.reactivex.Observable;

import la.shanggou.live.models.RemindList;
import la.shanggou.live.models.User;

import retrofit2.http.GET;
import retrofit2.http.Query;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.SyEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

@ApiConfig(SyEndpoint.class)
public interface ApiBaseSY {

    @GET("user/color/barrage")
    Observable<GeneralResponse<UserBarrageColorBean>> getBarrageColors();

    @GET("user/getRemindList")
    Observable<GeneralResponse<RemindList>> getRemindList(@Query("sid") String sid);

    @GET("user/info")
    Observable<GeneralResponse<User>> getMyUserInfo();

    @GET(value = "user/follows")
    Observable<GeneralResponse<ListData<User>>> getFollows();
}
