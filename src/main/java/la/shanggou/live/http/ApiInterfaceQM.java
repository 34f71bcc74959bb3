/*
 * Retrofit interface bound to QmEndpoint through ApiConfig. It posts a tips request and asks
 * whether a gift should be shown, and each result comes back as an Observable of a GeneralResponse
 * wrapper.
 */
package la.shanggou.live.http;

import com.sh.sc.session.model.BeiBeiIsShowBean;
import com.sh.sc.session.model.RedSpotModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.impl.endpoint.QmEndpoint;
import tv.fennevel.api.impl.model.GeneralResponse;

@ApiConfig(QmEndpoint.class)
public interface ApiInterfaceQM {

    @POST("user/tips")
    Observable<GeneralResponse<RedSpotModel>> postTips(@Body String jsontring);

    /**
     * 贝贝礼物是否显示
     */
    @GET("x/task/beibei/isShow")
    Observable<GeneralResponse<BeiBeiIsShowBean>> beibeiIsShow();
}
